/*
 * Tests BCRManager against the BcrDevice test device. Before each test the device is reset and
 * powered on. A listener records each callback as a string in a bounded queue, and tests wait on
 * that queue for up to ten seconds per event. The tests then compare ticket values and types, the
 * captured image, and the ordered command names the device received. After each test the reader is
 * closed, and a real-time sleep lets that close finish before the next test.
 */
package com.neusoft.dongda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.bcreader.BCRListener;
import android.hardware.bcreader.BCRManager;
import android.hardware.bcreader.BCRTicketInfo;
import android.hardware.bcreader.MapUtils;
import android.os.Looper;
import android.os.SystemProperties;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bcrdevice.BcrDevice;

/** J14: BCRManager drives the reader over its local socket "bcr", here on the device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeReaderTest {

    private final BCRManager reader = BCRManager.getInstance();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * add throws if 100 events ever sit unread.
     */
    private final BlockingQueue<String> events = new ArrayBlockingQueue<>(100);

    /**
     * Only these two callbacks are recorded, as "opened <ready>" and "scanned <type>"; the time
     * consumed is ignored.
     */
    private final BCRListener listener = new BCRListener() {
        @Override
        public void onOpened(boolean ready) {
            events.add("opened " + ready);
        }

        @Override
        public void onScanFinished(int type, String timeConsumed) {
            events.add("scanned " + type);
        }
    };

    @Before
    public void device() {
        BcrDevice.reset();
        BcrDevice.powerOn();
    }

    @After
    public void close() throws InterruptedException {
        reader.close();
        // Gives the close 1.2 s of real time to reach the device before the next test resets it.
        Thread.sleep(1200);
    }

    private String next() throws InterruptedException {
        // Returns null rather than failing after ten seconds, so a missing event shows up as an
        // assertion comparing against null.
        return events.poll(10, TimeUnit.SECONDS);
    }

    private void open() throws InterruptedException {
        reader.registerListener(listener);
        reader.open(context);
        // open is asynchronous: readiness arrives through onOpened, and "opened true" needs a
        // powered device with its service up.
        assertEquals("opened true", next());
    }

    /** The README's example. */
    @Test
    public void openAndScanOnce() throws Exception {
        // Queues one code for the next scan; the second argument is a kind letter, and this test
        // shows that kind d comes back as ticket type 5.
        BcrDevice.present("6901234567892", "d");
        open();
        reader.startScan(BCRManager.SCAN_TYPE_SINGLE, BCRManager.SCAN_MODE_ONESHOT);
        assertEquals("scanned 1", next());
        BCRTicketInfo ticket = reader.getTicketInfo()[0];
        System.out.println(ticket.getTicketValue() + " " + ticket.getTicketType());
        assertEquals("6901234567892", ticket.getTicketValue());
        assertEquals(5, ticket.getTicketType());
        // getTicketInfo returns two slots; a single scan fills only the first.
        assertNull(reader.getTicketInfo()[1]);
        // The device receives exactly these three commands, in this order, from one open and one
        // scan.
        assertEquals(Arrays.asList("open", "disableCode:100", "startScan"), BcrDevice.received());
    }

    @Test
    public void nothingIsSentWithoutAListenerOrWithThePropertyOff() throws Exception {
        // Opening with a null listener must send nothing. With the persist.sys.bcr_new property
        // off, opening with a real listener must send nothing either.
        reader.registerListener(null);
        reader.open(context);
        SystemProperties.set("persist.sys.bcr_new", "off");
        reader.registerListener(listener);
        reader.open(context);
        // Waits 1.5 s for a stray callback, then checks that no command reached the device and the
        // reader is not ready.
        assertNull(events.poll(1500, TimeUnit.MILLISECONDS));
        assertTrue(BcrDevice.received().isEmpty());
        assertFalse(reader.isReady());
    }

    @Test
    public void withTheServiceDownOpenReportsNotReadyAndCommandsGiveUp() throws Exception {
        // With the device's service stopped, open still reports through the listener, but with
        // false, and getImage returns null.
        BcrDevice.stopService();
        reader.registerListener(listener);
        reader.open(context);
        assertEquals("opened false", next());
        assertNull(reader.getImage());
        BcrDevice.reset();
    }

    @Test
    public void aSilentReaderGetsOneEnableCodeAfterATimeout() throws Exception {
        // The muted device takes commands but gives no answer, so the reader's wait for a reply
        // runs out.
        BcrDevice.mute();
        reader.disableCode(BCRManager.SCAN_TYPE_SINGLE);
        // Fifty rounds give 5 s on the main looper's clock and 2.5 s of real time for the reader's
        // thread to act.
        for (int i = 0; i < 50; i++) {
            // the reader's timeouts run on the host's clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // MapUtils converts the manager's scan-type constant to the code the reader sends, so the
        // expected commands use the same number.
        int code = MapUtils.ConvertMineToExt(BCRManager.SCAN_TYPE_SINGLE);
        // Exactly one enableCode follows the unanswered disableCode, for the same code.
        assertEquals(Arrays.asList("disableCode:" + code, "enableCode:" + code), BcrDevice.received());
        BcrDevice.reset();
    }

    @Test
    public void aDoubleScanPutsTheShorterValueFirstAndAFailedScanGivesFailed() throws Exception {
        // Two codes are queued: a 13-character value of kind d and a 5-character value of kind b.
        BcrDevice.present("6901234567892", "d");
        BcrDevice.present("12345", "b");
        open();
        reader.startScan(BCRManager.SCAN_TYPE_DOUBLE, BCRManager.SCAN_MODE_ONESHOT);
        assertEquals("scanned 2", next());
        // 12345 (5 characters) lands in slot 0 with type 10 although it was queued second, because
        // the shorter value goes first.
        assertEquals("12345", reader.getTicketInfo()[0].getTicketValue());
        assertEquals(10, reader.getTicketInfo()[0].getTicketType());
        assertEquals("6901234567892", reader.getTicketInfo()[1].getTicketValue());

        // With no code left queued, this single scan still reports, with the value "failed" and
        // type -1.
        reader.startScan(BCRManager.SCAN_TYPE_SINGLE, BCRManager.SCAN_MODE_ONESHOT);
        assertEquals("scanned 1", next());
        assertEquals("failed", reader.getTicketInfo()[0].getTicketValue());
        assertEquals(-1, reader.getTicketInfo()[0].getTicketType());
    }

    @Test
    public void imageLightsAndClose() throws Exception {
        BcrDevice.present("ABC", "c");
        open();
        reader.startScan(BCRManager.SCAN_TYPE_SINGLE, BCRManager.SCAN_MODE_ONESHOT);
        assertEquals("scanned 1", next());
        // After a scan, getImage returns an 832 by 640 bitmap; two pixels in different columns are
        // sampled.
        Bitmap image = reader.getImage();
        assertEquals(832, image.getWidth());
        assertEquals(640, image.getHeight());
        assertEquals(0xFF202020, image.getPixel(0, 10));
        assertEquals(0xFFE0E0E0, image.getPixel(1, 600));

        // A 300 ms sleep follows each setting so its command reaches the device before the
        // received list is read.
        reader.setAim(true);
        Thread.sleep(300);
        reader.setUserLED(false);
        Thread.sleep(300);
        // Entries 4 and 5 of the received list are the two settings, both sent as setAim, with 3
        // and then 1.
        assertEquals(Arrays.asList("setAim:3", "setAim:1"), BcrDevice.received().subList(4, 6));

        // Fifty codes keep a continuous scan supplied; only the first result is awaited.
        for (int i = 0; i < 50; i++) {
            BcrDevice.present("9787111111111", "d");
        }
        reader.startScan(BCRManager.SCAN_TYPE_SINGLE, BCRManager.SCAN_MODE_CONTINUE);
        assertEquals("scanned 1", next());
        // Closing during a continuous scan must stop the callbacks. After 1.5 s the queue is
        // cleared, a further second passes with no event, close is the last command, and the
        // reader is not ready.
        reader.close();
        Thread.sleep(1500);
        events.clear();
        assertNull(events.poll(1, TimeUnit.SECONDS));
        assertEquals("close", BcrDevice.received().get(BcrDevice.received().size() - 1));
        assertFalse(reader.isReady());
    }
}
