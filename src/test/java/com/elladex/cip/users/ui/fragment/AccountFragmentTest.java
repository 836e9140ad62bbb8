package com.elladex.cip.users.ui.fragment;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.widget.EditText;
import android.widget.GridView;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ServerTest;
import com.elladex.cip.users.ui.activity.MainActivity;
import com.elladex.cip.users.ui.activity.SettingActivity;
import com.elladex.cip.users.ui.activity.SuggestionActivity;
import com.elladex.cip.users.util.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountFragmentTest extends ServerTest {

    /** Taps the tile at the position of one of the 我的 tab's grids, as a finger lifted from it. */
    private static void tap(MainActivity main, int grid, int position) {
        // Asks the adapter for a new view at the position instead of looking up the grid's child,
        // so the tile does not need to be laid out on screen.
        GridView view = main.findViewById(grid);
        tap(view.getAdapter().getView(position, null, view));
    }

    @Test
    public void theSignedInMemberIsShownAndSendsFeedbackCallsAndSignsOut() throws Exception {
        signIn("13600000003", "pass");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        settle();
        assertTrue(shows(main.getWindow().getDecorView(), "13600000003"));

        tap(main, R.id.account_grid_4, 4);
        SuggestionActivity suggestion = open(main);
        suggestion.findViewById(R.id.mTv_submit).performClick();
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
        settle();
        ((EditText) suggestion.findViewById(R.id.edit_suggestion)).setText("候机厅很舒服");
        ((EditText) suggestion.findViewById(R.id.edit_contact)).setText("13600000003");
        String[] contact = new String[1];
        // Keeps the server's existing handler so that the wrapper below can record the contact
        // parameter and still return the usual answer.
        StandInServer.Endpoint opinion = server.endpoint("sms_code/info.svc/AddopinionInfo");
        server.on("sms_code/info.svc/AddopinionInfo", request -> {
            contact[0] = request.param("contact");
            return opinion.answer(request);
        });
        suggestion.findViewById(R.id.mTv_submit).performClick();
        settle();
        assertEquals("成功提交，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // Shows that the contact field's text reached the request unchanged.
        assertEquals("13600000003", contact[0]);
        assertTrue(suggestion.isFinishing());

        // On the same grid, position 2 opens the dialer with a fixed number and position 3 opens
        // settings.
        tap(main, R.id.account_grid_4, 2);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        tap(main, R.id.account_grid_4, 3);
        SettingActivity setting = open(main);
        setting.findViewById(R.id.label_login_out).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void rateUsOnADeviceWithoutAnAppStoreKeepsTheSettingsOpen() throws Exception {
        // No sign-in is needed here; the settings screen is built directly.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // no app on the device opens market: links
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        setting.findViewById(R.id.label_rank_us).performClick();
        // With no activity to resolve the link, the tap must leave the screen open rather than
        // finish it.
        assertFalse(setting.isFinishing());
    }
}
