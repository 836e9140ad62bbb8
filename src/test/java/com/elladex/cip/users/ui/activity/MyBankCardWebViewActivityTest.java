/*
 * Calls the JavaScript bridge of the bank-card web page directly from Java, without running any
 * page script, and checks which activity each bridge method starts and when the page closes
 * itself.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyBankCardWebViewActivityTest extends ServerTest {

    /**
     * closable becomes the isClosePage extra. The URL points at the local server and is only
     * loaded, never checked.
     */
    private static MyBankCardWebViewActivity open(boolean closable) {
        return Robolectric.buildActivity(MyBankCardWebViewActivity.class, new Intent()
                .putExtra("extra_web_url", "http://127.0.0.1:18761/h5/BankCard/src/index.html?token=t")
                .putExtra("isClosePage", closable)).setup().get();
    }

    /**
     * Fetches the object the activity registered on its WebView under the name "android", the name
     * page script would use to call it.
     */
    private static MyBankCardWebViewActivity.JsBridge bridge(MyBankCardWebViewActivity page) {
        return (MyBankCardWebViewActivity.JsBridge) shadowOf((WebView) page.findViewById(R.id.wb_bank_card)).getJavascriptInterface("android");
    }

    @Test
    public void theBankCardPagesBridgeReachesItsScreens() throws Exception {
        signIn("13800000023", "abc123");
        MyBankCardWebViewActivity page = open(true);
        bridge(page).goToBindBankCard();
        assertEquals(BindCardBankBindActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        bridge(page).showToast();
        assertEquals("我的卡", shadowOf(page).getNextStartedActivity().getStringExtra("mycardtitle"));
        // With isClosePage set to true, this call starts the bank rights details screen with the
        // bank code and leaves the page open.
        bridge(page).noCooperationNavigator("B1", "I1", "T1");
        Intent rights = shadowOf(page).getNextStartedActivity();
        assertEquals(BankRightRightDetailsActivity.class.getName(), rights.getComponent().getClassName());
        assertEquals("B1", rights.getStringExtra("BankCode"));
        assertFalse(page.isFinishing());

        MyBankCardWebViewActivity other = open(false);
        // With isClosePage set to false, the same call finishes the page.
        bridge(other).noCooperationNavigator("B1", "I1", "T1");
        assertTrue(other.isFinishing());
    }
}
