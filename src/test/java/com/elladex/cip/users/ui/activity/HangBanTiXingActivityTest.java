/*
 * Checks the older flight reminder screens against the same server. A past reminder is added
 * through the API, and a new flight is found by number and added. The screens then show the new
 * flight as current, while the past one appears only among history. The shared click and next
 * helpers from FlightReminderActivityTest drive the taps and follow each started screen.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ServerTest;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.util.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import static com.elladex.cip.users.ui.activity.FlightReminderActivityTest.click;
import static com.elladex.cip.users.ui.activity.FlightReminderActivityTest.next;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The older screens of the flight reminders, on the same endpoints. */
public class HangBanTiXingActivityTest extends ServerTest {

    @Test
    public void theOlderScreensAddListAndKeepHistory() throws Exception {
        signIn("13800000004", "secret4");
        String yesterday = LocalDate.now().minusDays(1).toString();
        // The reminder for yesterday counts as past; its id joins the number, the date without
        // dashes and a trailing 2.
        answer(ApiServiceFactory.createAccountApi().addFlightRemind(UserSession.getToken(), "CZ3102", yesterday,
                "CZ3102-" + yesterday.replace("-", "") + "-2"));

        HangBanTiXingActivity reminders = Robolectric.buildActivity(HangBanTiXingActivity.class).setup().get();
        settle();
        ListView rows = reminders.findViewById(R.id.recyclerView_hangbantixing);
        // The first row's flight-number entry opens the older search by number.
        click(rows.getChildAt(0).findViewById(R.id.flight_no_ll));
        HangbantixingSearchByNoActivity search = next(reminders, HangbantixingSearchByNoActivity.class);
        ((EditText) search.findViewById(R.id.text_flight_no)).setText("MU5138");
        // The date dialog is accepted with the date it opens on.
        click(search.findViewById(R.id.text_flight_date));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure));
        click(search.findViewById(R.id.btn_search));
        settle();
        HangbantixingDetailsActivity details = next(search, HangbantixingDetailsActivity.class);
        settle();
        View root = details.getWindow().getDecorView();
        click(root.findViewById(R.id.list_item_hbtxdetails_add));
        settle();
        assertTrue(shows(root, "添加成功，航班动态将及时提醒您"));

        // A newly built screen reloads from the server, showing the new reminder and leaving out
        // the past one.
        reminders = Robolectric.buildActivity(HangBanTiXingActivity.class).setup().get();
        settle();
        assertTrue(shows(reminders.getWindow().getDecorView(), "MU5138"));
        assertFalse(shows(reminders.getWindow().getDecorView(), "CZ3102"));

        HangbantixingListActivity tabs = Robolectric.buildActivity(HangbantixingListActivity.class).setup().get();
        settle();
        assertTrue(shows(tabs.getWindow().getDecorView(), "MU5138"));
        // Tapping the history tab switches the list to past reminders only.
        click(find(tabs.getWindow().getDecorView(), "历史提醒"));
        settle();
        assertTrue(shows(tabs.getWindow().getDecorView(), "CZ3102"));
        assertFalse(shows(tabs.getWindow().getDecorView(), "MU5138"));

        HangBanTiXingHistoryActivity history = Robolectric.buildActivity(HangBanTiXingHistoryActivity.class).setup().get();
        settle();
        // The separate history screen shows the past flight by its airport and terminal.
        assertTrue(shows(history.getWindow().getDecorView(), "白云国际机场T2"));
    }
}
