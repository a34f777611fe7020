/*
 * Binds the three views of NewsFragment to their fields by id, using ButterKnife's helper, which
 * throws if a view is missing or has the wrong type. unbind clears those fields and the target
 * reference.
 */
package com.neusoft.dongda.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.neusoft.dongda.R;

/**
 * NewsFragment_ViewBinding
 * 首页通知列表
 */


public class NewsFragment_ViewBinding implements Unbinder {
    private NewsFragment target;

    @UiThread
    public NewsFragment_ViewBinding(NewsFragment target, View source) {
        this.target = target;

        target.mNewsTypeListView = Utils.findRequiredViewAsType(source, R.id.id_tree, "field 'mNewsTypeListView'", ListView.class);
        target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'myRecyclerView'", RecyclerView.class);
        target.no_data_rl = Utils.findRequiredViewAsType(source, R.id.no_data_rl, "field 'no_data_rl'", RelativeLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        NewsFragment target = this.target;
        // A second unbind call fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the fragment's references to the layout's views.
        target.mNewsTypeListView = null;
        target.myRecyclerView = null;
        target.no_data_rl = null;
    }
}
