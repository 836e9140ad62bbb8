/*
 * Checks the home activity as a whole: its four tabs filled from server data, the area and service
 * tables it stores locally, a shared-card link offered as a dialog, and the bank rights prompt
 * raised through the event bus. Each test builds MainActivity with Robolectric and settles before
 * reading the view tree, the dialogs or the member's server profile.
 */
package com.elladex.cip.users.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ServerTest;
import com.elladex.cip.users.event.ResponseHolder;
import com.elladex.cip.users.trvokcip.db.ChoseItemDbHelper;
import com.ralmebex.rx.RxBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import server.Members;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends ServerTest {

    @Test
    public void theFourTabsAreFilledFromTheServerAndTheAreasStored() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        View root = activity.getWindow().getDecorView();
        // Each title is passed as the assertion message, so a failure names the missing tab.
        for (String title : new String[]{"首页", "购卡", "发现", "我的"}) {
            assertTrue(title, shows(root, title));
        }
        assertTrue(shows(root, "T3国内贵宾厅"));

        // area_All and servers_type land in the local tables
        assertEquals(7, ChoseItemDbHelper.getInstance().queryAllItems().size());
        assertEquals(4, ChoseItemDbHelper.getInstance().queryCardServices().size());

        // Tabs 1 and 2 are switched through the host rather than by tapping the tab widgets.
        // Settling lets each tab's fragment load its server content before its text is checked.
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
        // Starting the activity with this ACTION_VIEW link makes it offer the share prompt once it
        // is resumed.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("elladexcip://card?type=share&uu_id=u-42"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        settle();

        boolean offered = false;
        // Every shown dialog is scanned, since others may be on screen too. The flag is set when
        // any dialog that is still showing carries the share prompt text.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            offered |= dialog.isShowing() && shows(dialog.getWindow().getDecorView(),
                    activity.getString(R.string.select_card_type_share));
        }
        assertTrue(offered);
    }

    @Test
    public void theBankRightsPromptBindsOnItsBindButton() throws Exception {
        Members.Member member = signIn("13800000005", "secret7");
        Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Posting an empty ResponseHolder on the bus raises the prompt as an AlertDialog. Its
        // positive button binds, which the server records as bank_show "1".
        RxBus.getInstance().post(new ResponseHolder());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("1", member.profile.get("bank_show").getAsString());
    }
}
