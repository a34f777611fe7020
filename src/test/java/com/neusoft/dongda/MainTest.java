/*
 * Exercises the main screen after a login has been stored before each test, building a fresh
 * activity with setup each time. Portal answers arrive asynchronously, so the tests wait for list
 * counts or icons instead of reading at once. They cover the title, the five tab labels and the
 * Home content, and switching tabs to the fragments those tabs show. They also cover the school
 * code tab opening a web page, the unread icon, the double-back exit and the logout triggered from
 * the page.
 */
package com.neusoft.dongda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.neusoft.dongda.view.activity.LoginActicity;
import com.neusoft.dongda.view.activity.MainActivity;
import com.neusoft.dongda.view.activity.NoticeMessageActivity;
import com.neusoft.dongda.view.activity.ZipAppDetailActivity;
import com.neusoft.dongda.view.fragment.AppCenterFragment;
import com.neusoft.dongda.view.fragment.MYWebviewFragment;
import com.neusoft.dongda.view.fragment.NewsFragment;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J3: the main screen with its title bar, five tabs and the Home tab's content from the portal. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Before
    public void loggedIn() throws Exception {
        // Every test starts from this stored login, so each built main screen loads as this user.
        Host.loggedIn("20240001", "neu@2024");
    }

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static int rightIcon(MainActivity main) {
        // Reads which drawable resource the right button's background was created from, so tests
        // can compare it against the read and unread icons.
        return shadowOf(main.findViewById(R.id.btnRight).getBackground()).getCreatedFromResId();
    }

    @Test
    public void showsTitleTabsAndHomeFromPortal() throws Exception {
        MainActivity main = main();
        // Two rows in the news list mark the Home content as loaded before its texts are
        // collected.
        Host.until("the home news", () -> Host.count(main, R.id.newlist_lv) == 2);
        List<String> shown = Host.texts(main.getWindow().getDecorView());
        assertTrue(shown.contains("智慧东大"));
        for (String tab : new String[]{"首页", "新闻", "校园码", "应用", "我的"}) {
            assertTrue(tab, shown.contains(tab));
        }
        assertTrue(shown.contains("新学期开学典礼"));
        // The grid holds one cell per common app plus a trailing more cell, so two apps give 3.
        assertEquals("two common apps and 更多", 3, Host.count(main, R.id.gridView1));
        assertTrue(shown.contains("关于寒假放假安排的通知"));
    }

    @Test
    public void tabsShowTheirFragmentsAndSchoolCodeOpensItsPage() throws Exception {
        MainActivity main = main();
        BottomNavigationBar bar = (BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar);
        // Indexed by tab position; positions 0 and 2 are null because only tabs 1, 3 and 4 are
        // checked for a fragment.
        Class<?>[] fragments = {null, NewsFragment.class, null, AppCenterFragment.class, MYWebviewFragment.class};
        for (int tab : new int[]{1, 3, 4}) {
            bar.selectTab(tab);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Keeps the last visible fragment in the manager's list, so if several are visible
                // the later one is compared.
                shown = f.isVisible() ? f : shown;
            }
            // If no fragment is visible, shown stays null and getClass throws, failing the test.
            assertEquals(fragments[tab], shown.getClass());
        }
        // Tab 2 starts a web activity with the school code address instead of showing a fragment.
        bar.selectTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(ZipAppDetailActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://portal.example/tp_wp/xiaoyuanma.jsp", web.getStringExtra("url"));
    }

    @Test
    public void unreadMarkFollowsThePortalAndMessageButtonOpensMessages() throws Exception {
        MainActivity main = main();
        Host.until("the unread mark", () -> rightIcon(main) == R.mipmap.message_unread_icon);
        main.findViewById(R.id.btnRight).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NoticeMessageActivity.class.getName(), next.getComponent().getClassName());
        // Opening the messages must switch the button back to the plain icon.
        assertEquals(R.mipmap.message_icon, rightIcon(main));

        // A fresh screen for a second user must show the plain icon once its Home has loaded, so
        // the unread mark is not carried over from the first user.
        Host.login("20240002", "first#login");
        MainActivity other = main();
        Host.until("the home news", () -> Host.count(other, R.id.newlist_lv) == 2);
        assertEquals(R.mipmap.message_icon, rightIcon(other));
    }

    @Test
    public void backTwiceWithinTwoSecondsCloses() {
        MainActivity main = main();
        // The first back only shows the toast and keeps the screen open; the second, arriving
        // within the two-second window, finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void thePagesLogoutClearsTheLoginAndOpensLogin() throws Exception {
        MainActivity main = Host.homeLoaded();
        WebView page = (WebView) main.findViewById(R.id.main_webview);
        // Mixed content must be refused on the main web view.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        // After the page-triggered logout, the web view cache must be cleared, the stored ID
        // emptied, Login started and Main finished.
        Host.fromPage(main::Logout);
        assertTrue(shadowOf(page).wasClearCacheCalled());
        assertEquals("", com.neusoft.dongda.util.PreferenceUtil.getString(main, "ID_NUMBER", ""));
        assertEquals(LoginActicity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
