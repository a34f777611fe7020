/*
 * Opens the fifth tab of a loaded main screen and looks up its fragment by the tag "5". It then
 * checks the personal page the web view loads, including the extra headers that carry the encoded
 * login. Logout must clear the push alias, the stored ID, the user's token and every cookie, then
 * start Login and finish Main. Versionupdate must report the newest version through a toast.
 */
package com.neusoft.dongda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.neusoft.dongda.app.MyApplication;
import com.neusoft.dongda.util.DESUtils;
import com.neusoft.dongda.util.PreferenceUtil;
import com.neusoft.dongda.view.activity.MainActivity;
import com.neusoft.dongda.view.fragment.MYWebviewFragment;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J8: the My tab's personal page, and its JS Logout and Versionupdate. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    private MainActivity main;
    private MYWebviewFragment my;

    @Before
    public void myTab() throws Exception {
        Host.loggedIn("20240001", "neu@2024");
        main = Host.homeLoaded();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(4);
        // Tab index 4 shows the fragment tagged "5"; that fragment appears asynchronously, so the
        // lookup waits for it.
        Host.until("the My tab", () -> main.getSupportFragmentManager().findFragmentByTag("5") != null);
        my = (MYWebviewFragment) main.getSupportFragmentManager().findFragmentByTag("5");
    }

    @Test
    public void personalPageCarriesTheLoginHeaders() throws Exception {
        WebView page = (WebView) my.getView().findViewById(R.id.webview);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        // The loaded address must carry the same act value both in the query and after the
        // fragment marker.
        assertEquals("https://portal.example/tp_wp/h5?act=wp/wxH5/appSquare/16191197769728&tab=app#tab=my&act=wp/wxH5/appSquare/16191197769728",
                shadowOf(page).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(page).getLastAdditionalHttpHeaders();
        // The idnumber header is DES-encoded, and decoding it with the same utility must give back
        // the user's ID.
        assertEquals("20240001", DESUtils.desDecode(headers.get("idnumber")));
        // Only the length of the enp header is checked, not its content.
        assertEquals(23, headers.get("enp").length());
    }

    @Test
    public void logoutClearsEverythingAndOpensLogin() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ((MyApplication) app).addUMengAlias("20240001");
        PreferenceUtil.putString(app, "20240001_access_token", "token");
        CookieManager.getInstance().setCookie("https://portal.example/", "JSESSIONID=abc");
        Host.fromPage(my::Logout);
        assertFalse(Host.hasPushAlias("20240001"));
        assertEquals("", PreferenceUtil.getString(app, "ID_NUMBER", ""));
        // The two-argument getString is used so a removed key reads as null instead of a default.
        assertEquals(null, PreferenceUtil.getString(app, "20240001_access_token"));
        assertFalse(CookieManager.getInstance().hasCookies());
        assertNotNull(shadowOf(main).getNextStartedActivity());
        assertTrue(main.isFinishing());
    }

    @Test
    public void versionUpdateSaysAlreadyNewest() throws Exception {
        Host.fromPage(my::Versionupdate);
        // The answer comes back asynchronously, so the test waits for the toast text instead of
        // reading it at once.
        Host.until("the version answer", () -> "已经是最新版本!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
