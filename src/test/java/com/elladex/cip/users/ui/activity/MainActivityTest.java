package com.elladex.cip.users.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elladex.cip.users.R;
import com.elladex.cip.users.trvokcip.db.ChoseItemDbHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // a device has an id; Robolectric's settings start without one
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "robolectric-device");
        server = StandInServer.start(StandInServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets the requests on the io threads come back and the main thread handle them. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theFourTabsAreFilledFromTheServerAndTheAreasStored() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        View root = activity.getWindow().getDecorView();
        for (String title : new String[]{"首页", "购卡", "发现", "我的"}) {
            assertTrue(title, shows(root, title));
        }
        assertTrue(shows(root, "T3国内贵宾厅"));

        // area_All and servers_type land in the local tables
        assertEquals(7, ChoseItemDbHelper.getInstance().queryAllItems().size());
        assertEquals(4, ChoseItemDbHelper.getInstance().queryCardServices().size());

        FragmentTabHost tabs = activity.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(1);
        settle();
        assertTrue(shows(root, "全国机场贵宾厅年卡"));
        tabs.setCurrentTab(2);
        settle();
        assertTrue(shows(root, "春节出行贵宾厅特惠"));
    }

    @Test
    public void aSharedCardLinkIsOfferedOnResume() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("elladexcip://card?type=share&uu_id=u-42"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        settle();

        boolean offered = false;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            offered |= dialog.isShowing() && shows(dialog.getWindow().getDecorView(),
                    activity.getString(R.string.select_card_type_share));
        }
        assertTrue(offered);
    }
}
