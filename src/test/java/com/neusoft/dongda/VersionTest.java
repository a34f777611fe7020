/*
 * Checks the update offer, the maintenance page and the password reset page that MainActivity
 * shows from the stub portal's version record. loggedIn keeps a handle to that record, so each
 * test can set APP_VERSION or SYSTEM_STATUS before Main loads, and marks external storage as
 * mounted for the download. updateDialog finds the offer among shown dialogs by its title. myTab
 * opens the fifth bottom tab to reach Versionupdate for a second check, and download names the
 * file the update is saved to.
 */
package com.neusoft.dongda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.gson.JsonObject;
import com.neusoft.dongda.view.activity.MainActivity;
import com.neusoft.dongda.view.fragment.MYWebviewFragment;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubportal.StubPortal;

/** J10 and Main's web view: version update, maintenance page and password reset page. */
@RunWith(RobolectricTestRunner.class)
public class VersionTest {

    /**
     * The stub portal's version JSON. Edits to it change what the next version check receives.
     */
    private JsonObject version;

    @Before
    public void loggedIn() throws Exception {
        Host.loggedIn("20240001", "neu@2024");
        version = StubPortal.data().getAsJsonObject("version");
        // With storage mounted, the update can be written to the external cache directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static Dialog updateDialog() {
        return updateDialog("1.0.1");
    }

    /**
     * Matches only a dialog that is showing and whose dialog_title is the new-version prefix plus
     * "V" and the version, so for "1.0.1" the title ends in "V1.0.1". Dialogs without that view
     * are skipped, and null means none matched. SettingsTest uses this method as well.
     */
    static Dialog updateDialog(String version) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View title = dialog.findViewById(R.id.dialog_title);
            if (dialog.isShowing() && title != null
                    && ((TextView) title).getText().toString().equals("检测到新版本V" + version)) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * selectTab(4) is the fifth tab, and its fragment is registered under tag "5". The wait covers
     * the fragment being added after the tab changes.
     */
    private static MYWebviewFragment myTab(MainActivity main) throws InterruptedException {
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(4);
        Host.until("the My tab", () -> main.getSupportFragmentManager().findFragmentByTag("5") != null);
        return (MYWebviewFragment) main.getSupportFragmentManager().findFragmentByTag("5");
    }

    /**
     * The test checks this file for existence and length.
     */
    private static File download() {
        return new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "updataCorverage.apk");
    }

    /** At Main's start the offer cannot be cancelled (type 1); from My it can. */
    @Test
    public void newerVersionAtStartIsForced() throws Exception {
        version.addProperty("APP_VERSION", "1.0.1");
        Host.homeLoaded();
        Host.until("the update offer", () -> updateDialog() != null);
        Dialog forced = updateDialog();
        // The forced offer cannot be cancelled, and its positive button, which would cancel, is
        // hidden.
        assertFalse(shadowOf(forced).isCancelable());
        assertEquals(View.GONE, forced.findViewById(R.id.dialog_positive).getVisibility());
    }

    @Test
    public void aNewerVersionWithFewerPartsIsOffered() throws Exception {
        // "1.1" has fewer parts than the installed "1.0.0" and is still offered, so the comparison
        // does not need equal part counts.
        version.addProperty("APP_VERSION", "1.1");
        Host.homeLoaded();
        Host.until("the update offer", () -> updateDialog("1.1") != null);
    }

    @Test
    public void offerFromMyCanBeCancelled() throws Exception {
        version.addProperty("APP_VERSION", "1.0.1");
        MainActivity main = Host.homeLoaded();
        Host.until("the update offer", () -> updateDialog() != null);
        // The start-up offer is dismissed first, so the next match can only come from My.
        updateDialog().dismiss();
        myTab(main).Versionupdate();
        Host.until("the update offer from My", () -> updateDialog() != null);
        Dialog offer = updateDialog();
        // From My, the positive button is visible and reads as cancel. Clicking it leaves no
        // matching offer showing.
        assertEquals("取消", ((TextView) offer.findViewById(R.id.dialog_positive)).getText().toString());
        offer.findViewById(R.id.dialog_positive).performClick();
        assertNull(updateDialog());
    }

    @Test
    public void aPackageNotSignedAsThisAppIsDeletedAndNotInstalled() throws Exception {
        version.addProperty("APP_VERSION", "1.0.1");
        MainActivity main = Host.homeLoaded();
        Host.until("the update offer", () -> updateDialog() != null);
        // dialog_negative starts the download, and a ProgressDialog is shown while it runs.
        updateDialog().findViewById(R.id.dialog_negative).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        Host.until("the download", download()::exists);
        // The file appears and then disappears: it was downloaded, failed the check because no
        // archive info was set for it, and was deleted, so no installer starts.
        Host.until("the check", () -> !download().exists());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aPackageSignedAsThisAppGoesToTheInstaller() throws Exception {
        version.addProperty("APP_VERSION", "1.0.1");
        // The same signature goes on the installed package and on the archive info at the download
        // path, so the two match when checked.
        Signature signature = new Signature("308201a1");
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.neusoft.dongda");
        installed.signatures = new Signature[]{signature};
        PackageInfo archive = new PackageInfo();
        archive.packageName = "com.neusoft.dongda";
        archive.signatures = new Signature[]{signature};
        // The package manager now reports this archive info for the download path.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setPackageArchiveInfo(download().getAbsolutePath(), archive);
        MainActivity main = Host.homeLoaded();
        Host.until("the update offer", () -> updateDialog() != null);
        updateDialog().findViewById(R.id.dialog_negative).performClick();
        Intent[] install = new Intent[1];
        Host.until("the installer", () -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The installer is given a content URI from a file provider rather than a file path.
        assertEquals("content://1.0.0.0.4.fileProvider/update/updataCorverage.apk", install[0].getDataString());
        assertEquals(561, download().length());
    }

    @Test
    public void maintenanceShowsItsPageUntilTheStatusIsBack() throws Exception {
        // SYSTEM_STATUS "2" makes Main load the maintenance page into main_webview and hide both
        // toolbar buttons.
        version.addProperty("SYSTEM_STATUS", "2");
        MainActivity main = Host.homeLoaded();
        WebView page = (WebView) main.findViewById(R.id.main_webview);
        Host.until("the maintenance page", () -> page.getVisibility() == View.VISIBLE);
        assertEquals("https://portal.example/tp_wp/maintenance.html", shadowOf(page).getLastLoadedUrl());
        assertEquals(View.GONE, main.findViewById(R.id.btnLeft).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btnRight).getVisibility());

        // Setting it back to "1" and checking again from My hides the page and brings back the
        // left button.
        version.addProperty("SYSTEM_STATUS", "1");
        myTab(main).Versionupdate();
        Host.until("the page to go", () -> page.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnLeft).getVisibility());
    }

    @Test
    public void aUserWhoHasNotResetThePasswordGetsTheResetPage() throws Exception {
        // Logging in as this second user, in place of the one from loggedIn, leads Main to load
        // the reset page.
        Host.login("20240002", "first#login");
        MainActivity main = Host.homeLoaded();
        WebView page = (WebView) main.findViewById(R.id.main_webview);
        Host.until("the reset page", () -> page.getVisibility() == View.VISIBLE);
        assertEquals("https://portal.example/tp_wp/h6?m=wp#act=wp/wxH5/repwd", shadowOf(page).getLastLoadedUrl());
    }
}
