/*
 * Checks the notice message screen for the stored user. Messages added to the local portal's data
 * array change what the next load returns. A tap helper performs an item click and returns the
 * intent it started: a message with an address opens as url, and one without opens its html.
 * Further tests cover a pull-down gesture reloading the list and the empty view reloading when
 * clicked. They also cover a msgc_id extra opening that message once, including when it arrives in
 * a new intent.
 */
package com.neusoft.dongda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.JsonObject;
import com.neusoft.dongda.view.activity.MainActivity;
import com.neusoft.dongda.view.activity.NoticeMessageActivity;
import com.neusoft.dongda.view.activity.ZipAppDetailActivity;
import com.neusoft.dongda.view.adapter.NoticeMessageAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubportal.StubPortal;

/** J9: the user's notice messages, refresh, the empty view, and opening a message. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    @Before
    public void loggedIn() throws Exception {
        Host.loggedIn("20240001", "neu@2024");
    }

    private static NoticeMessageActivity open(Intent intent) {
        return Robolectric.buildActivity(NoticeMessageActivity.class, intent).setup().get();
    }

    private static Intent tap(NoticeMessageActivity screen, int position) {
        AdapterView<?> list = (AdapterView<?>) screen.findViewById(R.id.notice_messagelist_lv);
        // The row view comes from the adapter so the click listener receives a real view; the next
        // started activity is whatever the click launched.
        list.performItemClick(list.getAdapter().getView(position, null, (ViewGroup) list), position, position);
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Builds an unread message in the portal's field layout, addressed to the given user and ID;
     * adding it to the shared data makes the next load include it.
     */
    private static void addMessage(String to, String id) {
        JsonObject message = new JsonObject();
        message.addProperty("recieve_app", to);
        message.addProperty("MSGC_ID", id);
        message.addProperty("MSGC_TITLE", "考试安排");
        message.addProperty("NO_LABEL_MSGC_CONTENT", "期末考试安排已发布。");
        message.addProperty("CREATE_TIME", "2026-12-16 08:00");
        message.addProperty("ADDRESS", "https://portal.example/tp_wp/msg/" + id);
        message.addProperty("READ", false);
        StubPortal.data().getAsJsonArray("messages").add(message);
    }

    @Test
    public void messagesFromMainOpenTheirAddressOrHtml() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnRight).performClick();
        Intent fromMain = shadowOf(main).getNextStartedActivity();
        // The button may start other activities first, so earlier intents are skipped until the
        // one for the messages screen appears.
        while (!NoticeMessageActivity.class.getName().equals(fromMain.getComponent().getClassName())) {
            fromMain = shadowOf(main).getNextStartedActivity();
        }
        NoticeMessageActivity screen = open(fromMain);
        Host.until("the messages", () -> Host.count(screen, R.id.notice_messagelist_lv) == 2);
        assertTrue(Host.texts(screen.getWindow().getDecorView()).contains("消息列表"));
        assertTrue(Host.texts(screen.getWindow().getDecorView()).contains("选课提醒"));
        Intent address = tap(screen, 0);
        assertEquals(ZipAppDetailActivity.class.getName(), address.getComponent().getClassName());
        assertEquals("https://portal.example/tp_wp/msg/m1", address.getStringExtra("url"));
        // The second message has no address, so its intent carries the html content and no url.
        Intent html = tap(screen, 1);
        assertEquals(null, html.getStringExtra("url"));
        assertEquals("<p>住宿费缴纳截止12月31日。</p>", html.getStringExtra("html"));
    }

    @Test
    public void pullingDownReloads() throws Exception {
        NoticeMessageActivity screen = open(new Intent());
        Host.until("the messages", () -> Host.count(screen, R.id.notice_messagelist_lv) == 2);
        addMessage("20240001", "m3");
        View refresh = screen.findViewById(R.id.notice_message_list_refresh_view);
        long t = SystemClock.uptimeMillis();
        // Down at y 10, a move to y 200 and up at y 300 within 100 ms form a downward drag of 290
        // pixels, enough to trigger the refresh.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300, 0));
        Host.until("the new message", () -> Host.count(screen, R.id.notice_messagelist_lv) == 3);
    }

    @Test
    public void withoutMessagesTheEmptyViewAsksAgain() throws Exception {
        // The second user has no messages, so the screen shows the empty view and hides the
        // refresh list.
        Host.login("20240002", "first#login");
        NoticeMessageActivity screen = open(new Intent());
        View empty = screen.findViewById(R.id.iv_no_data);
        Host.until("the empty view", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.notice_message_list_refresh_view).getVisibility());
        addMessage("20240002", "m4");
        // Clicking the empty view must load again, this time finding the one message just added.
        empty.performClick();
        Host.until("the message", () -> Host.count(screen, R.id.notice_messagelist_lv) == 1);
        assertEquals(View.GONE, empty.getVisibility());
        // A new adapter holds no rows until data is given to it, so getCount is 0.
        assertEquals("no rows before the messages arrive", 0, new NoticeMessageAdapter(screen).getCount());
    }

    @Test
    public void startedWithAMessageIdOpensItOnceAndANewIdOpensThatOne() throws Exception {
        ActivityController<NoticeMessageActivity> controller = Robolectric.buildActivity(NoticeMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoticeMessageActivity.class).putExtra("msgc_id", "m2")).setup();
        NoticeMessageActivity screen = controller.get();
        Intent opened = Host.nextStarted(screen);
        assertEquals(ZipAppDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("<p>住宿费缴纳截止12月31日。</p>", opened.getStringExtra("html"));

        addMessage("20240001", "m3");
        // Reloading the list directly must grow it to 3 without opening the start message a second
        // time.
        screen.getNoticeMessageList("20240001", 2);
        Host.until("the refreshed list", () -> Host.count(screen, R.id.notice_messagelist_lv) == 3);
        assertNull(shadowOf(screen).getNextStartedActivity());

        // A new intent with another msgc_id is handled by the running screen and opens that
        // message's address.
        controller.newIntent(new Intent(screen, NoticeMessageActivity.class).putExtra("msgc_id", "m1"));
        assertEquals("https://portal.example/tp_wp/msg/m1", Host.nextStarted(screen).getStringExtra("url"));
    }
}
