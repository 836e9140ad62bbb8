/*
 * Robolectric tests of the JavaScript bridge that MyWebViewActivity registers as "android" on its
 * WebView. The first test calls each bridge method as page script would and checks the activity
 * started, the toast shown or the script sent back. The second shows that once the WebView client
 * is told a page of another host has started, the contacts, order and payment calls start nothing.
 */
package com.elladex.cip.users.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.elladex.cip.users.FakeContacts;
import com.elladex.cip.users.R;
import com.elladex.cip.users.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyWebViewActivityTest extends ServerTest {

    @Test
    public void theOrderPagesBridgeReachesItsScreens() throws Exception {
        signIn("13800000022", "abc123");
        // The page is on the host of this URL, which is the host the bridge lets use the contacts
        // and payment calls.
        String url = "http://127.0.0.1:18761/h5/AppOrder/src/OrderDetail.html?token=t&order_no=O1";
        MyWebViewActivity page = Robolectric.buildActivity(MyWebViewActivity.class,
                new Intent().putExtra("extra_web_url", url)).setup().get();
        WebView web = page.findViewById(R.id.safety_web_view_safety);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        MyWebViewActivity.JsBridge js = (MyWebViewActivity.JsBridge) shadowOf(web).getJavascriptInterface("android");

        js.womenKing38("101", "998", "年卡");
        Intent order = shadowOf(page).getNextStartedActivity();
        assertEquals(ConfirmationOfOrderActivity.class.getName(), order.getComponent().getClassName());
        // womenKing38 opens the order confirmation with pay type 6.
        assertEquals(6, order.getIntExtra("extra_pay_type", 0));
        js.ToFlightRemind();
        assertEquals(FlightReminderActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        js.showToast();
        // showToast starts nothing at once. The main looper is run forward one second before the
        // card screen, titled 我的卡, can be read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("我的卡", shadowOf(page).getNextStartedActivity().getStringExtra("mycardtitle"));
        js.infoToMobile("已提交");
        assertEquals("已提交", ShadowToast.getTextOfLatestToast());

        js.h5toAndroid();
        Intent pick = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picker's result is fed back with the row FakeContacts installs. The bridge then
        // answers the page with a people(name, number) script call.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(FakeContacts.install()));
        assertEquals("people(\"张三\",\"13912345678\")", shadowOf(web).getLastEvaluatedJavascript());

        // Of the eleven strings, the seventh, "O5", reaches PayActivity as extra_order_no, and 200
        // ms later the web screen has finished itself.
        js.OpenVIPGoToPayAndroid("c1", "100", "100", "0", "", "0", "O5", "L5", "100", "1", "4");
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("O5", pay.getStringExtra("extra_order_no"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPageOfAnotherHostGetsNoContactsOrPayment() {
        // No member is signed in here, and the page loads from the same URL as the first test.
        String url = "http://127.0.0.1:18761/h5/AppOrder/src/OrderDetail.html?token=t&order_no=O1";
        MyWebViewActivity page = Robolectric.buildActivity(MyWebViewActivity.class,
                new Intent().putExtra("extra_web_url", url)).setup().get();
        WebView web = page.findViewById(R.id.safety_web_view_safety);
        // Only onPageStarted is told of the other host, and nothing is loaded. The bridge
        // therefore judges the host by the page last started, not by the URL loaded at setup.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://other.example/pay.html", null);
        MyWebViewActivity.JsBridge js = (MyWebViewActivity.JsBridge) shadowOf(web).getJavascriptInterface("android");

        js.h5toAndroid();
        js.womenKing38("101", "998", "年卡");
        js.OpenVIPGoToPayAndroid("c1", "100", "100", "0", "", "0", "O5", "L5", "100", "1", "4");
        // None of the three calls started an activity, so no started intent is recorded.
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
