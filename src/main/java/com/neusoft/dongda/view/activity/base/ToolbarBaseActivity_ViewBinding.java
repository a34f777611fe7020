/*
 * Binds the toolbar views of a ToolbarBaseActivity to its fields and later clears them, following
 * the ButterKnife Unbinder contract. The one-argument constructor searches under the activity
 * window's decor view. The two-argument constructor accepts any root view. Every id is looked up
 * as required, so a layout missing one of them makes construction fail. unbind clears each field
 * it set and may run only once.
 */
package com.neusoft.dongda.view.activity.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.neusoft.dongda.R;

public class ToolbarBaseActivity_ViewBinding implements Unbinder {
  private ToolbarBaseActivity target;

  @UiThread
  public ToolbarBaseActivity_ViewBinding(ToolbarBaseActivity target) {
    // The decor view is the search root, so the activity's content view must already be set before
    // this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToolbarBaseActivity_ViewBinding(ToolbarBaseActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is absent or the view is not of the given
    // class. The quoted field name only appears in that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.base_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvToolbarRightTextView = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'mTvToolbarRightTextView'", TextView.class);
    target.mTvToolbarCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'mTvToolbarCenterTitle'", TextView.class);
    //右侧按钮
    target.mTvToolbarRightButton = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'mTvToolbarRightButton'", Button.class);

    target.mTvToolbarLeftButton = Utils.findRequiredViewAsType(source, R.id.btnLeft, "field 'mTvToolbarLeftButton'", Button.class);

    //back
    target.mRlTitleBack = Utils.findRequiredViewAsType(source, R.id.title_top_back, "field 'mRlTitleBack'", RelativeLayout.class);
    //close
    target.mTvTitleClose = Utils.findRequiredViewAsType(source, R.id.title_top_close_text, "field 'mTvTitleClose'", TextView.class);

    target.title_home_icon = Utils.findRequiredViewAsType(source, R.id.title_home_icon, "field 'title_home_icon'", ImageView.class);

    //返回两个字
    target.mTvToolbarTopBackText = Utils.findRequiredViewAsType(source, R.id.title_top_back_text, "field 'mTvToolbarTopBackText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolbarBaseActivity target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field leaves the activity holding no view references after unbinding. Any
    // field added to the constructor must also be cleared here.
    target.mToolbar = null;
    target.mTvToolbarRightTextView = null;
    target.mTvToolbarCenterTitle = null;
    target.mTvToolbarRightButton=null;
    target.mTvToolbarLeftButton=null;
    target.mRlTitleBack=null;
    target.mTvTitleClose=null;
    target.title_home_icon = null;
    target.mTvToolbarTopBackText = null;
  }
}
