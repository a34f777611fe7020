/*
 * Tests the Home tab of MainActivity against the stub portal: the privacy dialog, the banner's
 * ads, the grid of common apps, the news list and pull-to-refresh. Each test saves a login. Most
 * then build Main through Host.homeLoaded, which waits until news arrive and drops the activities
 * started so far. Helpers find the privacy dialog by its web view, click an adapter item and
 * return the activity it started, and report which fragment is visible.
 */
package com.neusoft.dongda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.google.gson.JsonPrimitive;
import com.neusoft.dongda.view.activity.MainActivity;
import com.neusoft.dongda.view.activity.ZipAppDetailActivity;
import com.neusoft.dongda.view.fragment.AppCenterFragment;
import com.neusoft.dongda.view.fragment.NewsFragment;

import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubportal.StubPortal;

/** J4: the Home tab's privacy dialog, banner, common apps, news list and refresh. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void loggedIn() throws Exception {
        Host.loggedIn("20240001", "neu@2024");
    }

    private static Dialog privacyDialog() {
        // Only a dialog holding the alert_wv web view counts; returns null when no such dialog was
        // shown since the last ShadowDialog.reset.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.alert_wv) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static Intent click(MainActivity main, int listId, int position) {
        AdapterView<?> list = (AdapterView<?>) main.findViewById(listId);
        // The item view passed is a new one from the adapter, not the one on screen, so only the
        // list's item-click listener is exercised.
        list.performItemClick(list.getAdapter().getView(position, null, (ViewGroup) list), position, position);
        // Idles the looper so work posted by the listener runs before the started activity is
        // read; the result is null if nothing started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    private static Class<?> shownFragment(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        // Runs pending work first, then returns the class of the first visible fragment in the
        // manager's list, or null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f.getClass();
            }
        }
        return null;
    }

    @Test
    public void privacyDialogShowsOnceAndNeedsTheTick() throws Exception {
        Host.homeLoaded();
        Dialog dialog = privacyDialog();
        WebView page = (WebView) dialog.findViewById(R.id.alert_wv);
        assertEquals("file:///android_asset/yszc.html", shadowOf(page).getLastLoadedUrl());
        View ok = dialog.findViewById(R.id.btn_alert_ok);
        // OK starts disabled and a click leaves the dialog up; ticking the box enables OK, and the
        // next click closes the dialog.
        assertFalse(ok.isEnabled());
        ok.performClick();
        assertTrue(dialog.isShowing());
        ((CheckBox) dialog.findViewById(R.id.alert_cb)).setChecked(true);
        assertTrue(ok.isEnabled());
        ok.performClick();
        assertFalse(dialog.isShowing());

        // Clears the shadow's dialog record before a second launch, so a null here shows the
        // accepted dialog is not shown again.
        ShadowDialog.reset();
        Host.homeLoaded();
        assertNull(privacyDialog());
    }

    @Test
    public void privacyCancelExits() throws Exception {
        Host.homeLoaded();
        // The cancel button leads to an exit. A security manager that throws from checkExit turns
        // it into an exception carrying the status and allows every other check; the old manager
        // is restored in finally.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            privacyDialog().findViewById(R.id.btn_alert_cancel).performClick();
            fail("取消 did not exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // Cancelling must leave the FIRST key unset in that preferences file.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("com.example.hr_jie", 0).contains("FIRST"));
    }

    @Test
    public void bannerShowsAdsAndOpensTheirLinks() throws Exception {
        MainActivity main = Host.homeLoaded();
        assertTrue(Host.texts(main.findViewById(R.id.banner)).contains("新学期开学典礼"));
        // The banner's first child is taken as its pager, whose first two children are the first
        // two ads; each click opens ZipAppDetailActivity with the ad's link as url.
        ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        pager.getChildAt(0).performClick();
        Intent first = shadowOf(main).getNextStartedActivity();
        assertEquals(ZipAppDetailActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("https://wp.neu.edu.cn/tp_wp/h6?m=wp#act=news/1&hideall=true", first.getStringExtra("url"));
        pager.getChildAt(1).performClick();
        assertEquals("https://library.example/notice/2", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void commonAppsOpenAndIntranetOnlyAppsAreRefusedOnCampus() throws Exception {
        // Adding 1003 gives three common apps. The grid shows one cell more (4), and that last
        // cell switches to AppCenterFragment instead of starting an activity.
        StubPortal.data().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("common").add(new JsonPrimitive("1003"));
        MainActivity main = Host.homeLoaded();
        assertEquals(4, Host.count(main, R.id.gridView1));
        assertEquals("https://portal.example/tp_wp/app/kb", click(main, R.id.gridView1, 0).getStringExtra("url"));
        assertEquals("https://portal.example/tp_wp/app/wk", click(main, R.id.gridView1, 2).getStringExtra("url"));
        click(main, R.id.gridView1, 3);
        assertEquals(AppCenterFragment.class, shownFragment(main));

        // With the portal answering intranet true, a new Main first stores is_intranet as "true".
        // The app in cell 2 is then refused with the toast, and nothing starts.
        StubPortal.data().addProperty("intranet", true);
        MainActivity onCampus = Host.homeLoaded();
        Host.until("the intranet answer", () -> "true".equals(
                com.neusoft.dongda.util.PreferenceUtil.getString(onCampus, "is_intranet", "")));
        assertNull(click(onCampus, R.id.gridView1, 2));
        assertEquals("此应用暂未开通公网访问，请在校园网环境访问！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newsOpenTheirPageAndMoreOpensNews() throws Exception {
        MainActivity main = Host.homeLoaded();
        // The first news item opens its page, and the more button switches to NewsFragment.
        Intent news = click(main, R.id.newlist_lv, 0);
        assertEquals("https://portal.example/tp_wp/news/n1", news.getStringExtra("url"));
        main.findViewById(R.id.more_btn).performClick();
        assertEquals(NewsFragment.class, shownFragment(main));
    }

    @Test
    public void pullingDownAsksAgain() throws Exception {
        MainActivity main = Host.homeLoaded();
        // Changes the first banner's title in the portal after the first load, so only a new
        // request can show it.
        StubPortal.data().getAsJsonArray("banners").get(0).getAsJsonObject().addProperty("AD_TITLE", "寒假图书馆开放安排");
        View refresh = main.findViewById(R.id.fresh_list_refresh_view);
        // A synthetic drag at x 100: down at y 10, a move to 200 after 50 ms, then up at 300 after
        // 100 ms, which pulls the refresh view down by 290 px.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300, 0));
        // The refresh has finished once the banner shows the new title.
        Host.until("the new banner", () -> Host.texts(main.findViewById(R.id.banner)).contains("寒假图书馆开放安排"));
    }
}
