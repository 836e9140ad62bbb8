/*
 * Exercises SimpleWebActivity through its WebView's shadow, in three areas. The first is the 我的
 * tab tiles, which build the page URLs from string resources, the session token and the member id.
 * The second is link interception, for buy links and for external app schemes. The third is each
 * method of the JsBridge registered as "android". Pages are opened with openWeb, taps on links are
 * simulated by follow, and bridge methods are called directly on the registered object, with the
 * main looper idled so that posted work runs before checks.
 */
package com.elladex.cip.users.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.elladex.cip.users.FakeContacts;
import com.elladex.cip.users.R;
import com.elladex.cip.users.ServerTest;
import com.elladex.cip.users.ui.activity.SimpleWebActivity.JsBridge;
import com.elladex.cip.users.util.UserSession;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SimpleWebActivityTest extends ServerTest {
    /**
     * A page on the local test server, used as the page that links and bridge calls start from.
     * Only its URL matters to the checks.
     */
    private static final String PAGE = "http://127.0.0.1:18761/h5/VVip/src/index.html";

    /**
     * Builds and sets up the screen from the given intent, then idles the main looper so work
     * posted during setup has run before the caller looks at the screen.
     */
    public static SimpleWebActivity openWeb(Intent intent) {
        SimpleWebActivity activity = Robolectric.buildActivity(SimpleWebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The content WebView is mWebContent. Its shadow records the loads, extra headers, the client
     * and the JavaScript interfaces that the tests read.
     */
    public static WebView web(SimpleWebActivity activity) {
        return activity.findViewById(R.id.mWebContent);
    }

    /** The page navigates to the URL, as a tapped link does. */
    public static void follow(SimpleWebActivity activity, String url) {
        // The client's override hook is called directly, because the shadow WebView does not
        // navigate by itself. Its return value is ignored, and only the effects that follow are
        // checked.
        shadowOf(web(activity)).getWebViewClient().shouldOverrideUrlLoading(web(activity), url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen on its 我的 tab. */
    public static MainActivity myTab() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        settle();
        return main;
    }

    /** Taps the tile that shows the name (tiles open on release) and returns what it started. */
    public static Intent tapTile(MainActivity main, String name) {
        View tile = find(main.getWindow().getDecorView(), name);
        // Climbs until the parent is the GridView, so the event goes to the grid cell itself
        // rather than to its text. If the name is not shown at all, find gives null and the loop
        // fails.
        while (!(tile.getParent() instanceof GridView)) {
            tile = (View) tile.getParent();
        }
        // Only an UP event is sent, at time 0 and position (0,0), without a DOWN before it. Tiles
        // that act on release start their screen from this alone.
        tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        return shadowOf(main).getNextStartedActivity();
    }


    @Test
    public void myTabOpensTheOrderBankCardVipAndInvitePages() throws Exception {
        // name and chargeMembershipType are set on the member's profile before the main screen
        // loads, so the 我的 tab can read them.
        JsonObject profile = signIn("13800000001", "abc123").profile;
        profile.addProperty("name", "李四");
        profile.addProperty("chargeMembershipType", "1");
        MainActivity main = myTab();
        String token = UserSession.getToken();

        Intent all = tapTile(main, "全部订单");
        assertEquals(SimpleWebActivity.class.getName(), all.getComponent().getClassName());
        // The all-orders URL is url_card_order followed by the token, stype=4, membership_id=10001
        // and compate=true. The value 10001 also appears as the invite parameter below.
        assertEquals(main.getString(R.string.url_card_order) + token + "&stype=4&membership_id=10001&compate=true",
                all.getStringExtra("extra_web_url"));
        // The other two order tiles differ only in stype, 1 for 待支付 and 5 for 未使用, and only their
        // prefixes are checked.
        assertTrue(tapTile(main, "待支付").getStringExtra("extra_web_url").startsWith(main.getString(R.string.url_card_paying) + token + "&stype=1"));
        assertTrue(tapTile(main, "未使用").getStringExtra("extra_web_url").startsWith(main.getString(R.string.url_card_be_used) + token + "&stype=5"));
        Intent bank = tapTile(main, "银行卡");
        assertEquals(MyBankCardWebViewActivity.class.getName(), bank.getComponent().getClassName());
        assertEquals(main.getString(R.string.url_card_bin) + token, bank.getStringExtra("extra_web_url"));
        assertEquals(main.getString(R.string.url_invite) + "10001&access_token=" + token,
                tapTile(main, "邀请好友").getStringExtra("extra_web_url"));
        // With chargeMembershipType "1" the VIP right image is visible. Its URL adds the
        // membership id, the phone and the profile name set above.
        assertTrue(main.findViewById(R.id.img_account_vip_right).isShown());
        main.findViewById(R.id.img_account_vip_right).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("extra_web_url")
                .startsWith(main.getString(R.string.vip_value_added_url_url) + token + "&membership_id=10001&phone=13800000001&name=李四"));

        SimpleWebActivity page = openWeb(all);
        assertEquals(all.getStringExtra("extra_web_url"), shadowOf(web(page)).getLastLoadedUrl());
        // The page loads exactly the tile's URL, and the WebView's user agent must end with the
        // app's own suffix.
        assertTrue(web(page).getSettings().getUserAgentString().endsWith("; Trvokcip4Android"));
    }

    @Test
    public void aBuyLinkOrdersTheCardsSpecialAndGoesToPay() throws Exception {
        signIn("13800000002", "abc123");
        SimpleWebActivity page = openWeb(new Intent().putExtra("extra_web_url", PAGE));
        // A link to the elytcipusers path that carries code 101, a URL-encoded card_name and price
        // 698 becomes an order. The pay screen gets a 14-digit order number, line price L101 and
        // the amount 698, and the web screen finishes.
        follow(page, "http://127.0.0.1:18761/elytcipusers?code=101&card_name=%E5%B9%B4%E5%8D%A1&price=698");
        settle();
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getStringExtra("extra_order_no").matches("\\d{14}"));
        assertEquals("L101", pay.getStringExtra("extra_line_price"));
        assertEquals("698", pay.getStringExtra("EXTRA_PAY_AMT"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void buyLinksAreRefusedForUnknownCardsWrongPricesAndWithoutSignIn() throws Exception {
        // With the session cleared, the buy link starts LoginOrRegisterActivity instead of an
        // order.
        UserSession.clear();
        SimpleWebActivity page = openWeb(new Intent().putExtra("extra_web_url", PAGE));
        follow(page, "http://127.0.0.1:18761/elytcipusers?code=101&card_name=x&price=698");
        assertEquals(LoginOrRegisterActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        signIn("13800000003", "abc123");
        // Card 103 has no special, so the link is refused with the 该卡暂无特惠 toast.
        follow(page, "http://127.0.0.1:18761/elytcipusers?code=103&card_name=x&price=599");
        settle();
        assertEquals("该卡暂无特惠", ShadowToast.getTextOfLatestToast());
        // a page's own special code at a price that is not the special's
        ((JsBridge) shadowOf(web(page)).getJavascriptInterface("android"))
                .goToBuy("年卡", "", "1", "1", "L101", "SP101", "1", "", "");
        settle();
        assertEquals("订单金额有误", ShadowToast.getTextOfLatestToast());
        // Neither refusal may start a screen. The login intent was already taken from the queue
        // above, so null is expected here.
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    /** What a bridge call started from a fresh page: the screen's class name or the intent's action. */
    private static String call(Consumer<JsBridge> script) {
        SimpleWebActivity page = openWeb(new Intent().putExtra("extra_web_url", PAGE));
        script.accept((JsBridge) shadowOf(web(page)).getJavascriptInterface("android"));
        // idleFor moves the main looper clock on by 200 ms, so bridge work that is posted with a
        // delay also runs before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent intent = shadowOf(page).getNextStartedActivity();
        // The result is the started intent's short class name with ".ui.activity." removed, or its
        // action when it has no component. If nothing was started, it is "finished " plus the
        // result code when the page is finishing, and null otherwise. For example,
        // ".ui.activity.PayActivity" becomes "PayActivity", and a page finishing with 1001 gives
        // "finished 1001".
        return intent == null ? (page.isFinishing() ? "finished " + shadowOf(page).getResultCode() : null)
                : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getShortClassName().replace(".ui.activity.", "");
    }

    @Test
    public void eachBridgeMethodReachesTheScreenItNames() throws Exception {
        signIn("13800000004", "abc123");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("ConfirmationOfOrderActivity", call(js -> js.goToBuy("年卡", "", "998", "2", "L101", "", "1", "c1", "")));
        assertEquals("PayActivity", call(js -> js.BoardingPassGoToPay("登机牌", "30", "30", "0", "", "0", "O1", "L9", "30", "c1", "", "", "")));
        assertEquals("PayActivity", call(js -> js.VVIPGoToPay("要客", "L8", "500", "500", "0", "", "0", "", "O2", "500", "c1", "", "1")));
        assertEquals("PayActivity", call(js -> js.coffeeGoPay("L7", "20", "20", "0", "", "0", "1", "O3", "L7", "1", "20", "2", "app_buy", "咖啡", "p1")));
        assertEquals("PayActivity", call(js -> js.flightTicketGoToPay("机票", "900", "900", "0", "", "0", "O4", "L6", "900", "3", "r", "2")));
        assertEquals("PayActivity", call(js -> js.OpenVIPGoToPayAndroid("开通", "100", "100", "0", "", "0", "O5", "L5", "100", "1", "4")));
        assertEquals("PayActivity", call(js -> js.carGoToPay("礼宾车", "80", "80", "0", "", "0", "O6", "L4", "80", "", "1", "20")));
        assertEquals("PayActivity", call(js -> js.shopPay("50", "50", "0")));
        // cmbPayJump starts nothing. It finishes the page with result code 1001.
        assertEquals("finished 1001", call(JsBridge::cmbPayJump));
        // MyCouponActivity308 and MyCarCouponActivity308 are class names that end in 308; the
        // number is not appended by call.
        assertEquals("MyCouponActivity308", call(js -> js.ToMyCoupon("c", "n")));
        assertEquals("BindCardActivity", call(JsBridge::goToBindBankCard));
        assertEquals("MyCardActivity", call(JsBridge::ToMyCard));
        assertEquals("PointActivity", call(JsBridge::ToYidou));
        assertEquals("MyCarCouponActivity308", call(JsBridge::ToLibinche));
        assertEquals("SimpleWebActivity", call(JsBridge::AuthorizeSuccess));
        assertEquals("FlightReminderActivity", call(JsBridge::ToFlightRemind));
        // The JSON handed to buyRest begins with a U+FEFF byte-order mark before the object, and
        // the call must still reach the lounge detail screen.
        assertEquals("SimpleItemDetailActivity", call(js -> js.buyRest("\uFEFF{\"area_id\":\"5\"}")));
        assertEquals("MyCardActivity", call(JsBridge::useItNow));
        assertEquals("BankRightRightDetailsActivity", call(js -> js.noCooperationNavigator("B1", "I1", "T1")));
        assertEquals("MainActivity", call(JsBridge::goHome));
        // returnToHome finishes with result code 0, which is Activity.RESULT_CANCELED.
        assertEquals("finished 0", call(JsBridge::returnToHome));
        // h5toAndroid starts an implicit ACTION_PICK with no component, so call returns the
        // action.
        assertEquals(Intent.ACTION_PICK, call(JsBridge::h5toAndroid));

        SimpleWebActivity page = openWeb(new Intent().putExtra("extra_web_url", PAGE));
        WebView web = web(page);
        JsBridge js = (JsBridge) shadowOf(web).getJavascriptInterface("android");
        js.changeTitle("贵宾厅");
        assertTrue(shows(page.getWindow().getDecorView(), "贵宾厅"));
        js.goDetails_to("m");
        // goDetails_to shows its argument in a toast after a fixed prefix.
        assertEquals("this....m", ShadowToast.getTextOfLatestToast());
        js.goVipCenter();
        shadowOf(Looper.getMainLooper()).idle();
        // goVipCenter loads vip_center_url followed by the token in the same WebView, after a
        // looper idle.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(page.getString(R.string.vip_center_url) + UserSession.getToken()));

        // the page's contact button: the picked contact goes back to the page
        js.h5toAndroid();
        Intent pick = shadowOf(page).getNextStartedActivity();
        // The picked contact's URI comes from FakeContacts.install. The screen then runs the
        // page's people function with that contact's name and number.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(FakeContacts.install()));
        assertEquals("javascript:people(\"张三\",\"13912345678\")", shadowOf(web).getLastLoadedUrl());

        // the phone numbers: the dialer opens with the number
        ShadowPackageManager pm = shadowOf(page.getPackageManager());
        ComponentName dialer = new ComponentName("com.android.dialer", "Dialer");
        pm.addActivityIfNotPresent(dialer);
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addDataScheme("tel");
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(dialer, dial);
        // callCarOwner shows a dialog that names the number, and confirming it starts the dial
        // with a tel: URI.
        js.callCarOwner("13900000000");
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拨打电话: 13900000000"));
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("tel:13900000000", shadowOf(page).getNextStartedActivity().getDataString());
        // callService's confirm button, call_dialog_ok, is found in the page's own view tree once
        // the looper has run. Clicking it dials the service number.
        js.callService("4000000000");
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.call_dialog_ok).performClick();
        assertEquals("tel:4000000000", shadowOf(page).getNextStartedActivity().getDataString());
    }

    @Test
    public void payAndAppLinksOpenTheirAppsAndWeChatPayPagesGetTheReferer() throws Exception {
        SimpleWebActivity page = openWeb(new Intent().putExtra("extra_web_url", PAGE));
        // Links with the alipays and weixin pay-app schemes leave the WebView as started intents
        // that carry the same URI.
        follow(page, "alipays://platformapi/startApp?appId=1");
        assertEquals("alipays://platformapi/startApp?appId=1", shadowOf(page).getNextStartedActivity().getDataString());
        follow(page, "weixin://wap/pay?prepayid=1");
        assertEquals("weixin://wap/pay?prepayid=1", shadowOf(page).getNextStartedActivity().getDataString());
        // An intent: URI is parsed into an intent. That intent targets the package named in it and
        // carries CATEGORY_BROWSABLE.
        follow(page, "intent://platformapi/startApp?x=1#Intent;scheme=other;package=com.other.app;end");
        Intent app = shadowOf(page).getNextStartedActivity();
        assertEquals("com.other.app", app.getPackage());
        assertTrue(app.hasCategory(Intent.CATEGORY_BROWSABLE));
        follow(page, "https://wx.tenpay.com/pay?x=1");
        assertEquals("https://wx.tenpay.com/pay?x=1", shadowOf(web(page)).getLastLoadedUrl());
        assertEquals("https://wtest.merchant.example", shadowOf(web(page)).getLastAdditionalHttpHeaders().get("Referer"));
    }
}
