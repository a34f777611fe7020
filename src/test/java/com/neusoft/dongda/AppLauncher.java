/*
 * Drives the real start-up flow screen by screen as a Robolectric test. It starts the stub portal
 * and resolves the package's launcher intent. For up to five screens, it builds the target
 * activity through setup and checks a readiness condition for Splash or MainActivity through
 * Host.until. It then prints and screenshots the screen, fills and submits the login form on
 * LoginActicity, and follows the intent returned by Host.nextStarted. The run ends at
 * MainActivity, after the fifth screen, or on a null intent.
 */
package com.neusoft.dongda;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.neusoft.dongda.view.activity.LoginActicity;
import com.neusoft.dongda.view.activity.MainActivity;
import com.neusoft.dongda.view.activity.Splash;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubportal.StubPortal;

/**
 * The README's start: runs the app from its launcher under Robolectric against the stub portal,
 * follows each activity it starts, types -Duser and -Dpassword into Login and presses 登录, and
 * prints every screen reached (class and visible texts), with a PNG of each under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void run() throws Exception {
        StubPortal.start();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The cap of five screens bounds the run even if activities keep starting one another. A
        // null intent, either from no launcher activity or from Host.nextStarted, also ends it.
        for (int screen = 1; intent != null && screen <= 5; screen++) {
            // The component's class is loaded by name; asSubclass throws ClassCastException if it
            // is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup drives create, start, postCreate, resume and visible, so the screen is live
            // before its texts are read.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            if (activity instanceof MainActivity) {
                Host.until("the home tab", () -> Host.count(activity, R.id.newlist_lv) > 0);
            } else if (activity instanceof Splash) {
                // Splash counts as ready once its skip control is shown, or once it has already
                // started the next activity.
                Host.until("the start ad", () -> activity.findViewById(R.id.tvJumpOver).isShown()
                        || shadowOf(activity).peekNextStartedActivity() != null);
            }
            print(screen, activity);
            // MainActivity is the final stop: it is printed and the run ends without following any
            // further intent.
            if (activity instanceof MainActivity) {
                return;
            }
            if (activity instanceof LoginActicity) {
                ((EditText) activity.findViewById(R.id.username_et)).setText(System.getProperty("user", ""));
                ((EditText) activity.findViewById(R.id.password_et)).setText(System.getProperty("password", ""));
                activity.findViewById(R.id.login_btn).performClick();
                System.out.println("   pressed 登录 as " + System.getProperty("user", ""));
            }
            intent = Host.nextStarted(activity);
        }
    }

    private static void print(int screen, Activity activity) {
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen " + screen + ": " + activity.getClass().getName());
        for (String text : Host.texts(root)) {
            if (!text.isEmpty()) {
                System.out.println("   " + text);
            }
        }
        try {
            // Math.max with 1 keeps createBitmap from throwing when the root has not been laid out
            // and measures zero.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // For example, screen 2 on LoginActicity gives target/screens/2-LoginActicity.png,
            // relative to the working directory.
            File png = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   screenshot: " + png);
        } catch (Throwable e) {
            System.out.println("   no screenshot: " + e);
        }
    }
}
