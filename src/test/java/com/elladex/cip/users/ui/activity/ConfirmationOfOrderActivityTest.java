/*
 * Exercises buying a lounge membership card. It covers the order screen's price with the coupon it
 * applies itself or one the member picks, its checks before submitting, and the order the server
 * records. It also covers the pay screen's routes through WeChat, the UnionPay plug-in, the
 * UnionPay web page and a UnionPay card number. Every screen is built by start(), which remembers
 * its controller so closeScreens tears it down after the test. next() picks up whatever activity
 * the app last asked to start. Coupon list results are handed back to the order screen by hand
 * with receiveResult.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ServerTest;
import com.elladex.cip.users.model.AccountInfo;
import com.elladex.cip.users.model.CardProduct;
import com.elladex.cip.users.util.MembershipManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.elladex.cip.users.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.Members;
import server.Orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ConfirmationOfOrderActivityTest extends ServerTest {
    /**
     * Controllers of every screen built through start(), in creation order; closeScreens walks
     * this list after each test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Members.Member member;

    @After
    public void closeScreens() {
        // the order screens share their coupon choice in static fields until they close
        for (ActivityController<?> screen : opened) {
            // Each screen goes through pause, stop and destroy in that order, as a real close
            // would, so no screen carries its state into the next test.
            screen.pause().stop().destroy();
        }
    }

    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) throws Exception {
        // setup() takes the screen through create, start and resume, and settle() is called before
        // the screen is returned, so its opening work is done.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        settle();
        return screen.get();
    }

    private static Intent next() {
        // The main looper is idled first so that a start queued by a click is recorded before the
        // queue is read. The application's getNextStartedActivity takes and removes the oldest
        // queued intent, whichever activity asked for it.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The order screen for the lounge card of the buy tab, as its buy button opens it for a signed-in member. */
    private ConfirmationOfOrderActivity orderLoungeCard() throws Exception {
        // Signing in returns the server's record of the member, kept in the field so tests can
        // read its orders, coupons, token and profile.
        member = signIn("13800000902", "secret902");
        // The profile is deep-copied before mobile is added, so the server's record is left
        // unchanged. Wrapped under membership, it takes the shape AccountInfo is parsed from.
        JsonObject profile = member.profile.deepCopy();
        profile.addProperty("mobile", member.mobile);
        JsonObject info = new JsonObject();
        info.add("membership", profile);
        MembershipManager.setUserInfo(new Gson().fromJson(info, AccountInfo.class));
        // The card on sale is the first entry of the server's card-type list, parsed into the same
        // CardProduct the buy tab passes on.
        CardProduct card = new Gson().fromJson(server.data("membershipcard.svc/vcardtype").getAsJsonObject()
                .getAsJsonObject("data").getAsJsonArray("vcardtypes").get(0), CardProduct.class);
        // what CardDetailActivity's buy button sends
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmationOfOrderActivity.class)
                .putExtra("extra_pay_type", 0).putExtra("extra_card", card).putExtra("isShowAct", false);
        return start(ConfirmationOfOrderActivity.class, intent);
    }

    /**
     * Enters the contact name, ticks the terms switch and taps confirm, in that order. The switch
     * is set on every call, so a test wanting it unticked sets the name itself.
     */
    private static void confirm(ConfirmationOfOrderActivity order, String name) {
        ((EditText) order.findViewById(R.id.txt_contact_name)).setText(name);
        ((Switch) order.findViewById(R.id.radio_order_service)).setChecked(true);
        order.findViewById(R.id.btn_confirm).performClick();
    }

    /**
     * Reads the amount exactly as displayed, so a price comes back as a string such as 898.0.
     */
    private static String payable(ConfirmationOfOrderActivity order) {
        return ((TextView) order.findViewById(R.id.txt_pay_amount)).getText().toString();
    }

    @Test
    public void anOrderWithTheFirstCouponIsRecordedUnpaidAndUnionPayFindsNoPlugIn() throws Exception {
        ConfirmationOfOrderActivity order = orderLoungeCard();
        // 898.0 is the card's 998 less the 100-off coupon the screen applies by itself. The other
        // figures agree: 848.3 + 149.7 = 998.
        assertEquals("898.0", payable(order));

        confirm(order, "张三");
        settle();
        // The member has only this one order, so get(0) is the one just submitted, and it stays
        // UNPAID until a payment notice.
        JsonObject recorded = server.orders.ordersOf(member).get(0);
        assertEquals(Orders.UNPAID, recorded.get("status").getAsString());
        assertEquals(898.0, recorded.get("payAmt").getAsDouble(), 0.001);
        // The applied coupon's code is the member id followed by 0005, so the order carries the
        // coupon the screen chose.
        assertEquals(member.id + "0005", recorded.get("cuponCode").getAsString());
        // Submitting also stores the contact name on the member's profile held by the server.
        assertEquals("张三", member.profile.get("name").getAsString());

        // next() takes the pay screen that the order screen opened once the server accepted the
        // order.
        PayActivity pay = start(PayActivity.class, next());
        View root = pay.getWindow().getDecorView();
        assertTrue(shows(root, "898.00"));
        assertTrue(shows(root, "微信支付"));
        // Tapping this title takes the UnionPay plug-in route. With no plug-in present, a dialog
        // offers to install it, and the order is still unpaid afterwards.
        pay.findViewById(R.id.pay_type_title_Tv).performClick();
        settle();
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "完成购买需要安装银联支付控件，是否安装？"));
        assertEquals(Orders.UNPAID, server.orders.ordersOf(member).get(0).get("status").getAsString());
    }

    @Test
    public void theTermsAndTheNameAreCheckedAndTheServersRefusalShown() throws Exception {
        ConfirmationOfOrderActivity order = orderLoungeCard();
        ((EditText) order.findViewById(R.id.txt_contact_name)).setText("张三");
        // The switch is still off here, so the terms check fires even though a valid name is
        // entered.
        order.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请先阅读并同意空港易行服务条款", ShadowToast.getTextOfLatestToast());
        // From here the switch is on; an empty name and then a single character are each refused
        // with their own toast, before anything reaches the server.
        confirm(order, "");
        assertEquals("请填写联系人姓名", ShadowToast.getTextOfLatestToast());
        confirm(order, "张");
        assertEquals("姓名长度不能小于两个汉字", ShadowToast.getTextOfLatestToast());

        // the coupon the screen applied has been used in the meantime
        server.wallet.useCoupon(member, member.id + "0005");
        // The server now refuses the order because the coupon is spent, and the screen shows the
        // server's message without an order being recorded.
        confirm(order, "张三");
        settle();
        assertEquals("优惠券不可用", ShadowToast.getTextOfLatestToast());
        assertTrue(server.orders.ordersOf(member).isEmpty());
    }

    @Test
    public void aCouponChosenFromTheListOrByItsCodePricesTheOrder() throws Exception {
        ConfirmationOfOrderActivity order = orderLoungeCard();
        // The coupon row opens the coupon list. Its intent is kept so the list's result can be
        // delivered against the same request.
        order.findViewById(R.id.rl_coupon).performClick();
        Intent choose = next();
        ChoseEnableCouponListActivity coupons = start(ChoseEnableCouponListActivity.class, choose);
        View root = coupons.getWindow().getDecorView();
        assertTrue(shows(root, "贵宾厅年卡立减券"));
        assertTrue(shows(root, "全场八五折券"));
        assertTrue(shows(root, "贵宾厅50元代金券"));

        // Every row showing the fifteen-percent coupon is tapped, whether rowsShowing finds one
        // match or several.
        for (View row : rowsShowing(root, "全场八五折券")) {
            row.performClick();
        }
        coupons.findViewById(R.id.bottom_btn).performClick();
        // The list was built by hand, not started by the order screen, so its result code and data
        // are passed back to the order screen explicitly.
        shadowOf(order).receiveResult(choose, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        // 848.3 is 998 × 0.85; the coupon share recorded below is 998 − 848.3 = 149.7.
        assertEquals("848.3", payable(order));
        confirm(order, "张三");
        settle();
        JsonObject recorded = server.orders.ordersOf(member).get(0);
        assertEquals(149.7, recorded.get("cuponAmt").getAsDouble(), 0.001);
        assertEquals(848.3, recorded.get("payAmt").getAsDouble(), 0.001);

        // once paid (the payment provider's notice), the card bought carries its type and the record the coupon's part
        server.orders.markPaid(member, recorded);
        // The issued card is the first in the member's card list.
        assertEquals("101", member.cards.get(0).getAsJsonObject().get("cardtype").getAsString());
        // The consumption records are read on a new screen, and tapping the details link of the
        // first record reveals the coupon part.
        MyConsumeActivity records = Robolectric.buildActivity(MyConsumeActivity.class).setup().get();
        settle();
        records.findViewById(R.id.list_item_myconsume_showdetailsmsg_txt).performClick();
        settle();
        assertTrue(shows(records.getWindow().getDecorView(), "优惠券减免149.7元"));

        // a coupon code instead: a wrong one is refused, a known one priced by the server
        coupons = start(ChoseEnableCouponListActivity.class, choose);
        ((EditText) coupons.findViewById(R.id.coupon_code_et)).setText("NOSUCH");
        coupons.findViewById(R.id.use_coupon_code_btn).performClick();
        settle();
        assertEquals("优惠码不存在", ShadowToast.getTextOfLatestToast());
        ((EditText) coupons.findViewById(R.id.coupon_code_et)).setText("YIXING20");
        coupons.findViewById(R.id.use_coupon_code_btn).performClick();
        settle();
        // 978.0 is 20 below the card's 998.
        shadowOf(order).receiveResult(choose, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("978.0", payable(order));
    }

    @Test
    public void anH5OrderOfTwoCardsIsPricedForBoth() throws Exception {
        // the H5 buy link fixes the count; the first coupon (100 off) comes off the whole order once
        Intent h5 = new Intent(orderLoungeCard().getIntent()).putExtra("EXTRA_IS_ORDER_H5", true).putExtra("EXTRA_BUY_NUM", "2");
        ConfirmationOfOrderActivity order = start(ConfirmationOfOrderActivity.class, h5);
        // 2 × 998 = 1996, less the single 100 coupon, gives 1896.0.
        assertEquals("1896.0", payable(order));
        confirm(order, "张三");
        settle();
        assertEquals(1896.0, server.orders.ordersOf(member).get(0).get("payAmt").getAsDouble(), 0.001);
    }

    /** The pay screen for an order of the lounge card, as the order screen opens it. */
    private PayActivity payScreen() throws Exception {
        // Each pay test starts from a newly confirmed order, so there is one unpaid order of 898.
        confirm(orderLoungeCard(), "张三");
        settle();
        return start(PayActivity.class, next());
    }

    @Test
    public void weChatsPayResultReachesThePayScreen() throws Exception {
        PayActivity pay = payScreen();
        // With no WeChat app present, the pay button stops at a toast.
        pay.findViewById(R.id.btn_pay_wei).performClick();
        settle();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        // WeChat hands its result to the app's pay entry, which the pay screen hears
        WXEntryActivity entry = start(WXEntryActivity.class, new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class));
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A cancel code delivered through onResp produces the toast and closes the entry screen.
        // The looper is idled before the toast is read.
        entry.onResp(cancelled);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void aRefusedPaymentShowsTheServersMessage() throws Exception {
        PayActivity pay = payScreen();
        // Changing the server's token for the member leaves the app holding one the server no
        // longer accepts, so the next request is refused and its message shown.
        member.token = "lapsed";
        pay.findViewById(R.id.btn_pay_cmb_pay).performClick();
        settle();
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theUnionWebPaymentPageIsOpenedOverHttps() throws Exception {
        PayActivity pay = payScreen();
        pay.findViewById(R.id.btn_pay_union_pay).performClick();
        settle();
        // The web payment page is opened in another activity, whose URL extra has to begin with
        // the https address checked here.
        assertTrue(next().getStringExtra("extra_web_url").startsWith("https://pay.example:8027/"));
    }

    @Test
    public void aNineteenDigitUnionPayCardNumberIsKeptWhole() throws Exception {
        PayActivity pay = payScreen();
        pay.findViewById(R.id.btn_pay_upay).performClick();
        EditText number = start(UnionCodeActivity.class, next()).findViewById(R.id.mEditUnionCode);
        // Nineteen digits come back grouped in fours, with the last group holding the remaining
        // three.
        number.setText("6222000000000000123");
        assertEquals("6222 0000 0000 0000 123", number.getText().toString());
    }

    @Test
    public void aUnionPayCardsRankDiscountIsCheckedBeforeTheTradeNumber() throws Exception {
        PayActivity pay = payScreen();
        pay.findViewById(R.id.btn_pay_upay).performClick();
        UnionCodeActivity union = start(UnionCodeActivity.class, next());
        ((EditText) union.findViewById(R.id.mEditUnionCode)).setText("1234567890123456");
        union.findViewById(R.id.mBtUnionConfirm).performClick();
        settle();
        assertEquals("请输入正确的银联卡号", ShadowToast.getTextOfLatestToast());

        ((EditText) union.findViewById(R.id.mEditUnionCode)).setText("6226000000000000");
        union.findViewById(R.id.mBtUnionConfirm).performClick();
        settle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(shows(dialog, "银联卡等级：3"));
        // rowsShowing returns the text views in the dialog that show 确认支付, and each match is
        // tapped.
        for (View button : rowsShowing(dialog, "确认支付")) {
            button.performClick();
        }
        settle();
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "完成购买需要安装银联支付控件，是否安装？"));
    }

    /** The list rows (children of a RecyclerView), or else the text views, in the view that show the text. */
    private static List<View> rowsShowing(View view, String text) {
        // Depth first. Inside a RecyclerView, every child whose subtree shows the text is taken
        // whole as a row. Elsewhere, only TextView children that show it are taken, and any other
        // child is searched in turn.
        List<View> rows = new ArrayList<>();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // A matching child is not searched further, so a row is never returned together
                // with views inside it.
                if ((group instanceof android.support.v7.widget.RecyclerView || group.getChildAt(i) instanceof TextView)
                        && shows(group.getChildAt(i), text)) {
                    rows.add(group.getChildAt(i));
                } else {
                    rows.addAll(rowsShowing(group.getChildAt(i), text));
                }
            }
        }
        // Empty when nothing shows the text or the view is not a ViewGroup.
        return rows;
    }
}
