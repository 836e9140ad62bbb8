/*
 * Binds a bank card the way the bank-card web page starts it: the page's bridge opens the bind
 * screen, chooseBank fills the bank through its chooser, and verifyCard returns whatever screen
 * the bind opens next. A verified card leads to the holder-details form, where a code sent to the
 * holder's mobile completes the binding and raises bank_card_num. row, chooseBank and toast are
 * shared with BankRightActivityTest.
 */
package com.elladex.cip.users.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ServerTest;
import com.elladex.cip.users.util.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.Members;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BindCardBankBindActivityTest extends ServerTest {

    /** The bank-card page's "bind a card" link, as the page calls it. */
    static BindCardBankBindActivity openFromBankCardPage() {
        // The page URL carries the session token, as the bank-card page opened by the app does.
        Intent page = new Intent().putExtra("extra_web_url", "http://127.0.0.1:18761/h5/BankCard/src/index.html?token=" + UserSession.getToken());
        MyBankCardWebViewActivity web = Robolectric.buildActivity(MyBankCardWebViewActivity.class, page).setup().get();
        // The bridge method is called directly, as the page's script would; the intent it starts
        // is then used to build the bind screen.
        web.new JsBridge().goToBindBankCard();
        return Robolectric.buildActivity(BindCardBankBindActivity.class, shadowOf(web).getNextStartedActivity()).setup().get();
    }

    /** Opens the bank chooser from the bank field, taps the bank and hands its answer back. */
    static void chooseBank(Activity screen, String bankName) throws Exception {
        screen.findViewById(R.id.text_card_bind_captcha).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // The chooser's intent is also queued as a plain start; taking it here makes the next
        // getNextStartedActivity return the screen opened after the bind, or null when the bind is
        // refused.
        shadowOf(screen).getNextStartedActivity();
        BindCardBankChoseActivity chooser = Robolectric.buildActivity(BindCardBankChoseActivity.class, request.intent).setup().get();
        settle();
        row(chooser.mRecyclerView, bankName).performClick();
        assertTrue(chooser.isFinishing());
        // Feeding the chooser's result code and intent back delivers the chosen bank to the
        // screen's result handling.
        shadowOf(screen).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    /** The view a user taps in the row of the list that shows the text. */
    static View row(ViewGroup list, String text) {
        // The first child showing the text wins; its clickable view may be null if nothing in the
        // row has a click listener.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return clickable(list.getChildAt(i));
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Depth first: the view itself if it has a click listener, else the first descendant found
     * that has one, else null.
     */
    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Enters the number, chooses the bank and binds: the screen that opens next, or null. */
    private Intent verifyCard(String cardNo, String bankName) throws Exception {
        BindCardBankBindActivity bind = openFromBankCardPage();
        bind.edit_card_bind_no_bank.setText(cardNo);
        chooseBank(bind, bankName);
        // The bind button is enabled only once a number and a bank are entered.
        assertTrue(bind.btn_card_bind.isEnabled());
        bind.btn_card_bind.performClick();
        settle();
        return shadowOf(bind).getNextStartedActivity();
    }

    /**
     * Fails unless the next screen is the holder-details form, then builds that form from the
     * intent.
     */
    private BindCardBindInfoActivity holderDetails(Intent next) {
        assertEquals(BindCardBindInfoActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(BindCardBindInfoActivity.class, next).setup().get();
    }

    /** The toast shown last, once the main thread has shown it. */
    static String toast() {
        // Idling the main looper lets a toast posted by a handler show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void fill(BindCardBindInfoActivity info, String name, String id, String mobile) {
        info.edit_id_auth_name.setText(name);
        info.edit_id_auth_passport.setText(id);
        info.edit_id_auth_phoneNumber.setText(mobile);
    }

    @Test
    public void aCardIsBoundWithItsHoldersDetailsAndTheCodeSentToTheirMobile() throws Exception {
        Members.Member member = signIn("13800138000", "secret1");
        BindCardBindInfoActivity info = holderDetails(verifyCard("6222 0200 1234 5678", "工商银行"));
        // The card number reaches the form exactly as typed, spaces included.
        assertEquals("6222 0200 1234 5678", info.edit_id_auth_id_card.getText().toString());

        fill(info, "张三", "11010519491231002x", "13900139000");
        info.text_sign_captcha.performClick();
        settle();
        info.edit_sign_verificationCode.setText(server.members.codeSentTo("13900139000"));
        info.bt_modify_id_auth_confirm.performClick();
        settle();

        assertEquals("1", member.profile.get("bank_card_num").getAsString());
        Intent cardList = shadowOf(info).getNextStartedActivity();
        assertEquals(SimpleWebActivity.class.getName(), cardList.getComponent().getClassName());
        // After binding, the card list opens in SimpleWebActivity with a URL ending in the
        // member's userId.
        assertTrue(cardList.getStringExtra("extra_web_url").endsWith("userId=" + member.id));

        // the same card again: it is bound already, so the bank-card page opens
        assertEquals(MyBankCardWebViewActivity.class.getName(),
                verifyCard("6222020012345678", "工商银行").getComponent().getClassName());
    }

    @Test
    public void wrongCardsAndHolderDetailsAreRefused() throws Exception {
        Members.Member member = signIn("13800138000", "secret1");
        // a card of another bank, and a number too short
        assertNull(verifyCard("6214 8300 1234 5678", "工商银行"));
        assertEquals("卡号与所选银行不符", toast());
        assertNull(verifyCard("6222 0200", "工商银行"));
        assertEquals("银行卡号格式不正确", toast());

        BindCardBindInfoActivity info = holderDetails(verifyCard("6222020012345678", "工商银行"));
        fill(info, "", "11010519491231002x", "13900139000");
        // The name, ID and mobile are checked locally, so toast() alone shows the refusal without
        // settling.
        info.bt_modify_id_auth_confirm.performClick();
        assertEquals("请输入姓名", toast());
        fill(info, "张三", "1101051949", "13900139000");
        info.bt_modify_id_auth_confirm.performClick();
        assertEquals("请输入正确的身份证号", toast());
        fill(info, "张三", "11010519491231002x", "1390013");
        info.text_sign_captcha.performClick();
        assertEquals("请输入正确的手机号", toast());

        // a code that was never sent is refused by the server, and nothing is bound
        fill(info, "张三", "11010519491231002x", "13900139000");
        // A code that was never sent reaches the server, which refuses it, and bank_card_num stays
        // "0".
        info.edit_sign_verificationCode.setText("000000");
        info.bt_modify_id_auth_confirm.performClick();
        settle();
        assertEquals("验证码错误", toast());
        assertEquals("0", member.profile.get("bank_card_num").getAsString());
    }
}
