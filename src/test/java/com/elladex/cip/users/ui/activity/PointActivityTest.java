/*
 * Robolectric tests of the 易豆 point balance against the test server. A member goes from the wallet
 * through the gift-pack web page's JavaScript bridge to PointActivity, redeems a recharge code in
 * RechargeActivity, and then sees the balance, the history dialog and the record detail update.
 * Spending points on the server then lowers the wallet's figure. A second test checks that an
 * unknown code and an already used code are both refused with a toast. Robolectric does not run
 * started activities, so the tests build each one from the started intent and hand results back
 * through shadows.
 */
package com.elladex.cip.users.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Members;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PointActivityTest extends ServerTest {

    @Test
    public void aRechargeCodeFromTheWebPagesPointScreenRaisesTheBalanceAndIsRecorded() throws Exception {
        Members.Member member = signIn("13700000018", "pass");
        ActivityController<MyWalletActivity> walletController = MyWalletActivityTest.openWallet();
        MyWalletActivity wallet = walletController.get();
        assertEquals("0个", ((TextView) wallet.findViewById(R.id.text_my_small_wallet_point)).getText().toString());
        // the gift-pack page sends its member to his points (易豆)
        wallet.findViewById(R.id.layout_my_small_wallet_gift_pack).performClick();
        SimpleWebActivity web = open(wallet);
        // The page URL carries the member's id as its last query parameter.
        assertTrue(web.getIntent().getStringExtra("extra_web_url").endsWith("&membershipId=" + member.id));
        // The web view's shadow keeps the object registered under the name "android", and calling
        // ToYidou on it by reflection acts as the page's script would.
        Object bridge = shadowOf((WebView) web.findViewById(R.id.mWebContent)).getJavascriptInterface("android");
        bridge.getClass().getMethod("ToYidou").invoke(bridge);
        // MyWalletActivityTest.start is used to build the activity that the bridge call started
        // from web.
        ActivityController<PointActivity> controller = MyWalletActivityTest.start(web);
        PointActivity points = controller.get();
        settle();
        assertEquals("0", ((TextView) points.findViewById(R.id.text_point)).getText().toString());

        points.findViewById(R.id.btn_point_recharge).performClick();
        // The intent sent for a result is taken from the shadow, and RechargeActivity is built
        // from it, because Robolectric would not launch it.
        Intent asked = shadowOf(points).getNextStartedActivityForResult().intent;
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, asked).setup().get();
        ((EditText) recharge.findViewById(R.id.et_code_input)).setText("YD100A2026");
        recharge.findViewById(R.id.bt_confirm).performClick();
        settle();
        assertTrue(recharge.isFinishing());
        // The server profile already holds 100 points once the recharge screen finishes, before
        // points has been told anything.
        assertEquals(100, member.profile.get("point").getAsInt());
        // The recharge result intent is handed back to points with RESULT_OK, and the balance
        // shown there is expected to read 100 only after this.
        shadowOf(points).receiveResult(asked, Activity.RESULT_OK, shadowOf(recharge).getResultIntent());
        settle();
        assertEquals("100", ((TextView) points.findViewById(R.id.text_point)).getText().toString());
        assertTrue(shows(points.findViewById(R.id.recycler_view), "100"));

        // the record of the recharge, and its detail
        points.findViewById(R.id.btn_point_record).performClick();
        settle();
        // The record list sits in the latest dialog rather than in the activity, so it is found
        // through ShadowDialog.
        ListView records = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        assertTrue(shows(records, "充值码充值"));
        // Clicking the first record opens PointDetailActivity, which shows the recharge amount
        // with a leading plus sign.
        shadowOf(records).performItemClick(0);
        PointDetailActivity detail = open(points);
        settle();
        assertEquals("+100", ((TextView) detail.findViewById(2131297353)).getText().toString());

        // points spent on an order lower the balance the server reports
        assertTrue(server.wallet.usePoints(member, 30, "贵宾厅服务"));
        assertFalse(server.wallet.usePoints(member, 71, "贵宾厅服务"));
        ActivityNavigator.startMembershipUpdateService(RuntimeEnvironment.getApplication());
        runStartedService();
        // Pausing and resuming the wallet makes it show the balance the update service has just
        // fetched, which is "70个".
        walletController.pause().resume();
        assertEquals("70个", ((TextView) wallet.findViewById(R.id.text_my_small_wallet_point)).getText().toString());
    }

    @Test
    public void aWrongOrUsedRechargeCodeIsRefused() throws Exception {
        Members.Member member = signIn("13700000019", "pass");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // Confirm starts disabled while no code has been typed.
        assertFalse(recharge.findViewById(R.id.bt_confirm).isEnabled());
        ((EditText) recharge.findViewById(R.id.et_code_input)).setText("YD000");
        recharge.findViewById(R.id.bt_confirm).performClick();
        settle();
        assertEquals("充值码无效或已使用", ShadowToast.getTextOfLatestToast());
        ((EditText) recharge.findViewById(R.id.et_code_input)).setText("YD500A2026");
        recharge.findViewById(R.id.bt_confirm).performClick();
        settle();
        // A new screen retries the code that just succeeded. The server refuses it as used, the
        // screen stays open, and the balance stays at the 500 from its first use.
        RechargeActivity again = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.et_code_input)).setText("YD500A2026");
        again.findViewById(R.id.bt_confirm).performClick();
        settle();
        assertEquals("充值码无效或已使用", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        assertEquals(500, member.profile.get("point").getAsInt());
    }
}
