/*
 * Drives the settings fragment, the password editor and two other fragments under Robolectric
 * against the stub portal. Before each test, loggedIn saves the profile fields the settings screen
 * is expected to show and loads Main, so show can attach a fragment into Main's container. The
 * password tests build EditPasswordActivity on their own and check toasts, saved preferences and
 * the stub portal's user record. StubPortal.data() is changed in place before a click, which
 * shapes the answer that click gets.
 */
package com.neusoft.dongda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.dongda.util.PreferenceUtil;
import com.neusoft.dongda.view.activity.EditPasswordActivity;
import com.neusoft.dongda.view.activity.LoginActicity;
import com.neusoft.dongda.view.activity.MainActivity;
import com.neusoft.dongda.view.activity.ZipAppDetailActivity;
import com.neusoft.dongda.view.fragment.MovieFragment;
import com.neusoft.dongda.view.fragment.MySettingFragment;
import com.neusoft.dongda.view.fragment.ShouHuoFragment;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubportal.StubPortal;

/** J12: the settings screen in Main's fragment container, the password change, Movie and ShouHuo. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private MainActivity main;

    /**
     * The profile fields are saved before homeLoaded runs, so they are already in preferences when
     * Main and its fragments are built.
     */
    @Before
    public void loggedIn() throws Exception {
        Host.loggedIn("20240001", "neu@2024");
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "USER_NAME", "张明");
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "UNIT_NAME", "计算机科学与工程学院");
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "ID_TYPE", "3");
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "AVATAR_S_ID", "https://portal.example/tp_up/img/avatar.png");
        main = Host.homeLoaded();
    }

    /**
     * commitNow attaches the fragment at once, so its view exists on return. Idling the main
     * looper then runs work posted during attach. The result is null if the fragment creates no
     * view.
     */
    private View show(Fragment fragment) {
        main.getSupportFragmentManager().beginTransaction().add(R.id.tb, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView();
    }

    /**
     * Throws ClassCastException if id is not a TextView, and NullPointerException if no view with
     * that id is under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsShowTheUserAndTheirFigures() throws Exception {
        View root = show(MySettingFragment.newInstance("我的"));
        // expected[i] belongs to ids[i]. Both arrays must keep the same length and order, because
        // the loop indexes them with the same i.
        String[] expected = {"3项", "2项", "4项", "1项", "5封", "2小时", "18.5元", "0元", "56.3元", "2项", "7项", "在职"};
        int[] ids = {R.id.db_dbsx_tv, R.id.ky_hxxm_tv, R.id.bsdt_wddb_tv, R.id.zc_wddb_tv, R.id.yj_wdyj_tv, R.id.wljf_fwsc_tv,
                R.id.wljf_wdye_tv, R.id.ykt_bzye_tv, R.id.ykt_wdye_tv, R.id.cw_zzbx_tv, R.id.cw_wcbx_tv, R.id.idnumber_work};
        for (int i = 0; i < ids.length; i++) {
            int id = ids[i];
            String figure = expected[i];
            // figure and id are copied into effectively final locals so the lambda can capture
            // them. Each figure is waited for rather than asserted straight after show.
            Host.until("the figure " + figure, () -> figure.equals(text(root, id)));
        }
        List<String> shown = Host.texts(root);
        // containsAll ignores order and repeats, so each of these texts only has to appear
        // somewhere in the view tree.
        assertTrue(shown.containsAll(java.util.Arrays.asList("张明", "20240001", "计算机科学与工程学院", "在职", "V1.0.0")));
        Host.until("the photo", () -> ((ImageView) root.findViewById(R.id.person_photo_iv)).getDrawable() != null);
    }

    @Test
    public void settingsRowsAndLogout() throws Exception {
        View root = show(MySettingFragment.newInstance("我的"));
        // The portal's version still matches the installed one, so the first click only answers
        // with a toast.
        root.findViewById(R.id.version_ll).performClick();
        Host.until("the version answer", () -> "已经是最新版本!".equals(ShadowToast.getTextOfLatestToast()));
        // Raising the stub portal's APP_VERSION before the second click turns the same row's
        // answer into the update dialog titled for 1.1.
        StubPortal.data().getAsJsonObject("version").addProperty("APP_VERSION", "1.1");
        root.findViewById(R.id.version_ll).performClick();
        Host.until("the update offer", () -> VersionTest.updateDialog("1.1") != null);
        // The offer is dismissed before the next row is clicked, so it does not stay showing over
        // the rest of the test.
        VersionTest.updateDialog("1.1").dismiss();
        root.findViewById(R.id.mmcz_ll).performClick();
        // getNextStartedActivity removes the intent it returns, so each later check sees only the
        // activity started by its own click.
        assertEquals(EditPasswordActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        root.findViewById(R.id.wtfk_ll).performClick();
        Intent feedback = shadowOf(main).getNextStartedActivity();
        assertEquals(ZipAppDetailActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("https://wp.campus.example/tp_wp/h6?m=wp#act=wp/wxH5/feedback", feedback.getStringExtra("url"));
        root.findViewById(R.id.logout_btn).performClick();
        assertEquals(LoginActicity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // After logout the saved ID_NUMBER reads as empty. The "" default would also come back if
        // the key were removed rather than blanked.
        assertEquals("", PreferenceUtil.getString(main, "ID_NUMBER", ""));
        assertTrue(main.isFinishing());
    }

    @Test
    public void movieAndShouHuoShowTheirLayouts() {
        // isShown is true only when the view is attached and it and all its parents are visible.
        assertTrue(show(MovieFragment.newInstance(1)).isShown());
        assertNotNull(show(ShouHuoFragment.newInstance("收货")).findViewById(R.id.banner));
    }

    private static com.google.gson.JsonObject portalUser() {
        return StubPortal.data().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    /**
     * Each call builds a new activity, and setup takes it through create, start and resume.
     */
    private EditPasswordActivity editor() {
        return Robolectric.buildActivity(EditPasswordActivity.class).setup().get();
    }

    /**
     * All three fields are filled before the toolbar action is clicked. The looper is then idled
     * so any toast the validation posts has been shown before the caller reads it.
     */
    private static void submit(EditPasswordActivity editor, String origin, String fresh, String twice) {
        ((EditText) editor.findViewById(R.id.edit_password_origin)).setText(origin);
        ((EditText) editor.findViewById(R.id.edit_password_new)).setText(fresh);
        ((EditText) editor.findViewById(R.id.edit_password_twice)).setText(twice);
        editor.findViewById(R.id.tv_toolbar_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void passwordInputIsCheckedBeforeSending() {
        EditPasswordActivity editor = editor();
        // Each row is current, new, confirmation, expected toast. The rows show the order of the
        // checks: empty current, empty new, empty confirmation, wrong current, then mismatch. The
        // wrong-current row uses matching new values, so only the current password can fail it.
        String[][] cases = {
                {"", "a", "a", "请输入当前密码"}, {"neu@2024", "", "a", "请输入新密码"}, {"neu@2024", "a", "", "请确认新密码"},
                {"wrong", "a", "a", "当前密码输入错误"}, {"neu@2024", "a", "b", "两次输入新密码不一致!"}};
        for (String[] c : cases) {
            submit(editor, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // The portal's password is unchanged, so none of the rejected inputs reached it.
        assertEquals("neu@2024", portalUser().get("password").getAsString());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    /**
     * Returns the activity started after the click, or null when a dialog with a dialog_message
     * view appears instead. next is a one-element array because the lambda cannot assign a local
     * variable.
     */
    private static Intent login(String pwd) throws InterruptedException {
        LoginActicity login = Robolectric.buildActivity(LoginActicity.class).setup().get();
        ((EditText) login.findViewById(R.id.username_et)).setText("20240001");
        ((EditText) login.findViewById(R.id.password_et)).setText(pwd);
        login.findViewById(R.id.login_btn).performClick();
        Intent[] next = new Intent[1];
        // The assignment inside the condition stores the intent on the same poll that finds it.
        Host.until("the login answer", () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null
                || org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null);
        return next[0];
    }

    @Test
    public void aChangedPasswordIsTheOneThatLogsIn() throws Exception {
        EditPasswordActivity editor = editor();
        submit(editor, "neu@2024", "neu+2025", "neu+2025");
        Intent next = Host.nextStarted(editor);
        assertEquals(LoginActicity.class.getName(), next.getComponent().getClassName());
        // A successful change clears the saved PASSWORD.
        assertEquals("", PreferenceUtil.getString(editor, "PASSWORD", ""));
        // The old password no longer logs in, so no activity is started.
        assertNull(login("neu@2024"));
        assertEquals(MainActivity.class.getName(), login("neu+2025").getComponent().getClassName());
    }

    @Test
    public void aRefusalFromThePortalIsShown() throws Exception {
        // Changing the portal's password behind the app lets the local checks pass, since the
        // saved password still matches. The portal then refuses the change.
        portalUser().addProperty("password", "changed@web");
        EditPasswordActivity editor = editor();
        submit(editor, "neu@2024", "neu@2025", "neu@2025");
        Host.until("the refusal", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(editor).getNextStartedActivity());
        // After the refusal the saved password is kept as it was.
        assertEquals("neu@2024", PreferenceUtil.getString(editor, "PASSWORD", ""));
    }
}
