/*
 * Tests ZipAppDetailActivity, the web screen opened with a url or html extra, after a logged-in
 * setup. open builds the screen from one extra, and web reaches its ShadowWebView, which records
 * the last loaded url, the extra headers and the loaded data. The tests check the login headers,
 * including enp rebuilt here from an SM3 digest and then MD5, the html case, one page per screen,
 * link handling and page calls, and what happens when the repeated login fails. open and web are
 * also package-visible for other tests.
 */
package com.neusoft.dongda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.neusoft.dongda.util.DESUtils;
import com.neusoft.dongda.util.PreferenceUtil;
import com.neusoft.dongda.view.activity.ZipAppDetailActivity;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** J7: the web screen logs in again, then loads its url with the user's login headers. */
@RunWith(RobolectricTestRunner.class)
public class WebScreenTest {

    @Before
    public void loggedIn() throws Exception {
        Host.loggedIn("20240001", "neu@2024");
    }

    /**
     * Passes a single extra, and setup takes the screen to resumed before it is returned.
     */
    static ZipAppDetailActivity open(String extra, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZipAppDetailActivity.class).putExtra(extra, value);
        return Robolectric.buildActivity(ZipAppDetailActivity.class, intent).setup().get();
    }

    static ShadowWebView web(ZipAppDetailActivity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.webview));
    }

    /**
     * Prints lowercase hex with leading zeros kept, two digits per byte. For {0x0a} this gives
     * "0a", not "a". Signum 1 makes BigInteger read the bytes as unsigned.
     */
    private static String hex(byte[] bytes) {
        return String.format("%0" + bytes.length * 2 + "x", new BigInteger(1, bytes));
    }

    @Test
    public void loadsUrlWithLoginHeaders() throws Exception {
        ZipAppDetailActivity screen = open("url", "https://portal.example/tp_wp/app/kb");
        Host.until("the page", () -> web(screen).getLastLoadedUrl() != null);
        assertEquals("https://portal.example/tp_wp/app/kb", web(screen).getLastLoadedUrl());
        Map<String, String> headers = web(screen).getLastAdditionalHttpHeaders();
        assertEquals("neumobile", headers.get("source"));
        assertEquals("neusoftAPP", headers.get("neusoftAPP"));
        // idnumber is DES-encoded, and DESUtils.desDecode must give back the login number.
        assertEquals("20240001", DESUtils.desDecode(headers.get("idnumber")));
        // enp is rebuilt here from the lowercase hex of the password's SM3 digest, followed by the
        // tt header. That string is hashed with MD5, and a slice of the hex result is what the
        // header carries.
        SM3Digest sm3 = new SM3Digest();
        byte[] pwd = "neu@2024".getBytes(StandardCharsets.UTF_8);
        sm3.update(pwd, 0, pwd.length);
        // SM3 gives a 32-byte digest.
        byte[] digest = new byte[32];
        sm3.doFinal(digest, 0);
        String md5 = hex(MessageDigest.getInstance("MD5").digest(
                (Hex.toHexString(digest) + headers.get("tt")).getBytes(StandardCharsets.UTF_8)));
        // substring(5, 28) takes 23 of the 32 hex characters of the MD5.
        assertEquals(md5.substring(5, 28), headers.get("enp"));
    }

    @Test
    public void withoutUrlShowsTheHtml() throws Exception {
        ZipAppDetailActivity screen = open("html", "<p>住宿费缴纳截止12月31日。</p>");
        Host.until("the page", () -> web(screen).getLastLoadDataWithBaseURL() != null);
        // The data of the last loadDataWithBaseURL call is the html extra, unchanged.
        assertEquals("<p>住宿费缴纳截止12月31日。</p>", web(screen).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void eachScreenLoadsIntoItsOwnPageAndDestroysIt() throws Exception {
        String kb = "https://portal.example/tp_wp/app/kb", jf = "https://portal.example/tp_wp/app/jf";
        ActivityController<ZipAppDetailActivity> first = Robolectric.buildActivity(ZipAppDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ZipAppDetailActivity.class).putExtra("url", kb)).setup();
        ZipAppDetailActivity second = open("url", jf);
        // Both screens are waited on together. Each WebView keeps its own last url, so neither
        // load replaced the other.
        Host.until("both pages", () -> kb.equals(web(first.get()).getLastLoadedUrl()) && jf.equals(web(second).getLastLoadedUrl()));
        // Taking the first controller through pause, stop and destroy must also destroy that
        // screen's WebView.
        first.pause().stop().destroy();
        assertTrue(web(first.get()).wasDestroyCalled());
    }

    @Test
    public void fileLinksOpenOutsideAndJsCallsWork() throws Exception {
        ZipAppDetailActivity screen = open("url", "https://portal.example/tp_wp/app/kb");
        Host.until("the page", () -> web(screen).getLastLoadedUrl() != null);
        WebView view = (WebView) screen.findViewById(R.id.webview);
        // A link ending in upper-case ".PDF" is taken over and opened outside with ACTION_VIEW.
        assertTrue(web(screen).getWebViewClient().shouldOverrideUrlLoading(view, "https://portal.example/doc/plan.PDF"));
        Intent outside = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://portal.example/doc/plan.PDF", outside.getDataString());
        // Any other url returns false, so the WebView loads it itself.
        assertTrue(!web(screen).getWebViewClient().shouldOverrideUrlLoading(view, "https://portal.example/next"));

        // showToast is called through Host.fromPage, and close is then called directly on the
        // screen.
        Host.fromPage(() -> screen.showToast("已提交"));
        assertEquals("已提交", ShadowToast.getTextOfLatestToast());
        screen.close();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void failedLoginClearsSavedDataAndOpensLogin() throws Exception {
        // With this login in place, the login the screen repeats when it opens fails.
        Host.login("20240001", "changed-elsewhere");
        ZipAppDetailActivity screen = open("url", "https://portal.example/tp_wp/app/kb");
        // The screen clears the component of its Login intent after starting it; a device has
        // copied the intent by then, the host keeps the same object, so only its start is seen.
        Host.nextStarted(screen);
        assertTrue(screen.isFinishing());
        // No page is loaded after the failed login.
        assertNull(web(screen).getLastLoadedUrl());
        // The failed login also clears the saved ID_NUMBER.
        assertEquals("", PreferenceUtil.getString(RuntimeEnvironment.getApplication(), "ID_NUMBER", ""));
    }
}
