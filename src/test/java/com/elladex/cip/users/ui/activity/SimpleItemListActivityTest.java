/*
 * Checks SimpleItemListActivity as it is opened from tiles on the home page's service grid. The
 * lounge list follows the terminal and security tabs, and the airport menu hands off to a picker
 * whose result reloads the list for another airport. The fast track and business VIP tiles each
 * list only their own services. Two helpers are shared with other tests: fromHomeTile builds a
 * MainActivity and returns the intent a tile tap starts, and click finds a text and clicks the
 * nearest ancestor that has a listener.
 */
package com.elladex.cip.users.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ServerTest;
import com.elladex.cip.users.model.category.ServiceCategory;
import com.torvonor.filterdropmenu.library.FilterItem;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SimpleItemListActivityTest extends ServerTest {

    @Test
    public void theLoungesOfTheAirportFollowTheChosenTerminalTabAndAirport() throws Exception {
        signIn("13800000001", "secret1");
        SimpleItemListActivity list = open(SimpleItemListActivity.class, fromHomeTile("休息室"));
        View root = list.getWindow().getDecorView();
        // the located city's airport, the left tab
        assertTrue(shows(root, "首都机场T3航站楼改造期间，部分休息室临时搬迁"));
        assertTrue(shows(root, "T3国内贵宾厅"));
        assertTrue(shows(root, "T2国际贵宾厅"));
        assertFalse(shows(root, "T3到达贵宾厅"));

        // The 航站楼 menu is opened and T3 chosen, each click followed by settle() before anything is
        // checked. The T2 lounge must then drop out of the list.
        click(root, "航站楼");
        settle();
        click(root, "T3");
        settle();
        assertTrue(shows(root, "T3国内贵宾厅"));
        assertFalse(shows(root, "T2国际贵宾厅"));

        // The 安检后 tab shows another set: T3到达贵宾厅 appears and the first tab's T3 lounge does not.
        click(root, "安检后");
        settle();
        assertTrue(shows(root, "T3到达贵宾厅"));
        assertFalse(shows(root, "T3国内贵宾厅"));

        // the airport menu opens the picker; its choice starts the list anew, on the left tab
        click(root, "北京首都国际机场");
        Intent picker = shadowOf(list).getNextStartedActivity();
        // The airport menu starts the picker in AIRPORT_REST mode rather than changing the list
        // itself.
        assertEquals(ServiceCategory.AIRPORT_REST, picker.getSerializableExtra("extra_chose_type"));
        // receiveResult replays the picker as having finished with RESULT_OK and a FilterItem
        // named 上海浦东国际机场 with value "2". After settle() the list must show that airport's lounges,
        // drop the earlier ones and hide the notice.
        shadowOf(list).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("result_select_tag", new FilterItem("上海浦东国际机场", "2")));
        settle();
        assertTrue(shows(root, "浦东T1贵宾厅"));
        assertTrue(shows(root, "浦东T2头等舱休息室"));
        assertFalse(shows(root, "T3到达贵宾厅"));
        assertEquals(View.GONE, list.findViewById(R.id.notice).getVisibility());
    }

    @Test
    public void fastTrackAndBusinessVipListTheirOwnServicesAtTheAirport() throws Exception {
        signIn("13800000001", "secret1");
        MainActivity main = home();
        // The same MainActivity serves both tile taps, and each returned intent opens its own
        // list.
        View root = open(SimpleItemListActivity.class, tapTile(main, "速通服务")).getWindow().getDecorView();
        assertTrue(shows(root, "T3快速安检通道"));
        assertFalse(shows(root, "T3国内贵宾厅"));

        root = open(SimpleItemListActivity.class, tapTile(main, "商务贵宾")).getWindow().getDecorView();
        assertTrue(shows(root, "T3商务贵宾服务"));
        assertTrue(shows(root, "T2商务贵宾服务"));
        assertFalse(shows(root, "T3快速安检通道"));
    }

    /** The intent that a tap on a tile of the home page's service grid starts. */
    static Intent fromHomeTile(String title) throws Exception {
        return tapTile(home(), title);
    }

    /**
     * Builds the main screen and settles it so the service grid has its tiles before tapTile looks
     * through them.
     */
    private static MainActivity home() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    /**
     * Searches only the grid's current child views, so the wanted tile must already be laid out. A
     * DOWN and an UP at (1,1) with the same timestamp make up a tap, and the first started
     * activity is returned. If no tile shows the title, an AssertionError naming it is thrown.
     */
    private static Intent tapTile(MainActivity main, String title) {
        GridView grid = main.findViewById(R.id.mGridMain);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            if (shows(tile, title)) {
                // the tile acts when the finger is lifted
                long now = SystemClock.uptimeMillis();
                tile.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
                tile.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
                return shadowOf(main).getNextStartedActivity();
            }
        }
        throw new AssertionError("no tile " + title);
    }

    /** Clicks the visible text, or the nearest view around it that takes clicks. */
    static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // a debounced click takes the next only once the main thread has run on
        shadowOf(Looper.getMainLooper()).idle();
    }

}
