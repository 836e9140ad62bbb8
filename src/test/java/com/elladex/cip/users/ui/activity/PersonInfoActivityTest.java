/*
 * Robolectric tests of the account settings flows against the test server: changing the login
 * password, setting and then changing the pay password, cancelling the account, and resetting a
 * forgotten password with an SMS code. Each step clicks a view by id, calls settle, and checks
 * both the screen, through isFinishing, toasts or the result code, and the server-side Member
 * record. type fills EditText fields, and open(...) is used to get the activity launched from the
 * screen it is given.
 */
package com.elladex.cip.users.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.ServerTest;
import com.elladex.cip.users.util.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Members;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonInfoActivityTest extends ServerTest {

    /**
     * Replaces the field's whole text, so typing into a field a second time discards the earlier
     * value. The id must name an EditText in that activity, or the cast throws.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void theMemberChangesBothPasswordsAndDeletesTheAccount() throws Exception {
        Members.Member member = signIn("13700000001", "old-pass");
        // The update service is started and run before the info screen is built, so the screen
        // works from the member data it loads.
        ActivityNavigator.startMembershipUpdateService(RuntimeEnvironment.getApplication());
        runStartedService();
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();

        info.findViewById(R.id.label_logon_pwd).performClick();
        ModifyPWDActivity modify = open(info);
        type(modify, R.id.modify_phone_et2, "new-pass");
        modify.findViewById(R.id.modify_pwd_bt_confirm).performClick();
        settle();
        assertTrue(modify.isFinishing());
        // member is the server's own record, so the new password is checked where the server
        // stored it, not only on the screen.
        assertEquals("new-pass", member.password);

        info.findViewById(R.id.label_pay_pwd).performClick();
        SetPayPWDActivity pay = open(info);
        type(pay, R.id.et_phone, member.mobile);
        // Asking for a code first makes the server hold one for this mobile, and codeSentTo reads
        // that code back further down.
        pay.findViewById(R.id.tv_send_verification).performClick();
        settle();
        type(pay, R.id.et_new_password, "123456");
        type(pay, R.id.et_verification_code, "wrong");
        pay.findViewById(R.id.bt_confirm).performClick();
        settle();
        // The server refuses the wrong code with this toast and the pay password stays unset. The
        // right code is then typed over it and confirmed again.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(pay, R.id.et_verification_code, server.members.codeSentTo(member.mobile));
        pay.findViewById(R.id.bt_confirm).performClick();
        settle();
        assertTrue(pay.isFinishing());
        assertEquals("123456", member.payPassword);

        // with the pay password in the member info, 支付密码 changes it with the old one
        ActivityNavigator.startMembershipUpdateService(RuntimeEnvironment.getApplication());
        runStartedService();
        info.findViewById(R.id.label_pay_pwd).performClick();
        // The same label now opens ModifyPWDActivity instead of SetPayPWDActivity, and that screen
        // asks for the old and new pay password.
        ModifyPWDActivity modifyPay = open(info);
        type(modifyPay, R.id.modify_pwd_et_old, "123456");
        type(modifyPay, R.id.modify_pwd_et_new, "654321");
        modifyPay.findViewById(R.id.modify_pwd_bt_confirm).performClick();
        settle();
        assertTrue(modifyPay.isFinishing());
        assertEquals("654321", member.payPassword);

        info.findViewById(R.id.label_account_cancel).performClick();
        AccountCancelActivity cancel = open(info);
        cancel.findViewById(R.id.account_cancel_getcode).performClick();
        settle();
        type(cancel, R.id.account_cancel_code, server.members.codeSentTo(member.mobile));
        cancel.findViewById(R.id.account_cancel_done).performClick();
        settle();
        // The cancel screen is expected to set result code 4, and the server no longer knows the
        // mobile afterwards, so byMobile returns null.
        assertEquals(4, shadowOf(cancel).getResultCode());
        assertNull(server.members.byMobile(member.mobile));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() throws Exception {
        // The member is registered on the server directly and signIn is never called, so the flow
        // starts logged out.
        Members.Member member = server.members.register("13700000002", "forgotten");
        LoginOrRegisterActivity login = Robolectric.buildActivity(LoginOrRegisterActivity.class).setup().get();
        login.findViewById(R.id.text_sign_password_forget).performClick();
        FindPWDActivity find = open(login);
        type(find, R.id.et_find_pwd_phone, member.mobile);
        // the row sets the new password as the pay password too, on until tapped
        View samePay = find.findViewById(R.id.item_check_box);
        assertTrue(shows(samePay, "同时设为支付密码") && samePay.isActivated());
        // One click switches the row off, so the reset must not copy the new password into the pay
        // password. The empty payPassword checked at the end confirms this.
        samePay.performClick();
        assertFalse(samePay.isActivated());
        // This click makes the server send the code that codeSentTo reads below.
        find.findViewById(R.id.tv_second).performClick();
        settle();
        type(find, R.id.et_find_pwd_new_password, "reset-pass");
        find.findViewById(R.id.bt_find_pwd_confirm).performClick();
        // The toast is asserted before settle, so the missing code is caught on the screen itself
        // without waiting for a server reply.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        settle();
        type(find, R.id.et_find_pwd_verification_code, server.members.codeSentTo(member.mobile));
        find.findViewById(R.id.bt_find_pwd_confirm).performClick();
        settle();
        assertTrue(find.isFinishing());
        assertEquals("reset-pass", member.password);
        assertEquals("", member.payPassword);
        // Resetting the password leaves the app logged out.
        assertFalse(UserSession.isLoggedIn());
    }
}
