/*
 * Checks that the high-speed rail screen, opened from its home tile, first lists the lounges of
 * the station it shows and then swaps to another station's lounges after one is picked. The picker
 * is never really built: the test reads the intent the activity fired and hands a result straight
 * back through Robolectric.
 */
package com.elladex.cip.users.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elladex.cip.users.ServerTest;
import com.elladex.cip.users.model.category.ServiceCategory;
import com.torvonor.filterdropmenu.library.FilterItem;

import org.junit.Test;

import static com.elladex.cip.users.ui.activity.SimpleItemListActivityTest.click;
import static com.elladex.cip.users.ui.activity.SimpleItemListActivityTest.fromHomeTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HighSpeedRailActivityTest extends ServerTest {

    @Test
    public void theRailLoungesOfTheLocatedCitysStationThenOfTheChosenOne() throws Exception {
        signIn("13800000003", "secret3");
        HighSpeedRailActivity rail = open(HighSpeedRailActivity.class, fromHomeTile("高铁"));
        View root = rail.getWindow().getDecorView();
        assertTrue(shows(root, "北京南站"));
        assertTrue(shows(root, "北京南站高铁贵宾厅"));

        click(root, "北京南站");
        Intent picker = shadowOf(rail).getNextStartedActivity();
        assertEquals(ServiceCategory.HIGH_SPEED_RAIL, picker.getSerializableExtra("extra_chose_type"));
        // The result carries a FilterItem under the key the activity reads back, so its label and
        // id reach the screen as if the picker had returned them.
        shadowOf(rail).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("result_select_tag", new FilterItem("上海虹桥站", "7")));
        // Settling lets the reload triggered by the result finish before the lists are checked.
        settle();
        assertTrue(shows(root, "上海虹桥站高铁贵宾厅"));
        assertFalse(shows(root, "北京南站高铁贵宾厅"));
    }
}
