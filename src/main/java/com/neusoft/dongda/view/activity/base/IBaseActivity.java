/*
 * Declares context and resource lookups shared by the app's activities. BaseActivity implements it
 * by returning itself as the Context, resolving colors and drawables through ResourcesCompat with
 * no theme, and reading strings through getResources.
 */
package com.neusoft.dongda.view.activity.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

public interface IBaseActivity {

    //----------------------常用方法----------------------

    /**
     * 获取上下文(隐藏实现细节，使用android.content.Context的时候请使用此方法)
     */
    Context getContext();

    /**
     * 获取颜色(封装细节)
     */
    int getResourceColor(@ColorRes int colorResId);

    /**
     * 获取字符串方法(封装细节)
     */
    String getResourceString(@StringRes int stringResId);
    String getResourceString(@StringRes int stringResId, Object... formatArgs);

    /**
     * 获取Drawable(封装细节)
     */
    Drawable getResourceDrawable(@DrawableRes int drawableResId);
}
