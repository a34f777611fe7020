/*
 * Fills the five view fields of HomeFragment from an inflated layout and clears them again. The
 * constructor looks up each id in the source view and requires it to exist with the stated type.
 * unbind nulls the same fields and can be called only once.
 */
package com.neusoft.dongda.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.neusoft.dongda.R;
import com.neusoft.dongda.view.widget.PullToRefreshView;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or has another view type; the quoted text names the field in the
    // error.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.mPullToRefreshView = Utils.findRequiredViewAsType(source, R.id.fresh_list_refresh_view, "field 'mPullToRefreshView'", PullToRefreshView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridView1, "field 'mGridView'", GridView.class);
    target.mNewListView = Utils.findRequiredViewAsType(source, R.id.newlist_lv, "field 'mNewListView'", ListView.class);
    target.mMoreBtn = Utils.findRequiredViewAsType(source, R.id.more_btn, "field 'mMoreBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.mPullToRefreshView = null;
    target.mGridView = null;
    target.mNewListView = null;
    target.mMoreBtn = null;
  }
}
