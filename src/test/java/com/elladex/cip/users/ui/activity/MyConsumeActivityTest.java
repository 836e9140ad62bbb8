/*
 * Robolectric tests of the member's consumption records, travel footmarks and native order
 * screens. Each test signs a member in, seeds the server's wallet with JSON records or footmarks
 * made by the three static builders, opens the screen, waits with settle() for the server's
 * answers, and then checks the RecyclerView rows. The records test also checks that once the
 * session is cleared, opening the records is refused and the sign-in screen is started instead.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.ServerTest;
import com.elladex.cip.users.model.category.PayType;
import com.elladex.cip.users.util.UserSession;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.Members;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyConsumeActivityTest extends ServerTest {

    /**
     * One entry of a record's payment breakdown. The mode is a code string that the records screen
     * is expected to turn into a label: payment("4", "200") must show as 微信支付200元 and payment("5",
     * "30") as 易豆支付30个.
     */
    private static JsonObject payment(String mode, String value) {
        JsonObject part = new JsonObject();
        part.addProperty("PaymentMode", mode);
        part.addProperty("PaymentValue", value);
        return part;
    }

    /**
     * The order number is "WX" followed by the price, so price "-280.00" gives "WX-280.00", which
     * the expanded row must show. The varargs parts become the "details" array, which is empty
     * when none are passed.
     */
    private static JsonObject record(String name, String price, JsonObject... parts) {
        JsonObject record = new JsonObject();
        record.addProperty("Name", name);
        record.addProperty("Price", price);
        record.addProperty("PaymentMode", "4");
        record.addProperty("WXuuid", "WX" + price);
        JsonArray details = new JsonArray();
        for (JsonObject part : parts) {
            details.add(part);
        }
        record.add("details", details);
        return record;
    }

    /**
     * CardId is "c-" plus the city, so tapping the Guangzhou row must start the card screen with
     * extra_id "c-广州". CountMen is always "2", which is why every row reads "（2人）".
     */
    private static JsonObject footmark(String date, String city, String card) {
        JsonObject footmark = new JsonObject();
        footmark.addProperty("Date", date);
        footmark.addProperty("City", city);
        footmark.addProperty("CardName", card);
        footmark.addProperty("CardId", "c-" + city);
        footmark.addProperty("CountMen", "2");
        return footmark;
    }

    /**
     * The paid record is added first and the plain one second. Row 0 ends up holding the record
     * added last, the one with no breakdown, and row 1 holds the paid card.
     */
    @Test
    public void aPaidOrderShowsInTheRecordsWithHowItWasPaid() throws Exception {
        Members.Member member = signIn("13700000022", "pass");
        server.wallet.addRecord(member, record("全国贵宾厅年卡", "-280.00",
                payment("4", "200"), payment("6", "50"), payment("5", "30")));
        server.wallet.addRecord(member, record("快速安检", "-60.00"));
        // the payment screens open the records once the order is paid
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // While a session exists, openMyConsume returns true and starts the records screen;
        // open(main) then builds the activity that main asked for.
        assertTrue(ActivityNavigator.openMyConsume(main));
        MyConsumeActivity records = open(main);
        settle();
        RecyclerView list = records.asRecycler().getRecyclerView();
        assertTrue(shows(list, "快速安检"));
        View paid = list.getChildAt(1);
        assertTrue(shows(paid, "全国贵宾厅年卡"));
        assertTrue(shows(paid, "280.00"));

        paid.findViewById(R.id.list_item_myconsume_showdetailsmsg_txt).performClick();
        settle();
        // The row is looked up again after the tap and settle(), rather than reusing the old view,
        // so the check sees the row as it was bound after expanding.
        paid = list.getChildAt(1);
        assertTrue(shows(paid, "订单号：WX-280.00"));
        assertTrue(shows(paid, "微信支付200元"));
        assertTrue(shows(paid, "优惠券减免50元"));
        assertTrue(shows(paid, "易豆支付30个"));
        // Mode "4" must map only to the WeChat label, not to the cash label with the same amount.
        assertFalse(shows(paid, "现金支付200元"));

        // a record without a breakdown says so
        list.getChildAt(0).findViewById(R.id.list_item_myconsume_showdetailsmsg_txt).performClick();
        settle();
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.consumu_empty).getVisibility());

        // With no session, the navigator returns false and starts the sign-in screen in place of
        // the records.
        UserSession.clear();
        assertFalse(ActivityNavigator.openMyConsume(main));
        assertEquals(LoginOrRegisterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A member with no seeded records must see the empty message and not the load-failure one, so
     * an empty answer is told apart from a failed request.
     */
    @Test
    public void aMemberWithNoRecordsIsToldSo() throws Exception {
        signIn("13700000024", "pass");
        MyConsumeActivity records = Robolectric.buildActivity(MyConsumeActivity.class).setup().get();
        settle();
        View root = records.getWindow().getDecorView();
        assertTrue(shows(root, "没有消费记录"));
        assertFalse(shows(root, "加载失败，请稍后重试"));
    }

    /**
     * There are three footmarks over two months, and the rows run newest first. The month label is
     * VISIBLE on the first row of a month and INVISIBLE, keeping its space, on later rows of the
     * same month. Row 0 (11-20) shows the month, row 1 (11-08) hides it, and row 2 (10-03) starts
     * October with "10月".
     */
    @Test
    public void theFootmarksAreShownByMonthAndOpenTheirCard() throws Exception {
        Members.Member member = signIn("13700000023", "pass");
        server.wallet.addFootmark(member, footmark("2026-10-03", "上海", "全国贵宾厅年卡"));
        server.wallet.addFootmark(member, footmark("2026-11-08", "北京", "全国贵宾厅年卡"));
        server.wallet.addFootmark(member, footmark("2026-11-20", "广州", "快速安检卡"));
        FootstepActivity footsteps = Robolectric.buildActivity(FootstepActivity.class).setup().get();
        settle();
        RecyclerView list = footsteps.asRecycler().getRecyclerView();
        assertTrue(shows(list.getChildAt(0), "20日我去了广州（2人）"));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_month).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.tv_month).getVisibility());
        assertEquals("10月", ((TextView) list.getChildAt(2).findViewById(R.id.tv_month)).getText().toString());
        // The tv_sec view of a row opens the card screen with that footmark's CardId.
        list.getChildAt(0).findViewById(R.id.tv_sec).performClick();
        Intent card = shadowOf(footsteps).getNextStartedActivity();
        assertEquals(MyCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("c-广州", card.getStringExtra("extra_id"));
    }

    /**
     * PayType.NO_PAY in extra_pay_type must select pager item 1, and the fragment at index 1 holds
     * that tab's list. Its first order opens a detail whose name is expected to be 航延险.
     */
    @Test
    public void theNativeOrderScreensOpenOnTheAskedTabAndAnOrdersDetail() throws Exception {
        signIn("13700000024", "pass");
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class,
                new Intent().putExtra("extra_pay_type", PayType.NO_PAY)).setup().get();
        settle();
        android.support.v4.view.ViewPager pager = orders.findViewById(R.id.viewpager_order);
        assertEquals(1, pager.getCurrentItem());
        RecyclerView list = ((com.elladex.cip.users.ui.fragment.OrderFragment) orders.getSupportFragmentManager()
                .getFragments().get(1)).asRecycler().getRecyclerView();
        list.getChildAt(0).performClick();
        OrderDetailActivity detail = open(orders);
        settle();
        assertEquals("航延险", ((TextView) detail.findViewById(R.id.text_order_name)).getText().toString());
    }
}
