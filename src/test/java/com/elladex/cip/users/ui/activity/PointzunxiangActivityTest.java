/*
 * Robolectric tests of the 易豆专享 screens, each one built directly from its class. They cover the
 * balance and partner list, a partner's activities and their texts, the exchange list filtered by
 * state, the ways to earn points by SMS, adding an account with a code, and the QR pay code. Every
 * SMS action is checked through the ACTION_SENDTO intent the screen starts, using assertSms.
 * exchange builds the order JSON that the test server returns for the exchange list. A member's
 * balance is set by writing "point" into the member's server profile before the screen is built.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.Members;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 易豆专享 screens, reached through their manifest entries. */
public class PointzunxiangActivityTest extends ServerTest {

    /**
     * The recipient travels in the smsto: URI and the text in the sms_body extra, so the action,
     * the URI and the extra are all checked.
     */
    private static void assertSms(Intent sms, String to, String body) {
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:" + to, sms.getDataString());
        assertEquals(body, sms.getStringExtra("sms_body"));
    }

    /**
     * received sets both the place text and the status code: true gives "已领取" with status "2", and
     * false gives "待领取" with status "4". The number and name differ per call so that list rows can
     * be told apart.
     */
    private static JsonObject exchange(String no, String name, boolean received) {
        JsonObject order = new JsonObject();
        order.addProperty("order_no", no);
        order.addProperty("order_name", name);
        order.addProperty("order_img", "");
        order.addProperty("order_remark", "500易豆");
        order.addProperty("order_place", received ? "已领取" : "待领取");
        order.addProperty("order_status", received ? "2" : "4");
        order.addProperty("order_status_name", "处理中");
        order.addProperty("received", received);
        return order;
    }

    @Test
    public void thePartnersActivitiesAreTextedForAndTheExchangesListedByState() throws Exception {
        Members.Member member = signIn("13700000020", "pass");
        // The balance is written into the server profile before the screen is built, so the
        // screen's first load reads 260.
        member.profile.addProperty("point", 260);
        PointzunxiangActivity zunxiang = Robolectric.buildActivity(PointzunxiangActivity.class).setup().get();
        // Running the service the screen started brings the profile's 260 into the balance view.
        runStartedService();
        assertEquals("260", ((TextView) zunxiang.findViewById(2131296892)).getText().toString());
        RecyclerView partners = zunxiang.findViewById(2131297179);
        assertTrue(shows(partners, "航空里程兑换"));
        partners.getChildAt(0).performClick();

        PointServiceInfoListActivity partner = open(zunxiang);
        settle();
        RecyclerView activities = partner.findViewById(2131297178);
        assertTrue(shows(activities, "移动积分兑贵宾厅券"));
        // The partner's list contains "移动积分兑贵宾厅券" but not "里程兑易豆", so the screen shows the chosen
        // partner's activities and not another partner's.
        assertFalse(shows(activities, "里程兑易豆"));
        partner.findViewById(2131297098).performClick();
        // The partner screen's own button texts "JFDH" to 10658999, and an activity's detail
        // button below texts its own code to the same number.
        assertSms(shadowOf(partner).getNextStartedActivity(), "10658999", "JFDH");
        activities.getChildAt(0).performClick();
        PointServiceInfoListInfoActivity info = open(partner);
        assertEquals("500积分兑换贵宾厅20元券", ((TextView) info.findViewById(2131297375)).getText().toString());
        info.findViewById(2131297078).performClick();
        assertSms(shadowOf(info).getNextStartedActivity(), "10658999", "DH500");

        // E1 is received and E2 is not. After the filter click, E1's name is gone and the first
        // row is E2, so the detail URL has to end with E2's order number.
        server.wallet.addExchange(member, exchange("E1", "贵宾厅20元券", true));
        server.wallet.addExchange(member, exchange("E2", "快速安检券", false));
        PointRecordOfExchangeListActivity exchanges = Robolectric.buildActivity(PointRecordOfExchangeListActivity.class).setup().get();
        settle();
        RecyclerView list = exchanges.findViewById(2131297088);
        assertTrue(shows(list, "贵宾厅20元券"));
        assertTrue(shows(list, "快速安检券"));
        exchanges.findViewById(2131297123).performClick();
        settle();
        // The list is looked up again after the filter click before its rows are checked.
        list = exchanges.findViewById(2131297088);
        assertFalse(shows(list, "贵宾厅20元券"));
        list.getChildAt(0).findViewById(R.id.detail_layout).performClick();
        Intent detail = shadowOf(exchanges).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("extra_web_url").endsWith("&order_no=E2"));
    }

    @Test
    public void pointsAreEarnedByTextAndAnAccountIsAddedWithACodeSentToIt() throws Exception {
        Members.Member member = signIn("13700000021", "pass");
        member.profile.addProperty("point", 40);
        PointzunxiangGetPointActivity getPoint = Robolectric.buildActivity(PointzunxiangGetPointActivity.class).setup().get();
        runStartedService();
        assertEquals("40", ((TextView) getPoint.findViewById(R.id.getpoint_jifen)).getText().toString());
        getPoint.findViewById(R.id.chaxunjiduihuan).performClick();
        PointzunxiangGetPointDetailsActivity ways = open(getPoint);
        settle();
        assertTrue(shows(ways.findViewById(R.id.recycler_view), "编辑短信JFHL100至10086"));
        // asRecycler() exposes the screen's RecyclerView, and the first row's exchange button
        // opens that way's detail screen.
        ways.asRecycler().getRecyclerView().getChildAt(0).findViewById(R.id.pointzunxiang_getpoint_duihuan).performClick();
        PointzunxiangGetPointListDetailsActivity way = open(ways);
        assertEquals("话费积分换易豆", ((TextView) way.findViewById(R.id.pointzunxianglist_details_point)).getText().toString());
        way.findViewById(R.id.pointzunxianglist_details_duihuan).performClick();
        assertSms(shadowOf(way).getNextStartedActivity(), "10086", "JFHL100");

        PointzunxiangAddAccountActivity add = Robolectric.buildActivity(PointzunxiangAddAccountActivity.class).setup().get();
        EditText phone = add.findViewById(2131297096);
        // "1390000" has seven digits, so the screen refuses it with a toast before asking for a
        // code. The last check in the test confirms that no code was sent to it.
        phone.setText("1390000");
        add.findViewById(2131297097).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13900000022");
        add.findViewById(2131297097).performClick();
        settle();
        // The eleven-digit number passes, and the server then holds a code for it.
        assertNotNull(server.members.codeSentTo("13900000022"));
        ((EditText) add.findViewById(2131297094)).setText("");
        add.findViewById(2131297095).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        PointzunxiangQRCodePayActivity pay = Robolectric.buildActivity(PointzunxiangQRCodePayActivity.class).setup().get();
        settle();
        // After settle, the QR pay screen has drawn a code image into its ImageView.
        assertNotNull(((ImageView) pay.findViewById(R.id.pointzunxiang_qrcodepay)).getDrawable());
        assertNull(server.members.codeSentTo("1390000"));
    }
}
