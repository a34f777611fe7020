/*
 * Checks that Splash goes to LoginActicity while the stub portal is stopped. It then builds the
 * login screen from the intent Splash started and checks its title, both input fields, the
 * vc_image drawable and the button text.
 */
package com.neusoft.dongda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.dongda.view.activity.LoginActicity;
import com.neusoft.dongda.view.activity.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubportal.StubPortal;

/** J1 fallback: with no portal answering, the start page goes straight on to the login form. */
@RunWith(RobolectricTestRunner.class)
public class StartFallbackTest {

    @Test
    public void splashWithoutPortalOpensLogin() throws Exception {
        // Stopping the portal before Splash is built means every request Splash makes goes
        // unanswered.
        StubPortal.stop();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = Host.nextStarted(splash);
        assertEquals(LoginActicity.class.getName(), next.getComponent().getClassName());

        // Building from next gives the login screen the same intent, with the same extras, that
        // Splash started.
        LoginActicity login = Robolectric.buildActivity(LoginActicity.class, next).setup().get();
        assertEquals("登录", ((TextView) login.findViewById(R.id.tv_center_title)).getText().toString());
        assertNotNull(login.findViewById(R.id.username_et));
        assertNotNull(login.findViewById(R.id.password_et));
        // The image must have a drawable even though no portal answered.
        assertNotNull(((ImageView) login.findViewById(R.id.vc_image)).getDrawable());
        assertEquals("登录", ((TextView) login.findViewById(R.id.login_btn)).getText().toString());
    }
}
