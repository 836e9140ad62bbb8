/*
 * Checks SimpleSingleChoseActivity, which hands back its choice differently depending on the
 * category. For airport lounges it finishes with RESULT_OK and a FilterItem, and it stores the
 * airport id in the lounge history that the next opening shows. For parking cities it starts
 * ParkActivity and stores the city in the default preferences. The private open helper goes
 * through ActivityNavigator, so the chooser gets the intent the app itself builds.
 */
package com.elladex.cip.users.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.ServerTest;
import com.elladex.cip.users.model.category.ServiceCategory;
import com.elladex.cip.users.util.AppConfig;
import com.torvonor.filterdropmenu.library.FilterItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SimpleSingleChoseActivityTest extends ServerTest {

    /** The chooser the navigator opens from the main screen, once the areas are stored. */
    private SimpleSingleChoseActivity open(MainActivity main, ServiceCategory category) throws Exception {
        // Robolectric only records the start, so the chooser is built from the recorded intent and
        // settled before it is returned.
        ActivityNavigator.startSingleChoseForResult(main, category);
        Intent chose = shadowOf(main).getNextStartedActivity();
        SimpleSingleChoseActivity chooser = Robolectric.buildActivity(SimpleSingleChoseActivity.class, chose).setup().get();
        settle();
        return chooser;
    }

    @Test
    public void theChosenAirportComesBackAndIsRemembered() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        SimpleSingleChoseActivity chooser = open(main, ServiceCategory.AIRPORT_REST);
        View root = chooser.getWindow().getDecorView();
        assertTrue(shows(root, "北京首都国际机场"));
        LocalCityChoseActivityTest.clickText(root, "广州白云国际机场");

        ShadowActivity shadow = shadowOf(chooser);
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        FilterItem chosen = (FilterItem) shadow.getResultIntent().getSerializableExtra("result_select_tag");
        assertEquals("广州白云国际机场", chosen.name);
        assertEquals("3", chosen.value);
        // The lounge history under key_rest_in_history must hold exactly one id, the chosen value
        // "3".
        assertEquals(Collections.singletonList("3"),
                AppConfig.getInstance().getHistoryIds("key_rest_in_history", null, null));

        // the next time, the airport is offered first among the recent ones
        View again = open(main, ServiceCategory.AIRPORT_REST).getWindow().getDecorView();
        assertTrue(shows(again, "广州白云"));
        assertTrue(shows(again, "北京首都国际机场"));
    }

    @Test
    public void aParkingCityComesFromTheServerAndOpensTheParkingScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No settle() follows the main screen here: the city list is fetched once the chooser
        // opens, and open settles after that.
        SimpleSingleChoseActivity chooser = open(main, ServiceCategory.CITY);
        View root = chooser.getWindow().getDecorView();
        assertTrue(shows(root, "北京"));
        LocalCityChoseActivityTest.clickText(root, "广州");

        Intent park = shadowOf(chooser).getNextStartedActivity();
        assertEquals(ParkActivity.class.getName(), park.getComponent().getClassName());
        assertEquals("广州", park.getStringExtra("extra_city_name"));
        // The chosen city is saved under pref_park_city. With the "" default, a missing entry
        // fails the assertion instead of throwing.
        assertEquals("广州", PreferenceManager.getDefaultSharedPreferences(chooser).getString("pref_park_city", ""));
    }
}
