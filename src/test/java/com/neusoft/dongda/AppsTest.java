/*
 * Tests the Apps tab of the main screen against the stub portal's data. Each test starts logged in
 * with the home tab loaded, switches the bottom bar to tab index 3, and waits until the tab's list
 * holds three groups. Helpers get a group's grid by asking the list adapter for a fresh row view.
 * A long press is simulated by calling the grid's long-click listener directly and noting whether
 * a new dialog appeared. The tests then check dialog texts, grid counts, the portal's stored
 * common list, toasts and the activities a tap starts.
 */
package com.neusoft.dongda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.gson.JsonArray;
import com.neusoft.dongda.view.activity.MainActivity;
import com.neusoft.dongda.view.activity.ZipAppDetailActivity;
import com.neusoft.dongda.view.fragment.AppCenterFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubportal.StubPortal;

/** J6: the Apps tab groups the common apps and the categories; a long press adds or removes. */
@RunWith(RobolectricTestRunner.class)
public class AppsTest {

    private MainActivity main;

    @Before
    public void appsTab() throws Exception {
        Host.loggedIn("20240001", "neu@2024");
        main = Host.homeLoaded();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(3);
        // The list fills from a network answer, so the test waits; Host.until idles the main
        // looper in 30 ms steps up to 600 times and fails with this label on timeout.
        Host.until("the groups", () -> Host.count(main, R.id.yingyong_listview) == 3);
    }

    private GridView group(int row) {
        ListView list = (ListView) main.findViewById(R.id.yingyong_listview);
        // Building the row through the adapter with no recycled view works even when the row is
        // not attached to the list, and it reflects the adapter's current data.
        return (GridView) list.getAdapter().getView(row, null, list).findViewById(R.id.yingyong_gridView);
    }

    private Dialog longPress(int row, int position) {
        // Comparing the latest dialog before and after the press tells a new dialog from an old
        // one; null means the press showed no dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        GridView grid = group(row);
        // The listener is invoked directly, with a null item view and the position also passed as
        // the id.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, position, position);
        Dialog after = ShadowDialog.getLatestDialog();
        return after == before ? null : after;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void longPressAddsAndRemovesCommonApps() throws Exception {
        // Row 0 holds the user's common apps; the message on the next check explains why row 1
        // shows one app.
        assertEquals(2, group(0).getAdapter().getCount());
        assertEquals("an app already common is not offered again", 1, group(1).getAdapter().getCount());

        Dialog add = longPress(1, 0);
        assertEquals("添加常用应用", text(add, R.id.dialog_title));
        // The negative button confirms here: the app moves from row 1 (1 to 0) to row 0 (2 to 3)
        // once the portal answers.
        add.findViewById(R.id.dialog_negative).performClick();
        Host.until("the added app", () -> group(0).getAdapter().getCount() == 3);
        assertEquals(0, group(1).getAdapter().getCount());

        // A long press on a common app offers removal instead, and its negative button carries the
        // remove label.
        Dialog remove = longPress(0, 0);
        assertEquals("移除常用应用", text(remove, R.id.dialog_title));
        assertEquals("移除", text(remove, R.id.dialog_negative));
        remove.findViewById(R.id.dialog_negative).performClick();
        Host.until("the removed app", () -> group(0).getAdapter().getCount() == 2);

        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(0);
        // The home grid shows one cell more than the common apps, so three cells means two are
        // left. The stored list for the first user must then read 1002 and 1003, with quotes
        // stripped from the JSON text.
        Host.until("the home grid", () -> Host.count(main, R.id.gridView1) == 3);
        assertEquals("[1002,1003]", StubPortal.data().getAsJsonArray("users").get(0)
                .getAsJsonObject().get("common").toString().replace("\"", ""));
    }

    @Test
    public void aRefusedAddLeavesTheCommonAppsAsTheyWere() throws Exception {
        // The dialog opens before the portal data changes, so the app is still offered when the
        // confirm is clicked.
        Dialog add = longPress(1, 0);
        // added elsewhere in the meantime: the portal refuses to add it again
        StubPortal.data().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("common").add("1003");
        add.findViewById(R.id.dialog_negative).performClick();
        // Waits until the latest dialog is no longer showing; the common row must still hold its
        // two apps.
        Host.until("the refusal", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, group(0).getAdapter().getCount());
    }

    @Test
    public void withoutCategoriesTheLoadingEnds() throws Exception {
        JsonArray categories = StubPortal.data().getAsJsonArray("categories");
        // Empties the categories in place so the next fetch gets an empty list.
        while (categories.size() > 0) {
            categories.remove(0);
        }
        ((AppCenterFragment) main.getSupportFragmentManager().findFragmentByTag("4")).getHomeApp("20240001", 1);
        // A dialog shows as soon as the load starts; the test passes only if an empty answer still
        // closes it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Host.until("the loading to end", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theLogosArrive() throws Exception {
        ListView list = (ListView) main.findViewById(R.id.yingyong_listview);
        // Logos load asynchronously, so the check is polled: the first list row and its first grid
        // cell must exist, and the cell's logo view must hold a drawable.
        Host.until("a logo", () -> {
            GridView grid = list.getChildCount() == 0 ? null : (GridView) list.getChildAt(0).findViewById(R.id.yingyong_gridView);
            return grid != null && grid.getChildCount() > 0
                    && ((ImageView) grid.getChildAt(0).findViewById(R.id.local_app_logo)).getDrawable() != null;
        });
    }

    @Test
    public void theExcludedAppGetsNoDialogAndOnlyAToast() {
        // A long press on row 2, position 1 shows no dialog; a tap shows the expected toast and
        // starts no activity.
        assertSame(null, longPress(2, 1));
        group(2).performItemClick(null, 1, 1);
        assertEquals("陆续建设中", ShadowToast.getTextOfLatestToast());
        assertSame(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void tappingAnAppOpensIt() {
        // A tap opens ZipAppDetailActivity with the app's address in the url extra.
        group(0).performItemClick(null, 0, 0);
        Intent app = shadowOf(main).getNextStartedActivity();
        assertEquals(ZipAppDetailActivity.class.getName(), app.getComponent().getClassName());
        assertEquals("https://portal.example/tp_wp/app/kb", app.getStringExtra("url"));
        group(2).performItemClick(null, 0, 0);
        // Idles the main looper after the second tap, so work posted by the tap runs before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent hall = shadowOf(main).getNextStartedActivity();
        assertEquals("缴费服务大厅", hall.getStringExtra("name"));
        assertEquals("https://portal.example/tp_wp/app/jf", hall.getStringExtra("url"));
    }
}
