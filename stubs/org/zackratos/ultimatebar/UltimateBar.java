// Stand-in for the UltimateBar status-bar library (not served by any registry this project reaches):
// sets the window's status and navigation bar colours as it is called.
package org.zackratos.ultimatebar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class UltimateBar {

    private final Window mWindow;

    public UltimateBar(Activity activity) {
        mWindow = activity.getWindow();
    }

    /** alpha 0 is opaque, 255 fully transparent, as the library counts it. */
    private static int withAlpha(int color, int alpha) {
        return Color.argb(255 - alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    private void colors(int statusBarColor, int statusBarAlpha, int navigationBarColor, int navigationBarAlpha) {
        mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        mWindow.setStatusBarColor(withAlpha(statusBarColor, statusBarAlpha));
        if (navigationBarColor != 0 || navigationBarAlpha != 0) {
            mWindow.setNavigationBarColor(withAlpha(navigationBarColor, navigationBarAlpha));
        }
    }

    public void setColorBar(int statusBarColor, int statusBarAlpha, int navigationBarColor, int navigationBarAlpha) {
        colors(statusBarColor, statusBarAlpha, navigationBarColor, navigationBarAlpha);
    }

    public void setColorStatusBar(int statusBarColor, int statusBarAlpha) {
        colors(statusBarColor, statusBarAlpha, 0, 0);
    }

    public void setColorBarForDrawer(int statusBarColor, int statusBarAlpha, int navigationBarColor, int navigationBarAlpha) {
        colors(statusBarColor, statusBarAlpha, navigationBarColor, navigationBarAlpha);
    }

    public void setColorBarForDrawer(int statusBarColor, int statusBarAlpha) {
        colors(statusBarColor, statusBarAlpha, 0, 0);
    }

    public void setTransparentBar(int statusBarColor, int statusBarAlpha, int navigationBarColor, int navigationBarAlpha) {
        colors(statusBarColor, statusBarAlpha, navigationBarColor, navigationBarAlpha);
        mWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public void setImmersionBar(boolean transparent) {
        if (transparent) {
            colors(Color.TRANSPARENT, 0, Color.TRANSPARENT, 0);
        }
        mWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public void setHideBar(boolean hide) {
        mWindow.getDecorView().setSystemUiVisibility(hide
                ? View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                : View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
