/*
 * Binds NoticeMessageActivity's three annotated view fields to views found by id under a root
 * view, after the base class binds its own, and clears them again on unbind.
 */
package com.neusoft.dongda.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.neusoft.dongda.R;
import com.neusoft.dongda.view.activity.base.ToolbarBaseActivity_ViewBinding;
import com.neusoft.dongda.view.widget.PullToRefreshView;

public class NoticeMessageActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private NoticeMessageActivity target;

    @UiThread
    public NoticeMessageActivity_ViewBinding(NoticeMessageActivity target) {
        // The window's decor view serves as the root, so the content layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NoticeMessageActivity_ViewBinding(NoticeMessageActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view has another type.
        target.mPullToRefreshView = Utils.findRequiredViewAsType(source, R.id.notice_message_list_refresh_view, "field 'mPullToRefreshView'", PullToRefreshView.class);
        target.mMessageListView = Utils.findRequiredViewAsType(source, R.id.notice_messagelist_lv, "field 'mMessageListView'", ListView.class);
        target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'noDataLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        NoticeMessageActivity target = this.target;
        // A second unbind throws because target is cleared on the first; the fields are nulled
        // before the superclass unbinds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPullToRefreshView = null;
        target.mMessageListView = null;
        target.noDataLayout = null;

        super.unbind();
    }
}
