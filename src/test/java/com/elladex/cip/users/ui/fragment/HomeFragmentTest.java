package com.elladex.cip.users.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ServerTest;
import com.elladex.cip.users.TrvokcipApp;
import com.elladex.cip.users.service.ApkDownloadManagerService;
import com.elladex.cip.users.ui.activity.BankRightSearchActivity;
import com.elladex.cip.users.ui.activity.FlightReminderActivity;
import com.elladex.cip.users.ui.activity.HighSpeedRailActivity;
import com.elladex.cip.users.ui.activity.LocalCityChoseActivity;
import com.elladex.cip.users.ui.activity.LoginOrRegisterActivity;
import com.elladex.cip.users.ui.activity.MainActivity;
import com.elladex.cip.users.ui.activity.SimpleItemListActivity;
import com.elladex.cip.users.ui.activity.SimpleWebActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends ServerTest {

    @After
    public void forgetTheCity() {
        // Static fields last as long as the process, so they are cleared here to keep one test's
        // city from showing in the next.
        TrvokcipApp.locatedCity = null;
        TrvokcipApp.selectedCity = null;
    }

    /** Taps the home grid's tile with the title, as a finger would. */
    static void tapTile(MainActivity activity, String title) {
        GridView grid = activity.findViewById(R.id.mGridMain);
        // Each tile view comes new from the adapter. The first tile whose text matches is tapped,
        // and a missing title fails the test.
        for (int i = 0; i < grid.getCount(); i++) {
            View tile = grid.getAdapter().getView(i, null, grid);
            if (shows(tile, title)) {
                tap(tile);
                return;
            }
        }
        throw new AssertionError("no tile " + title);
    }

    /** A tap, as apart from the last as the app's guards against double taps want. */
    static void click(View view) throws InterruptedException {
        // Sleeps 600 ms of wall-clock time, then runs the pending main-thread work, so the tap
        // lands on an idle looper after the gap.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    private static Class<?> nextClass(Intent intent) {
        try {
            // Resolves the started component's class so assertions can compare Class objects. An
            // unknown class name fails the test.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theHomePageShowsTheLoungesOfTheLocatedCity() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Puts the city into the app's own package meta-data before the activity is built, so
        // anything that reads stub.location.city at startup finds 上海市.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putString("stub.location.city", "上海市");

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // the start's page loads race the storing of the area list that they read (the page shows
        // the answer that comes last); back on the page, it loads once more from the stored list
        controller.pause().resume();
        settle();

        // For this city the T2 lounge must appear and the T3 lounge must not.
        View root = controller.get().getWindow().getDecorView();
        assertTrue(shows(root, "上海"));
        assertTrue(shows(root, "T2国内贵宾厅"));
        assertFalse(shows(root, "T3国内贵宾厅"));
        // The located city is also kept in TrvokcipApp.locatedCity, which the @After method
        // clears.
        assertEquals("上海市", TrvokcipApp.locatedCity);
    }

    @Test
    public void theTilesAndTheMenuAskForSignInThenOpenTheirServices() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Still signed out, so both the lounge tile and the city label lead to sign-in.
        tapTile(activity, "休息室");
        assertEquals(LoginOrRegisterActivity.class, nextClass(shadowOf(activity).getNextStartedActivity()));
        // click keeps this tap apart from the earlier ones for the double-tap guard; the city
        // label is tapped again later.
        click(activity.findViewById(R.id.tx_tb_main_city));
        assertEquals(LoginOrRegisterActivity.class, nextClass(shadowOf(activity).getNextStartedActivity()));

        // signIn happens after the activity exists, and the same page then opens services, so the
        // page reads the session when a tile is tapped.
        signIn("13800000001", "secret1");
        tapTile(activity, "休息室");
        assertEquals(SimpleItemListActivity.class, nextClass(shadowOf(activity).getNextStartedActivity()));
        tapTile(activity, "高铁");
        assertEquals(HighSpeedRailActivity.class, nextClass(shadowOf(activity).getNextStartedActivity()));
        tapTile(activity, "航班提醒");
        assertEquals(FlightReminderActivity.class, nextClass(shadowOf(activity).getNextStartedActivity()));
        tapTile(activity, "礼宾车");
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimpleWebActivity.class, nextClass(web));
        // No location permission or city is set in this test, and the car service URL carries
        // cityName=北京.
        assertTrue(web.getStringExtra("extra_web_url").contains("cityName=北京"));
        click(activity.findViewById(R.id.tx_tb_main_city));
        assertEquals(LocalCityChoseActivity.class, nextClass(shadowOf(activity).getNextStartedActivity()));

        // The message icon opens a dialog menu. Choosing an item closes the menu and starts that
        // item's screen.
        click(activity.findViewById(R.id.iv_ac_main_title_msg));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        clickText(menu.getWindow().getDecorView(), "银行权益查询");
        assertFalse(menu.isShowing());
        assertEquals(BankRightSearchActivity.class, nextClass(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void aNewerReleaseOnTheServerOffersItsDownload() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 0;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();

        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        Intent download = shadowOf(activity).getNextStartedService();
        assertEquals(ApkDownloadManagerService.class.getName(), download.getComponent().getClassName());
        // The service is started with the APK address in the extra_apk_url extra.
        assertEquals("http://127.0.0.1:18761/", download.getStringExtra("extra_apk_url"));
    }

    static void clickText(View view, String text) {
        // Searches depth first and clicks every TextView in the tree whose text equals the string,
        // not only the first one.
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                clickText(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
