/*
 * Declares resource lookups for fragments: a drawable, a color resolved against a given theme, and
 * a string, each found by an annotated resource id.
 */
package com.neusoft.dongda.view.fragment.base;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

/**
 * 类名称：IBaseFragment
 */
public interface IBaseFragment {

    Drawable getResourceDrawable(@DrawableRes int drawable);

    int getResourceColor(@ColorRes int color, Resources.Theme theme);

    String getResourceString(@StringRes int string);

}
