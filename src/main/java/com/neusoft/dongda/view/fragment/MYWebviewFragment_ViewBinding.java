/*
 * Generated binder that fills MYWebviewFragment's mWebView and bar from the inflated layout and
 * clears them on unbind. Each lookup throws if the id is missing or the view is of another type.
 */
package com.neusoft.dongda.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.neusoft.dongda.R;

public class MYWebviewFragment_ViewBinding implements Unbinder {
  private MYWebviewFragment target;

  @UiThread
  public MYWebviewFragment_ViewBinding(MYWebviewFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.myProgressBar, "field 'bar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MYWebviewFragment target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.bar = null;
  }
}
