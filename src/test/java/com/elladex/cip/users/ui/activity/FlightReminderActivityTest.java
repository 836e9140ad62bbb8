/*
 * Tests the flight reminder screens against the server: finding a flight by number, adding it,
 * swiping its row away, the search form's refusals, and how cancelled, already added and past
 * flights are shown. The static helpers click, swipeLeft, row and next are also used by the other
 * flight tests. next follows the intent an activity last asked for and builds that screen, so
 * screens are reached in the order the app itself starts them.
 */
package com.elladex.cip.users.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ServerTest;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.util.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FlightReminderActivityTest extends ServerTest {

    @Test
    public void aFlightFoundByNumberBecomesAReminderAndIsSwipedAway() throws Exception {
        signIn("13800000001", "secret1");
        FlightReminderActivity list = Robolectric.buildActivity(FlightReminderActivity.class).setup().get();
        settle();
        // The first row of the list carries the add entry, which opens the search by number.
        row(list, 0).findViewById(R.id.add_reminder_layout).performClick();

        FlightReminderSearchByNoActivity search = next(list, FlightReminderSearchByNoActivity.class);
        ((EditText) search.findViewById(R.id.text_flight_no)).setText("CA1501");
        // Opening the date field and accepting its dialog takes whatever date the dialog opens on.
        click(search.findViewById(R.id.flight_date));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure));
        click(search.findViewById(R.id.btn_search));
        settle();

        FlightReminderDetailsActivity details = next(search, FlightReminderDetailsActivity.class);
        settle();
        View root = details.getWindow().getDecorView();
        assertTrue(shows(root, "首都国际机场T3"));
        root.findViewById(R.id.list_item_hbtxdetails_add).performClick();
        settle();
        assertTrue(shows(root, "添加成功，航班动态将及时提醒您"));
        // Closing the details screen starts the reminder list again, which next() follows below.
        root.findViewById(R.id.reminder_close).performClick();

        list = next(details, FlightReminderActivity.class);
        settle();
        assertTrue(shows(row(list, 0), "CA1501"));
        assertTrue(shows(row(list, 0), "虹桥国际机场T2"));
        // The swipe slides the row open, seen as a positive horizontal scroll, which uncovers its
        // delete text.
        swipeLeft(list.findViewById(R.id.reminder_listview), row(list, 0));
        assertTrue(row(list, 0).getScrollX() > 0);
        find(row(list, 0), "删除").performClick();
        settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        // the server keeps the reminder no more
        list = Robolectric.buildActivity(FlightReminderActivity.class).setup().get();
        settle();
        assertFalse(shows(list.getWindow().getDecorView(), "CA1501"));
    }

    @Test
    public void theSearchRefusesMissingOrWrongInputAndUnknownFlights() throws Exception {
        signIn("13800000002", "secret2");
        FlightReminderSearchByNoActivity search = Robolectric.buildActivity(FlightReminderSearchByNoActivity.class).setup().get();
        EditText number = search.findViewById(R.id.text_flight_no);
        View button = search.findViewById(R.id.btn_search);

        // The checks come in a fixed order: the number's form first, then the date, then the
        // server. An empty number gets its own message, checked last here.
        number.setText("1501");
        click(button);
        assertEquals("航班号不合法", ShadowToast.getTextOfLatestToast());
        number.setText("ZZ9999");
        click(button);
        assertEquals("请输入出发日期", ShadowToast.getTextOfLatestToast());
        ((TextView) search.findViewById(R.id.flight_date)).setText(LocalDate.now().toString());
        click(button);
        settle();
        assertEquals("未查询到该航班信息", ShadowToast.getTextOfLatestToast());
        // When no flight is found, no details screen is started.
        assertNull(shadowOf(search).getNextStartedActivity());
        number.setText("");
        click(button);
        assertEquals("请输入航班号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledAndAddedFlightsCannotBeAddedAndPastOnesAreHistory() throws Exception {
        signIn("13800000003", "secret3");
        String today = LocalDate.now().toString();
        String yesterday = LocalDate.now().minusDays(1).toString();
        // The reminder is added straight through the API for yesterday, so it counts as past. Its
        // id joins the number, the date without dashes and a trailing 4.
        answer(ApiServiceFactory.createAccountApi().addFlightRemind(UserSession.getToken(), "CA4112", yesterday,
                "CA4112-" + yesterday.replace("-", "") + "-4"));

        Intent cancelled = new Intent().putExtra("flight_num", "HU7605").putExtra("flight_date", today);
        FlightReminderDetailsActivity details = Robolectric.buildActivity(FlightReminderDetailsActivity.class, cancelled).setup().get();
        settle();
        // HU7605 for today shows as cancelled on its details screen.
        assertTrue(shows(details.getWindow().getDecorView(), "已取消"));

        FlightReminderHistoryActivity history = Robolectric.buildActivity(FlightReminderHistoryActivity.class).setup().get();
        settle();
        assertTrue(shows(history.getWindow().getDecorView(), "双流国际机场T2"));
        FlightReminderActivity list = Robolectric.buildActivity(FlightReminderActivity.class).setup().get();
        settle();
        // The past reminder appears in history but not in the current list.
        assertFalse(shows(list.getWindow().getDecorView(), "CA4112"));

        Intent added = new Intent().putExtra("flight_num", "CA4112").putExtra("flight_date", yesterday);
        details = Robolectric.buildActivity(FlightReminderDetailsActivity.class, added).setup().get();
        settle();
        // A flight that already has a reminder is shown as added instead of offering to add it.
        assertTrue(shows(details.getWindow().getDecorView(), "已添加"));
    }

    /** A tap; the binders' debouncing takes the next tap only after the main thread has run. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drawn from the right of the row to its left. */
    static void swipeLeft(View list, View row) {
        // y is the row's vertical middle in the list's coordinates. Every event shares one down
        // time and event time.
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getWidth() - 10, y, 0));
        // Example: for a 480-pixel row, the finger goes down at 470, moves through 440, 410 and so
        // on down to 20 in 30-pixel steps, and lifts at 1.
        for (int x = row.getWidth() - 40; x > 0; x -= 30) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, y, 0));
    }

    static View row(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.reminder_listview);
        // getChildAt counts laid-out children, so position 0 is the first row on screen.
        return list.getChildAt(position);
    }

    /** The activity the given one started last, created as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes and removes the intent from the activity's queue, so each call moves on to the
        // next start. If nothing was started, the null intent throws rather than failing the
        // assertion.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume with that intent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

}
