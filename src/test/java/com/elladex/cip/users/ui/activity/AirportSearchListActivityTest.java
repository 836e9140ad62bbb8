package com.elladex.cip.users.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.ServerTest;
import com.elladex.cip.users.model.category.ServiceCategory;
import com.elladex.cip.users.util.AppConfig;
import com.torvonor.filterdropmenu.library.FilterItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AirportSearchListActivityTest extends ServerTest {

    private AirportSearchListActivity open(String type) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityNavigator.startAirportSearchForResult(main, ServiceCategory.AIRPORT_REST, "2", type, "C-0001");
        Intent search = shadowOf(main).getNextStartedActivity();
        AirportSearchListActivity chooser = Robolectric.buildActivity(AirportSearchListActivity.class, search).setup().get();
        settle();
        return chooser;
    }

    @Test
    public void theAirportsWithLoungesAreOfferedAndTheChosenOneComesBack() throws Exception {
        signIn("13800000004", "secret4");
        AirportSearchListActivity chooser = open("XXS");
        View root = chooser.getWindow().getDecorView();
        assertTrue(shows(root, "广州白云国际机场"));
        assertFalse(shows(root, "北京南站"));

        LocalCityChoseActivityTest.clickText(root, "广州白云国际机场");
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        FilterItem chosen = (FilterItem) shadowOf(chooser).getResultIntent().getSerializableExtra("result_select_tag");
        assertEquals("3", chosen.value);
        assertEquals(Collections.singletonList("3"),
                AppConfig.getInstance().getHistoryIds("key_rest_in_history_service", null, null));
    }

    @Test
    public void theServerRefusesAGuestAndAnUnknownService() throws Exception {
        open("XXS");
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
        signIn("13800000005", "secret5");
        open("VIP");
        assertEquals("服务类型错误", ShadowToast.getTextOfLatestToast());
    }
}
