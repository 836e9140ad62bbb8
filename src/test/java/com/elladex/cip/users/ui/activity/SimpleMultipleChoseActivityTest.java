/*
 * Checks two pickers that report the choice by posting it on the app-wide RxBus instead of
 * returning an activity result. SimpleMultipleChoseActivity is used for an airport or rail
 * station, and CtripCityChooseActivity for a flight city. Each test subscribes before opening the
 * picker, collects every posted object in a list, and unsubscribes after the click. It then reads
 * the last object posted and expects the picker to be finishing.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.ServerTest;
import com.elladex.cip.users.event.CityHolder;
import com.elladex.cip.users.event.KeyValuePair;
import com.elladex.cip.users.model.category.ServiceCategory;
import com.ralmebex.rx.RxBus;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SimpleMultipleChoseActivityTest extends ServerTest {

    @Test
    public void aChosenStationIsPostedOnTheBus() throws Exception {
        List<Object> posted = new ArrayList<>();
        // The subscription is made before any screen is built, so anything posted during setup or
        // on the click ends up in posted.
        Subscription listening = RxBus.getInstance().getObservable().subscribe(posted::add);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Under Robolectric the navigator's start is only recorded, so the chooser is built by
        // hand from the recorded intent.
        ActivityNavigator.startMultipleChoseForResult(main, ServiceCategory.AIRPORT_AND_RAIL);
        Intent chose = shadowOf(main).getNextStartedActivity();
        SimpleMultipleChoseActivity chooser = Robolectric.buildActivity(SimpleMultipleChoseActivity.class, chose).setup().get();
        settle();
        View root = chooser.getWindow().getDecorView();
        assertTrue(shows(root, "北京首都国际机场"));

        ((ViewPager) chooser.findViewById(R.id.widget_view_pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        LocalCityChoseActivityTest.clickText(root, "上海虹桥站");
        listening.unsubscribe();

        // The last posted object is taken because other events may come before it. The station
        // comes back with the name as key and "7" as value.
        KeyValuePair station = (KeyValuePair) posted.get(posted.size() - 1);
        assertEquals("上海虹桥站", station.key);
        assertEquals("7", station.value);
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void aFlightCityComesFromTheCityDatabase() throws Exception {
        List<Object> posted = new ArrayList<>();
        Subscription listening = RxBus.getInstance().getObservable().subscribe(posted::add);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityNavigator.openCityPicker(main);
        Intent chose = shadowOf(main).getNextStartedActivity();
        CtripCityChooseActivity chooser = Robolectric.buildActivity(CtripCityChooseActivity.class, chose).setup().get();
        settle();
        // the city page's view made again, as after a detach, lists the cities again
        Fragment page = chooser.getSupportFragmentManager().findFragmentById(R.id.container);
        // commitNow applies the detach and then the attach at once, so the fragment's view is torn
        // down and made again before settle().
        chooser.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        chooser.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        settle();
        View root = chooser.getWindow().getDecorView();
        // No CityHolder may have been posted before the click, so the one read below can only come
        // from the tap on 成都.
        assertFalse(posted.stream().anyMatch(o -> o instanceof CityHolder));
        LocalCityChoseActivityTest.clickText(root, "成都");
        listening.unsubscribe();

        CityHolder city = (CityHolder) posted.get(posted.size() - 1);
        // The city's code CTU comes from the city database, not from the text that was tapped.
        assertEquals("CTU", city.city.cityCode);
        assertTrue(chooser.isFinishing());
    }
}
