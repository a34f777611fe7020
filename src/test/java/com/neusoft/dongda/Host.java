package com.neusoft.dongda;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.neusoft.dongda.app.MyApplication;
import com.neusoft.dongda.util.PreferenceUtil;
import com.neusoft.dongda.view.activity.MainActivity;
import com.umeng.message.PushAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubportal.StubPortal;

/**
 * The host's part in tests: bounded waits for network answers (the main looper runs, its clock
 * moving with short sleeps), the activities an activity starts, and the texts a screen shows.
 */
public final class Host {

    private Host() {
    }

    /** Starts the stub portal and saves a login, as a finished Login screen leaves it. */
    public static void loggedIn(String id, String pwd) throws Exception {
        // The host gives each test a new application but keeps Glide's singleton, whose loads
        // still running from the last test would never answer this one: start it anew.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        StubPortal.start();
        MyApplication.APP_STATUS = 1;
        login(id, pwd);
    }

    public static void login(String id, String pwd) {
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "ID_NUMBER", id);
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "PASSWORD", pwd);
    }

    /** Main with its Home tab loaded; what Main started so far (its permission request) is dropped. */
    public static MainActivity homeLoaded() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        until("the home news", () -> count(main, R.id.newlist_lv) > 0);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // dropped
        }
        return main;
    }

    /** The number of items in an adapter view. */
    public static int count(Activity activity, int id) {
        AdapterView<?> view = (AdapterView<?>) activity.findViewById(id);
        return view.getAdapter() == null ? 0 : view.getAdapter().getCount();
    }

    /** Whether the push stand-in holds the alias (read from its state, as the push service would). */
    @SuppressWarnings("unchecked")
    public static boolean hasPushAlias(String alias) throws ReflectiveOperationException {
        Field field = PushAgent.class.getDeclaredField("mAliases");
        field.setAccessible(true);
        Map<String, Set<String>> byType = (Map<String, Set<String>>) field.get(PushAgent.getInstance(RuntimeEnvironment.getApplication()));
        return byType.values().stream().anyMatch(set -> set.contains(alias));
    }

    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    public static void until(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(30);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Calls a page's JS interface method as the web view does, on a thread of its own. */
    public static void fromPage(Runnable call) throws Exception {
        FutureTask<Void> bridge = new FutureTask<>(call, null);
        new Thread(bridge).start();
        bridge.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Host for the next activity that the given one starts. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        until("an activity to start", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
