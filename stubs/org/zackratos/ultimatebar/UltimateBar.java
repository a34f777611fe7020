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

    /** alpha is how transparent the bar is: the app's calls pass 0 for the plain colour. */
    private static int withAlpha(int color, int alpha) {
        return Color.argb(255 - alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    private void status(int color, int alpha) {
        mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        mWindow.setStatusBarColor(withAlpha(color, alpha));
    }

    private void colors(int statusBarColor, int statusBarAlpha, int navigationBarColor, int navigationBarAlpha) {
        status(statusBarColor, statusBarAlpha);
        mWindow.setNavigationBarColor(withAlpha(navigationBarColor, navigationBarAlpha));
    }

    public void setColorBar(int statusBarColor, int statusBarAlpha, int navigationBarColor, int navigationBarAlpha) {
        colors(statusBarColor, statusBarAlpha, navigationBarColor, navigationBarAlpha);
    }

    public void setColorStatusBar(int statusBarColor, int statusBarAlpha) {
        status(statusBarColor, statusBarAlpha);
    }

    /**
     * This sets the colours only, as setColorBar does. The library's drawer variant also lays out
     * the DrawerLayout so the bar colour shows behind the drawer, and this stub leaves the
     * DrawerLayout untouched.
     */
    public void setColorBarForDrawer(int statusBarColor, int statusBarAlpha, int navigationBarColor, int navigationBarAlpha) {
        colors(statusBarColor, statusBarAlpha, navigationBarColor, navigationBarAlpha);
    }

    public void setColorBarForDrawer(int statusBarColor, int statusBarAlpha) {
        status(statusBarColor, statusBarAlpha);
    }

    public void setTransparentBar(int statusBarColor, int statusBarAlpha, int navigationBarColor, int navigationBarAlpha) {
        colors(statusBarColor, statusBarAlpha, navigationBarColor, navigationBarAlpha);
        mWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public void setImmersionBar(boolean transparent) {
        if (transparent) {
            colors(Color.TRANSPARENT, 255, Color.TRANSPARENT, 255);
        }
        mWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public void setHideBar(boolean hide) {
        mWindow.getDecorView().setSystemUiVisibility(hide
                ? View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                : View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
