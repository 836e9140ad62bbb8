/*
 * Robolectric tests of valet parking, from the entry screen through booking, the order detail in
 * each server status, booking the car's return and settling the fee. The order lives as a
 * JsonObject in the server's ValetParking. Tests change its status and fields directly and then
 * build a ParkDetailActivity, which shows the fragment for that status. next follows navigation by
 * asserting the class of the last started activity and building it. The click, submit, type, pick
 * and confirm helpers drive the views: click only idles the main looper, while submit also settles
 * so the server's reply arrives. member is set by signedIn and read by booked, so signedIn must
 * run first.
 */
package com.elladex.cip.users.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ServerTest;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.ui.fragment.CancelOrderFragment;
import com.elladex.cip.users.ui.fragment.ParkOrderSuccessFragment;
import com.elladex.cip.users.ui.fragment.ParkOrderWaitFragment;
import com.elladex.cip.users.ui.fragment.ParkStopCarFinishedFragment;
import com.elladex.cip.users.ui.fragment.ParkStopCarFragment;
import com.elladex.cip.users.ui.fragment.ParkTakeCarBookFragment;
import com.elladex.cip.users.ui.fragment.ParkTakeCarFinishFragment;
import com.elladex.cip.users.ui.fragment.ParkTakeCaringFragment;
import com.elladex.cip.users.ui.fragment.ParkWaitCarFragment;
import com.elladex.cip.users.util.CardReceivePrefs;
import com.elladex.cip.users.util.LocationHelper;
import com.elladex.cip.users.util.MembershipManager;
import com.elladex.cip.users.util.UserSession;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import server.Members;
import server.ValetParking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Valet parking, from its entry ParkCheckOrderActivity. */
public class ParkCheckOrderActivityTest extends ServerTest {

    /**
     * Null until signedIn runs; booked and every ValetParking.orderOf lookup depend on it.
     */
    private Members.Member member;

    /** Signed in, with the member's profile loaded as the app keeps it after signing in. */
    private void signedIn() throws InterruptedException {
        member = signIn("13800000021", "secret21");
        // The profile is fetched with the token that signIn left in UserSession, and the
        // response's mData is handed to MembershipManager.
        MembershipManager.setUserInfo(answer(ApiServiceFactory.createMobileApi()
                .getMyMember(UserSession.getToken())).mData);
    }

    /** An order booked at Beijing Capital for a future day; the member's order on the server. */
    private JsonObject booked() throws InterruptedException {
        // Books for 2030-01-01 08:00 at PEK T3 with plate 京A12345 and flight CA1234, then returns
        // the JSON the server holds. Because that same object is what the server holds, later
        // addProperty calls change what the app fetches.
        answer(ApiServiceFactory.createFileApi().createOrder(UserSession.getToken(), "101", member.id,
                "2030-01-01 08:00:00", "北京首都国际机场", "PEK", "T3", "京A12345", "CA1234", null, null));
        return ValetParking.of(server).orderOf(member);
    }

    /** The valet parking as the member opens it: the detail of the order the server reports. */
    private ParkDetailActivity openDetail() throws InterruptedException {
        ParkCheckOrderActivity check = Robolectric.buildActivity(ParkCheckOrderActivity.class).setup().get();
        settle();
        // When the server reports an order, the entry screen goes on to its detail; next fails if
        // anything else was started.
        return next(check, ParkDetailActivity.class);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        // Takes the last started intent, asserts that it targets type, builds the activity from it
        // and settles, so the activity's first request is answered before it is returned.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    private static Fragment shown(ParkDetailActivity detail) {
        // The fragment that ParkDetailActivity put in fragment_container for the order's current
        // status.
        return detail.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Leaves the page shown and tells whether the location that it started still runs. */
    private static boolean stillLocatingAfterLeaving(ParkDetailActivity detail) throws Exception {
        Fragment page = shown(detail);
        // commitNow removes the page synchronously, so its teardown has run before the field is
        // read. getDeclaredField looks only at the fragment's own class, so a page whose
        // locationHelper field is declared elsewhere throws NoSuchFieldException.
        detail.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        Field helper = page.getClass().getDeclaredField("locationHelper");
        helper.setAccessible(true);
        // true means the location client kept running after its page was removed.
        return ((LocationHelper) helper.get(page)).locationClient.isStarted();
    }


    /** Taps the view and lets the main thread handle what follows. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view that asks the server, and lets its answer come back. */
    private static void submit(View view) throws InterruptedException {
        view.performClick();
        settle();
    }

    /** Types the text a key at a time, as a user does. */
    private static void type(View edit, String text) {
        // Each character is appended separately so the field's text handling sees one key at a
        // time; the form test relies on this to see a leading digit refused and letters
        // upper-cased.
        for (char c : text.toCharArray()) {
            ((EditText) edit).getText().append(c);
        }
    }

    /** Picks the item of the list dialog shown last. */
    private static void pick(String item) {
        // Items are matched by String.valueOf, and the click uses the position. getChildAt(i) may
        // be null for a row that is not laid out. When nothing matches, an AssertionError names
        // the missing item.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                items.performItemClick(items.getChildAt(i), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    private static void confirm() throws InterruptedException {
        // Presses the positive button of the latest dialog and settles, since the confirmations
        // here send a request.
        submit(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void bookAndCancelValetParking() throws Exception {
        signedIn();
        ParkCheckOrderActivity check = Robolectric.buildActivity(ParkCheckOrderActivity.class).setup().get();
        settle();
        SimpleSingleChoseActivity cities = next(check, SimpleSingleChoseActivity.class);
        View city = find(cities.getWindow().getDecorView(), "北京");
        // The found text may sit inside a clickable row, so its parent is clicked when the text
        // itself is not clickable.
        click(city.isClickable() ? city : (View) city.getParent());
        ParkActivity parks = next(cities, ParkActivity.class);
        assertEquals("北京", CardReceivePrefs.getParkCity(parks));
        assertTrue(shows(parks.getWindow().getDecorView(), "北京大兴国际机场"));
        View airport = find(parks.getWindow().getDecorView(), "北京首都国际机场");
        // The commit button is looked up two levels above the airport name, so it is the button in
        // that airport's own row.
        click(((View) airport.getParent().getParent()).findViewById(R.id.book_commit_bnt));

        ParkOrderFormActivity form = next(parks, ParkOrderFormActivity.class);
        click(form.findViewById(R.id.label_park_order_car_address));
        pick("京");
        type(form.findViewById(R.id.edit_park_order_license_num), "a12345");
        click(form.findViewById(R.id.label_park_order_terminal));
        pick("T3");
        click(form.findViewById(R.id.label_park_order_date));
        // The date dialog is accepted with its default choice.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure));
        type(form.findViewById(R.id.edit_park_order_flight_no), "ca1234");
        type(form.findViewById(R.id.edit_park_order_remark), "后备箱有行李");
        submit(form.findViewById(R.id.btn_park_order));

        JsonObject order = ValetParking.of(server).orderOf(member);
        // Status "0" is the newly booked order, which ParkOrderWaitFragment shows as 等待接单.
        assertEquals("0", order.get("status").getAsString());
        assertEquals("京A12345", order.get("car_no").getAsString());
        assertEquals("T3", order.get("in_terminal").getAsString());
        assertEquals("CA1234", order.get("in_flight_no").getAsString());
        assertEquals("后备箱有行李", order.get("comment").getAsString());
        assertTrue(form.isFinishing());
        ParkDetailActivity detail = next(form, ParkDetailActivity.class);
        assertTrue(shown(detail) instanceof ParkOrderWaitFragment);
        assertTrue(shows(detail.getWindow().getDecorView(), "京A12345"));
        assertTrue(shows(detail.getWindow().getDecorView(), "等待接单"));

        click(detail.findViewById(R.id.button_cancel_order_wait));
        confirm();
        // Cancelling sets the server's status to "1", finishes the detail and reopens the airport
        // list.
        assertEquals("1", order.get("status").getAsString());
        assertTrue(detail.isFinishing());
        ParkActivity again = next(detail, ParkActivity.class);
        assertTrue(shows(again.getWindow().getDecorView(), "北京首都国际机场"));
    }

    @Test
    public void orderFormRulesAndRefusal() throws Exception {
        // without a session the valet parking asks to sign in
        UserSession.clear();
        ParkCheckOrderActivity check = Robolectric.buildActivity(ParkCheckOrderActivity.class).setup().get();
        // Without a session, the entry starts sign-in and finishes itself at once.
        assertEquals(LoginOrRegisterActivity.class.getName(),
                shadowOf(check).getNextStartedActivity().getComponent().getClassName());
        assertTrue(check.isFinishing());

        signedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkOrderFormActivity.class);
        // The form gets the first airport of the server's airportList data as extra_park_item,
        // skipping the city and airport screens.
        intent.putExtra("extra_park_item", new com.google.gson.Gson().fromJson(
                server.data("api/edaibo/airportList").getAsJsonObject().getAsJsonArray("data").get(0),
                com.elladex.cip.users.model.Airport.class));
        ParkOrderFormActivity form = Robolectric.buildActivity(ParkOrderFormActivity.class, intent).setup().get();
        settle();
        assertFalse(form.findViewById(R.id.btn_park_order).isEnabled());

        // the plate starts with a letter, after the province
        type(form.findViewById(R.id.edit_park_order_license_num), "1");
        // A digit as the first plate character is refused with a toast asking for the province,
        // and it is not kept.
        assertEquals("请选择车牌所属省份", ShadowToast.getTextOfLatestToast());
        type(form.findViewById(R.id.edit_park_order_license_num), "a1234");
        submit(form.findViewById(R.id.btn_park_order));
        // After "a1234" there are only five characters, so the submit is refused with a toast
        // asking for six.
        assertEquals("请输入6位验证码", ShadowToast.getTextOfLatestToast());
        type(form.findViewById(R.id.edit_park_order_license_num), "56");
        // The field holds six characters at most: typing "56" after "A1234" keeps only the "5",
        // giving A12345.
        assertEquals("A12345", ((EditText) form.findViewById(R.id.edit_park_order_license_num)).getText().toString());
        submit(form.findViewById(R.id.btn_park_order));
        assertEquals("请选择返回日期", ShadowToast.getTextOfLatestToast());
        assertNull(ValetParking.of(server).orderOf(member));

        // the server refuses a member whose sign-in has lapsed
        click(form.findViewById(R.id.label_park_order_car_address));
        pick("沪");
        click(form.findViewById(R.id.label_park_order_terminal));
        pick("T1");
        click(form.findViewById(R.id.label_park_order_date));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure));
        // Changing the member's token on the server makes the app's token stale. The server then
        // refuses with 请重新登录, no order is made, and the form stays open.
        member.token = "lapsed";
        submit(form.findViewById(R.id.btn_park_order));
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(ValetParking.of(server).orderOf(member));
        assertFalse(form.isFinishing());
    }

    @Test
    public void aCancelTheServerRefusesTakesDownItsProgress() throws Exception {
        signedIn();
        JsonObject order = booked();
        ParkDetailActivity detail = Robolectric.buildActivity(ParkDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ParkDetailActivity.class)).setup().get();
        settle();
        // the driver has taken the car meanwhile
        order.addProperty("status", "5");
        click(detail.findViewById(R.id.button_cancel_order_wait));
        confirm();
        assertEquals("当前状态不能取消订单", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void detailShowsTheStateTheServerReports() throws Exception {
        signedIn();
        JsonObject order = booked();
        order.addProperty("in_addr", "T3航站楼P2停车场");
        order.addProperty("latitude", "40.08");
        order.addProperty("longitude", "116.59");
        order.addProperty("in_des_name", "王师傅");
        order.addProperty("in_des_mobile", "13900000001");
        order.addProperty("in_time", "2030-01-01 08:10:00");
        order.addProperty("fetch_code", "K0815");
        order.addProperty("out_time", "2030-01-03 09:40:00");
        // Each status is set on the same order and a fresh detail is built. The shown fragment's
        // class must match, and the status is used as the assertion message.
        String[][] states = {{"3", ParkOrderSuccessFragment.class.getName()}, {"4", ParkWaitCarFragment.class.getName()},
                {"5", ParkStopCarFragment.class.getName()}, {"9", ParkTakeCaringFragment.class.getName()},
                {"12", CancelOrderFragment.class.getName()}};
        for (String[] state : states) {
            order.addProperty("status", state[0]);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkDetailActivity.class);
            ParkDetailActivity detail = Robolectric.buildActivity(ParkDetailActivity.class, intent).setup().get();
            settle();
            assertEquals(state[0], state[1], shown(detail).getClass().getName());
            if (state[0].equals("3")) {
                // directions from where the location service puts the member to the meeting place
                ComponentName browser = new ComponentName("browser", "Browser");
                IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
                web.addCategory(Intent.CATEGORY_DEFAULT);
                web.addDataScheme("http");
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
                click(detail.findViewById(R.id.button_open_direction));
                String map = shadowOf(detail).getNextStartedActivity().getDataString();
                assertTrue(map, map.startsWith("http://api.map.baidu.com/direction?origin=latlng:39.904"));
                assertTrue(map, map.contains("destination=latlng:40.08,116.59|name:T3航站楼P2停车场"));
            }
            if (state[0].equals("4")) {
                // the driver's phone opens the dialer
                Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:13900000001"));
                // A dialer is registered for the tel: intent so the phone button's ACTION_DIAL
                // resolves.
                ResolveInfo dialer = new ResolveInfo();
                dialer.activityInfo = new android.content.pm.ActivityInfo();
                dialer.activityInfo.packageName = "dialer";
                dialer.activityInfo.name = "Dialer";
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(dial, dialer);
                assertTrue(shows(detail.getWindow().getDecorView(), "王师傅\n13900000001"));
                click(detail.findViewById(R.id.button_phone));
                Intent started = shadowOf(detail).getNextStartedActivity();
                assertEquals(Intent.ACTION_DIAL, started.getAction());
                assertEquals("tel:13900000001", started.getDataString());
            }
            if (state[0].equals("9")) {
                // From in_time 2030-01-01 08:10 to out_time 2030-01-03 09:40: 48 hours to 01-03
                // 08:10, plus 1 h 30 min, is 49小时30分钟.
                assertTrue(shows(detail.getWindow().getDecorView(), "49小时30分钟"));
            }
            if (state[0].equals("3") || state[0].equals("4") || state[0].equals("9")) {
                // Statuses 3, 4 and 9 show pages that start locating, and each must stop it when
                // removed.
                assertFalse(stillLocatingAfterLeaving(detail));
            }
            if (state[0].equals("12")) {
                // an order that is over opens the airports of the city again
                assertTrue(detail.isFinishing());
            }
        }
    }

    @Test
    public void bookTheReturn() throws Exception {
        signedIn();
        JsonObject order = booked();
        // Status "6" shows the car-parked page. The first return submit is refused with 请输入联系人姓名
        // and the status stays 6. After T2 is picked, the server moves the order to "7" with that
        // terminal and an out_plan_time of 2030-01-01 08:00:00.
        order.addProperty("status", "6");
        order.addProperty("in_time", "2030-01-01 08:10:00");
        order.addProperty("fetch_code", "K0815");
        ParkDetailActivity detail = openDetail();
        assertTrue(shown(detail) instanceof ParkStopCarFinishedFragment);
        click(detail.findViewById(R.id.btn_book_take_car));
        ParkTakeCarBookActivity book = next(detail, ParkTakeCarBookActivity.class);

        click(book.findViewById(R.id.label_park_order_date));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure));
        submit(book.findViewById(R.id.book_commit_bnt));
        assertEquals("请输入联系人姓名", ShadowToast.getTextOfLatestToast());
        assertEquals("6", order.get("status").getAsString());

        click(book.findViewById(R.id.label_park_order_terminal));
        pick("T2");
        submit(book.findViewById(R.id.book_commit_bnt));
        assertEquals("7", order.get("status").getAsString());
        assertEquals("T2", order.get("out_terminal").getAsString());
        assertEquals("2030-01-01 08:00:00", order.get("out_plan_time").getAsString());
        assertTrue(book.isFinishing());
        // The detail was not finished, so settling lets it fetch the new status and switch to
        // ParkTakeCarBookFragment.
        settle();
        assertTrue(shown(detail) instanceof ParkTakeCarBookFragment);
        assertTrue(shows(detail.getWindow().getDecorView(), "2030-01-01 08:00"));
        assertFalse(stillLocatingAfterLeaving(detail));
    }

    @Test
    public void settleTheFee() throws Exception {
        signedIn();
        JsonObject order = booked();
        order.addProperty("status", "11");
        order.addProperty("in_time", "2030-01-01 08:10:00");
        order.addProperty("out_time", "2030-01-03 09:40:00");
        order.addProperty("out_des_name", "李师傅");
        order.addProperty("out_des_mobile", "13900000002");
        ParkDetailActivity detail = openDetail();
        assertTrue(shown(detail) instanceof ParkTakeCarFinishFragment);
        // three days begun, 30 yuan a day
        assertTrue(shows(detail.getWindow().getDecorView(), "90.00"));

        // without a coupon the fee is paid online: not paid, the order stays open
        click(detail.findViewById(R.id.btn_submit));
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // Pay type 4 opens PayActivity, which shows the airport and 90.00. Opening it does not
        // pay, so the status stays "11".
        assertEquals(4, pay.getIntExtra("extra_pay_type", 0));
        PayActivity payment = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        settle();
        assertTrue(shows(payment.getWindow().getDecorView(), "北京首都国际机场"));
        assertTrue(shows(payment.getWindow().getDecorView(), "90.00"));
        assertEquals("11", order.get("status").getAsString());

        // An unknown code is refused by the server with 优惠券不可用.
        type(detail.findViewById(R.id.edit_coupon), "NOPE");
        submit(detail.findViewById(R.id.btn_coupon));
        assertEquals("优惠券不可用", ShadowToast.getTextOfLatestToast());

        ((EditText) detail.findViewById(R.id.edit_coupon)).setText("");
        // The field is cleared first because type only appends. DB100 brings the fee to 0.00, and
        // the button then reads 提交, so submitting closes the order as status "12" without going to
        // payment.
        type(detail.findViewById(R.id.edit_coupon), "DB100");
        submit(detail.findViewById(R.id.btn_coupon));
        assertTrue(shows(detail.getWindow().getDecorView(), "0.00"));
        assertTrue(shows(detail.getWindow().getDecorView(), "提交"));
        submit(detail.findViewById(R.id.btn_submit));
        assertEquals("12", order.get("status").getAsString());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        // the records show the fee, named by the airport, and the coupon's part
        MyConsumeActivity records = open(MyConsumeActivity.class, shadowOf(detail).getNextStartedActivity());
        records.findViewById(R.id.list_item_myconsume_showdetailsmsg_txt).performClick();
        settle();
        assertTrue(shows(records.getWindow().getDecorView(), "北京首都国际机场"));
        assertTrue(shows(records.getWindow().getDecorView(), "优惠券减免90元"));
    }
}
