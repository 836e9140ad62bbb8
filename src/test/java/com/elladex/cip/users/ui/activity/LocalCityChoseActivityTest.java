/*
 * Tests the city chooser in three ways: a pick travelling back to the home page and its lounge
 * list, a location request being stopped when the screen is left early, and a search by city
 * initials. The chooser and MainActivity share the city through static fields on the app object,
 * which the @After method clears. Clicks go through clickText, which walks the view tree for an
 * exact text match.
 */
package com.elladex.cip.users.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.elladex.cip.users.R;
import com.elladex.cip.users.ServerTest;
import com.elladex.cip.users.TrvokcipApp;
import com.elladex.cip.users.service.LocationHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LocalCityChoseActivityTest extends ServerTest {

    /**
     * Both city fields are static, so they outlive a test; clearing them after each one keeps a
     * city chosen in one test from steering the next.
     */
    @After
    public void forgetTheCity() {
        TrvokcipApp.locatedCity = null;
        TrvokcipApp.selectedCity = null;
    }

    /**
     * Walks the tree depth first and clicks every TextView whose text equals the given one
     * exactly. It keeps going after a hit, so two matching views are both clicked, and "定位城市:上海"
     * would not match "上海".
     */
    static void clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void theChosenCityComesBackToTheHomePage() throws Exception {
        signIn("13800000002", "secret2");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        View home = main.get().getWindow().getDecorView();
        assertTrue(shows(home, "T3国内贵宾厅"));
        // Waits in real time and then drains the main looper, so work posted with a delay can run
        // before the city label is tapped.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        main.get().findViewById(R.id.tx_tb_main_city).performClick();
        Intent chose = shadowOf(main.get()).getNextStartedActivity();
        // Pausing main mirrors the system moving it to the background while the chooser runs;
        // resuming it after the pick lets it pick up the new city.
        main.pause();

        // The chooser is built from the exact intent main started, so any extras main put on it
        // are kept.
        LocalCityChoseActivity cities = Robolectric.buildActivity(LocalCityChoseActivity.class, chose).setup().get();
        settle();
        RecyclerView list = cities.findViewById(R.id.mRecyclerView);
        // the located city, then the five cities the server has airports or stations in
        assertEquals(6, list.getAdapter().getItemCount());
        assertTrue(shows(list, "定位城市:北京"));
        assertTrue(shows(list, "广州"));
        clickText(list, "上海");
        // Picking a city finishes the chooser. The assertions after resume show the choice reached
        // the home page's city label and its lounge list.
        assertTrue(cities.isFinishing());

        main.resume();
        settle();
        assertTrue(shows(main.get().findViewById(R.id.tx_tb_main_city), "上海"));
        assertTrue(shows(home, "T2国内贵宾厅"));
        assertFalse(shows(home, "T3国内贵宾厅"));
    }

    @Test
    public void leavingBeforeAFixStopsTheLocation() {
        // Grants the permission so that location can be requested when the activity is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        List<BDLocation> fixes = new ArrayList<>();
        BDAbstractLocationListener listener = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                fixes.add(location);
            }
        };
        // Only create runs, so the activity is destroyed before any fix can arrive.
        ActivityController<LocalCityChoseActivity> cities = Robolectric.buildActivity(LocalCityChoseActivity.class).create();
        // The listener joins the application's shared location helper. If destroying the activity
        // left location running, a fix delivered while the looper drains would land in the list.
        LocationHelper location = ((TrvokcipApp) RuntimeEnvironment.getApplication()).locationService;
        location.registerListener(listener);
        cities.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // The listener is removed before asserting, so fixes in later tests cannot reach it.
        location.unregisterListener(listener);
        assertTrue(fixes.isEmpty());
    }

    @Test
    public void theSearchFindsCitiesByTheirInitials() throws Exception {
        signIn("13800000003", "secret3");
        LocalCityChoseActivity cities = Robolectric.buildActivity(LocalCityChoseActivity.class).setup().get();
        settle();
        EditText search = cities.findViewById(R.id.city_search_et);
        // Upper-case initials filter the search list, and the second assertion shows that a city
        // with other initials is left out.
        search.setText("GZ");
        shadowOf(Looper.getMainLooper()).idle();
        View found = cities.findViewById(R.id.city_search_rv);
        assertTrue(shows(found, "广州"));
        assertFalse(shows(found, "上海"));

        clickText(found, "广州");
        // A pick from the search results sets the located city rather than the selected one, and
        // it also finishes the chooser.
        assertEquals("广州", TrvokcipApp.locatedCity);
        assertTrue(cities.isFinishing());
    }
}
