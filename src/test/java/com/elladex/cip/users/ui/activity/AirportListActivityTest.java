/*
 * Opens the airport chooser directly from an intent for the fast-track category with EXTRA_TYPE
 * "TD", checks that the server's list is filtered, and taps an airport to check the result handed
 * back.
 */
package com.elladex.cip.users.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elladex.cip.users.ServerTest;
import com.elladex.cip.users.model.category.ServiceCategory;
import com.torvonor.filterdropmenu.library.FilterItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Nothing in the app starts this screen: it is reached through its manifest entry. */
public class AirportListActivityTest extends ServerTest {

    @Test
    public void theFastTrackAirportsAreOfferedAndTheChosenOneComesBack() throws Exception {
        signIn("13800000006", "secret6");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirportListActivity.class)
                .putExtra("extra_chose_type", ServiceCategory.AIRPORT_PASSAGE)
                .putExtra("EXTRA_TYPE", "TD");
        AirportListActivity chooser = Robolectric.buildActivity(AirportListActivity.class, intent).setup().get();
        settle();
        View root = chooser.getWindow().getDecorView();
        // With these extras, Shenzhen is offered and Guangzhou is not.
        assertTrue(shows(root, "深圳宝安国际机场"));
        assertFalse(shows(root, "广州白云国际机场"));

        LocalCityChoseActivityTest.clickText(root, "深圳宝安国际机场");
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // The chosen row comes back as a FilterItem under result_select_tag, with RESULT_OK and
        // value "4" for this airport.
        assertEquals("4", ((FilterItem) shadowOf(chooser).getResultIntent().getSerializableExtra("result_select_tag")).value);
    }
}
