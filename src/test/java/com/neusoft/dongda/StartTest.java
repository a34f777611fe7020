/*
 * Exercises Splash against a freshly started stub portal. With the ad enabled, a skip label counts
 * down and login follows, and clicking the label goes on at once. With the ad switched off, Splash
 * skips the countdown and goes to login, or to Main when a login is saved. Tests change
 * StubPortal.data() before Splash is built, so the change is in place for its first request.
 */
package com.neusoft.dongda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.neusoft.dongda.util.PreferenceUtil;
import com.neusoft.dongda.view.activity.LoginActicity;
import com.neusoft.dongda.view.activity.MainActivity;
import com.neusoft.dongda.view.activity.Splash;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubportal.StubPortal;

/** J1: the start page asks the portal for its ad, shows it behind a countdown, then goes on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs before each test, so every Splash built here talks to a running portal.
     */
    @Before
    public void portal() throws Exception {
        StubPortal.start();
    }

    private static TextView skip(Splash splash) {
        return (TextView) splash.findViewById(R.id.tvJumpOver);
    }

    @Test
    public void adShowsBehindCountdownThenLogin() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // The label only becomes visible after the ad answer has been handled, so it is waited for
        // rather than checked right after setup.
        Host.until("the skip countdown", () -> skip(splash).getVisibility() == View.VISIBLE);
        // The countdown starts at 3.
        assertEquals("跳过 3", skip(splash).getText().toString());
        // Waiting for 2 shows the count goes down while the ad is on screen.
        Host.until("the countdown to run", () -> skip(splash).getText().toString().equals("跳过 2"));
        Intent next = Host.nextStarted(splash);
        assertEquals(LoginActicity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void skipGoesOnAtOnce() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Host.until("the skip countdown", () -> skip(splash).getVisibility() == View.VISIBLE);
        skip(splash).performClick();
        // Idling runs the click's posted work before the started intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActicity.class.getName(), next.getComponent().getClassName());
        // Once skipped, the label is no longer visible.
        assertNotEquals(View.VISIBLE, skip(splash).getVisibility());
    }

    @Test
    public void adOffGoesStraightOn() throws Exception {
        // ENABLE_ID set to "1" switches the ad off, so Splash goes on without ever showing the
        // label.
        StubPortal.data().getAsJsonObject("ad").addProperty("ENABLE_ID", "1");
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = Host.nextStarted(splash);
        assertEquals(LoginActicity.class.getName(), next.getComponent().getClassName());
        assertNotEquals(View.VISIBLE, skip(splash).getVisibility());
    }

    @Test
    public void savedLoginOpensMain() throws Exception {
        // The ad is switched off, so the test reaches the saved-login path without waiting out the
        // countdown.
        StubPortal.data().getAsJsonObject("ad").addProperty("ENABLE_ID", "1");
        // With ID_NUMBER and PASSWORD saved, Splash opens MainActivity instead of login.
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "ID_NUMBER", "20240001");
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "PASSWORD", "neu@2024");
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = Host.nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
