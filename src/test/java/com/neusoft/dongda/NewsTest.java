/*
 * Opens the News tab of a loaded main screen and waits for the first category's two articles
 * before each test. Categories sit in an adapter view tapped through a helper, and articles sit in
 * a RecyclerView counted through its adapter. The tests check that there are three categories and
 * that choosing one loads its article, whose click opens the detail page. They also check that an
 * empty category hides the list behind the no-data view.
 */
package com.neusoft.dongda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.neusoft.dongda.view.activity.MainActivity;
import com.neusoft.dongda.view.activity.ZipAppDetailActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J5: the News tab lists the portal's categories and the articles of the chosen one. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    private MainActivity main;

    @Before
    public void newsTab() throws Exception {
        Host.loggedIn("20240001", "neu@2024");
        main = Host.homeLoaded();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        Host.until("the first category's news", () -> articles() == 2);
    }

    private int articles() {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.list);
        // Before the adapter is attached the list has no items, so 0 is returned instead of
        // failing on null.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private void choose(int category) {
        // Advances the main looper by two seconds before tapping, so delayed work from the
        // previous load has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AdapterView<?> types = (AdapterView<?>) main.findViewById(R.id.id_tree);
        // Builds the row view from the adapter and passes the index as both position and id, as a
        // real tap would.
        types.performItemClick(types.getAdapter().getView(category, null, (ViewGroup) types), category, category);
    }

    @Test
    public void categoriesListTheirArticlesWhichOpenTheirPage() throws Exception {
        assertEquals(3, Host.count(main, R.id.id_tree));
        assertTrue(Host.texts(main.findViewById(R.id.list)).contains("关于寒假放假安排的通知"));
        choose(1);
        Host.until("the lectures", () -> articles() == 1);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.list);
        // The RecyclerView creates child rows only after measure and layout, so it gets a 480 by
        // 800 size before its texts and first child are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertTrue(Host.texts(list).contains("人工智能前沿讲座"));
        list.getChildAt(0).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(ZipAppDetailActivity.class.getName(), page.getComponent().getClassName());
        // The article id in the detail address comes from the chosen article.
        assertEquals("https://wp.neu.edu.cn/tp_wp/h6?m=wp&hideheader=true#act=wp/newpim/detail&id=n3&hideall=true",
                page.getStringExtra("url"));
    }

    @Test
    public void anEmptyCategoryShowsTheNoDataView() throws Exception {
        choose(2);
        // The category at index 2 returns no articles, so the no-data view must show while the
        // list is gone.
        Host.until("the empty view", () -> main.findViewById(R.id.no_data_rl).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.list).getVisibility());
    }
}
