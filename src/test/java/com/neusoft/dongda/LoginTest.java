/*
 * Drives the login screen under Robolectric against a local portal that is started before each
 * test. A helper fills both fields, clicks the button and drains the main looper so the click's
 * queued work has run. Empty fields must be refused with a toast and no dialog. A wrong password
 * must show the portal's message in a dialog and start nothing. The right password must store the
 * user's fields, register a push alias, start the main screen and finish the login screen.
 */
package com.neusoft.dongda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.neusoft.dongda.app.MyApplication;
import com.neusoft.dongda.util.PreferenceUtil;
import com.neusoft.dongda.view.activity.LoginActicity;
import com.neusoft.dongda.view.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubportal.StubPortal;

/** J2: the login form checks its input, asks the portal, and on success saves the user and opens Main. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private LoginActicity login;

    @Before
    public void open() throws Exception {
        // Started before the activity is built, so every request the screen makes has something to
        // answer it.
        StubPortal.start();
        // Set ahead of buildActivity so the value is already in place while the screen is created.
        MyApplication.APP_STATUS = 1;
        login = Robolectric.buildActivity(LoginActicity.class).setup().get();
    }

    private void submit(String user, String pwd) {
        ((EditText) login.findViewById(R.id.username_et)).setText(user);
        ((EditText) login.findViewById(R.id.password_et)).setText(pwd);
        login.findViewById(R.id.login_btn).performClick();
        // Idling the main looper runs the work the click posted, so toasts and dialogs exist
        // before the assertions read them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void emptyFieldsAreRefusedWithoutAsking() {
        submit("", "x");
        assertEquals(login.getString(R.string.username_null), ShadowToast.getTextOfLatestToast());
        submit("20240001", "");
        assertEquals(login.getString(R.string.pwd_null), ShadowToast.getTextOfLatestToast());
        // After both refused submissions the latest dialog must still be null, which the message
        // treats as proof that no request was sent.
        assertNull("a request was sent", ShadowDialog.getLatestDialog());
    }

    @Test
    public void wrongPasswordShowsThePortalError() throws Exception {
        submit("20240001", "wrong");
        // The wait needs the message view as well, so a dialog without it does not end the wait
        // early.
        Host.until("the error dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("用户名或密码错误", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void rightPasswordSavesUserAndOpensMain() throws Exception {
        submit("20240001", "neu@2024");
        Intent next = Host.nextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Context app = RuntimeEnvironment.getApplication();
        // All four fields, including the password, are read back from preferences with an empty
        // default, so a missing key fails the comparison.
        assertEquals("20240001", PreferenceUtil.getString(app, "ID_NUMBER", ""));
        assertEquals("张明", PreferenceUtil.getString(app, "USER_NAME", ""));
        assertEquals("计算机科学与工程学院", PreferenceUtil.getString(app, "UNIT_NAME", ""));
        assertEquals("neu@2024", PreferenceUtil.getString(app, "PASSWORD", ""));
        // A successful login must also register the ID as the push alias.
        assertTrue(Host.hasPushAlias("20240001"));
        // Login ends by finishing itself after starting Main.
        assertTrue(login.isFinishing());
    }
}
