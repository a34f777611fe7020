// Stand-in for the barcode reader device behind BCRManager (a device is not rebuilt here). It
// answers the text commands BCRManager sends over the local socket "bcr" the way the manager
// reads them: "success", "failed", or "value;symbology" lines for a scan. What it scans are the
// barcodes presented to it; getImage leaves the last scan's image (a 15-byte header, then
// 832x640 grey bytes) in the folder BCRManager reads. Its socket service can be stopped, and the
// reader can be muted (it takes commands and answers none). ShadowBcrLocalSocket connects the
// manager to it under Robolectric.
package bcrdevice;

import android.os.SystemProperties;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public final class BcrDevice {

    public static final String IMAGE_DIR = "/sdcard/IVT/Neusoft/bcr/scanImg";
    public static final int WIDTH = 832, HEIGHT = 640, HEADER = 15;

    private static final Deque<String> PRESENTED = new ArrayDeque<>();
    private static final List<String> RECEIVED = new ArrayList<>();
    private static String lastScan;
    private static boolean serviceDown, mute;

    private BcrDevice() {
    }

    /** Switches the reader on: the system property BCRManager checks before opening. */
    public static void powerOn() {
        SystemProperties.set("persist.sys.bcr_new", "on");
    }

    /** Puts a barcode in front of the reader; each scan takes the next one. */
    public static synchronized void present(String value, String symbology) {
        PRESENTED.add(value + ";" + symbology);
    }

    /** The commands received so far, oldest first. */
    public static synchronized List<String> received() {
        return new ArrayList<>(RECEIVED);
    }

    /** Stops the reader's socket service: connections to "bcr" are refused. */
    public static synchronized void stopService() {
        serviceDown = true;
    }

    /** The reader takes commands but answers none of them. */
    public static synchronized void mute() {
        mute = true;
    }

    static synchronized boolean serviceDown() {
        return serviceDown;
    }

    /** Forgets presented barcodes, received commands and the last scan; the reader runs and answers. */
    public static synchronized void reset() {
        PRESENTED.clear();
        RECEIVED.clear();
        lastScan = null;
        serviceDown = false;
        mute = false;
    }

    static synchronized String answer(String command) {
        RECEIVED.add(command);
        if (mute) {
            return "";
        }
        int colon = command.indexOf(':');
        String name = colon < 0 ? command : command.substring(0, colon);
        switch (name) {
            case "open":
            case "close":
            case "flashlight":
                return "success";
            case "enableCode":
            case "disableCode":
                return Integer.parseInt(command.substring(colon + 1)) >= 0 ? "success" : "failed";
            case "setAim": {
                int mode = Integer.parseInt(command.substring(colon + 1));
                return mode >= 0 && mode <= 3 ? "success" : "failed";
            }
            case "startScan":
                lastScan = PRESENTED.poll();
                return lastScan == null ? "failed" : lastScan;
            case "multiScan": {
                lastScan = PRESENTED.poll();
                String second = PRESENTED.poll();
                return lastScan == null ? "failed" : second == null ? lastScan : lastScan + "\n" + second;
            }
            case "getImage":
                return lastScan != null && writeImage(lastScan) ? "success" : "failed";
            default:
                return "failed";
        }
    }

    /** Vertical bars from the bits of the scanned value, dark 0x20 and light 0xE0. */
    static byte grey(String scan, int x) {
        char c = scan.charAt((x / 8) % scan.length());
        return (byte) (((c >> (x % 8)) & 1) == 1 ? 0x20 : 0xE0);
    }

    private static boolean writeImage(String scan) {
        File dir = new File(IMAGE_DIR);
        dir.mkdirs();
        File[] old = dir.listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        byte[] image = new byte[HEADER + WIDTH * HEIGHT];
        for (int i = 0; i < WIDTH * HEIGHT; i++) {
            image[HEADER + i] = grey(scan, i % WIDTH);
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, "scan.img"))) {
            out.write(image);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
