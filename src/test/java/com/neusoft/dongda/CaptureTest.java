/*
 * Tests the main screen's QR button, the camera permission, CaptureActivity and Main's handling of
 * a scan result. Each test saves a login and builds MainActivity fully. scan() grants the camera,
 * clicks the button and builds CaptureActivity from the intent Main asked for. It then feeds the
 * scanner's camera two synthetic preview frames and hands the result back to Main. Frames are NV21
 * buffers with ZXing drawing the QR code, and the camera is reached by reflection. The other tests
 * cover a denied permission, Main's start-up permission request and a back press.
 */
package com.neusoft.dongda;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.neusoft.dongda.util.DynamicPermission;
import com.neusoft.dongda.view.activity.CaptureActivity;
import com.neusoft.dongda.view.activity.MainActivity;
import com.neusoft.dongda.view.activity.ZipAppDetailActivity;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** J13: the QR button, the camera permission, the scanner and Main's use of its result. */
@RunWith(RobolectricTestRunner.class)
public class CaptureTest {

    private MainActivity main;

    @Before
    public void mainScreen() throws Exception {
        Host.loggedIn("20240001", "neu@2024");
        // Unlike Host.homeLoaded, this neither waits for home data nor drains started activities,
        // so Main's start-up permission request stays queued for the test that looks for it.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A camera preview frame (NV21) showing the QR code of the text, or a blank frame for null. */
    private static byte[] frame(Camera camera, String text) throws Exception {
        // NV21 holds width*height luma bytes, then half as many chroma bytes; a 640x480 preview
        // gives 307200 + 153600 = 460800 bytes.
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // Chroma is set to 128 (neutral) and luma to 235 (white in video range), which gives a
        // blank white frame.
        Arrays.fill(nv21, (byte) 128);
        Arrays.fill(nv21, 0, size.width * size.height, (byte) 235);
        if (text != null) {
            // The code is drawn as a size.height square at the top left, so this needs a preview
            // no taller than it is wide; dark modules get luma 16 (video black).
            BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            for (int y = 0; y < qr.getHeight(); y++) {
                for (int x = 0; x < qr.getWidth(); x++) {
                    if (qr.get(x, y)) {
                        // Row y of the luma plane starts at y*width.
                        nv21[y * size.width + x] = 16;
                    }
                }
            }
        }
        return nv21;
    }

    private static Camera camera(CaptureActivity capture) throws Exception {
        // Reads CaptureActivity's private mCamera field by reflection; this depends on that field
        // name and on the camera being set once setup returns.
        Field field = CaptureActivity.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        return (Camera) field.get(capture);
    }

    /** The next activity started for a result, other than a permission request. */
    private Intent nextForResult() {
        // Drains the queue of activities started for a result. Entries with no component, such as
        // a permission request, are consumed and skipped; null comes back once the queue is empty.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
            if (next.intent.getComponent() != null) {
                return next.intent;
            }
        }
        return null;
    }

    private Intent scan(String text) throws Exception {
        // Granting first makes the button open the scanner instead of asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.btnLeft).performClick();
        Intent request = nextForResult();
        assertEquals(CaptureActivity.class.getName(), request.getComponent().getClassName());
        // Builds the scanner from the captured intent, so it receives exactly what Main sent.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, request).setup().get();
        Camera camera = camera(capture);
        // A blank frame must leave the scanner running; only the frame with the code finishes it
        // with RESULT_OK.
        shadowOf(camera).invokePreviewCallback(frame(camera, null));
        assertFalse("a frame with no code ended the scan", capture.isFinishing());
        shadowOf(camera).invokePreviewCallback(frame(camera, text));
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        Intent result = shadowOf(capture).getResultIntent();
        // Feeds the scanner's result back to Main under the same request, the step after which
        // Main acts on the text.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, result);
        return result;
    }

    @Test
    public void aScannedLinkOpensTheWebScreen() throws Exception {
        // The scanned text comes back in the extra_string extra. Main may start other activities
        // first, so the loop skips any intent whose component is not ZipAppDetailActivity.
        assertEquals("https://portal.example/tp_wp/app/kb", scan("https://portal.example/tp_wp/app/kb").getStringExtra("extra_string"));
        Intent web = shadowOf(main).getNextStartedActivity();
        while (!ZipAppDetailActivity.class.getName().equals(web.getComponent() == null ? null : web.getComponent().getClassName())) {
            web = shadowOf(main).getNextStartedActivity();
        }
        assertEquals("https://portal.example/tp_wp/app/kb", web.getStringExtra("url"));
    }

    @Test
    public void otherTextShowsInTheDialog() throws Exception {
        scan("教室 A204 座位 12");
        Dialog dialog = null;
        // Keeps the last shown dialog that has a title view, passing over other dialogs that lack
        // it.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            dialog = shown.findViewById(R.id.dialog_title) != null ? shown : dialog;
        }
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("教室 A204 座位 12", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
    }

    @Test
    public void withoutThePermissionItIsRequestedAndGrantingGoesOn() {
        // With the camera denied, the click requests only CAMERA and starts nothing for a result.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.btnLeft).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        assertNull(nextForResult());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Granting, then reporting the result to Main under the recorded request code, makes Main
        // go on to open the scanner.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(CaptureActivity.class.getName(), nextForResult().getComponent().getClassName());
    }

    @Test
    public void mainAsksForItsPermissionsAtStartAndHandsOnTheResults() {
        ShadowActivity.IntentForResult start = shadowOf(main).getNextStartedActivityForResult();
        // Main's start-up request appears among its started-for-result intents with
        // DynamicPermission.REQUEST_CODE; the loop skips other entries.
        while (start.requestCode != DynamicPermission.REQUEST_CODE) {
            start = shadowOf(main).getNextStartedActivityForResult();
        }
        String[] asked = start.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.CAMERA));
        // new int[asked.length] is all zeros, and 0 is PERMISSION_GRANTED, so every permission is
        // reported as granted.
        main.onRequestPermissionsResult(DynamicPermission.REQUEST_CODE, asked, new int[asked.length]);
        assertNull("granting the start-up permissions opened something", nextForResult());
    }

    @Test
    public void backReturnsNoResult() {
        // Built without an intent from Main; backing out must finish with RESULT_CANCELED and no
        // result intent.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        capture.onBackPressed();
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(capture).getResultCode());
        assertNull(shadowOf(capture).getResultIntent());
    }
}
