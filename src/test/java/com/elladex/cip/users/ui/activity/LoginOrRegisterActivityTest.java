/*
 * Drives the sign-in screen against the local server through registration, password sign-in and
 * one-time SMS-code sign-in. Each step types into the screen's fields, clicks its buttons and
 * settles, then checks the session in UserSession against the server's member records.
 * Registration reads the verification code from the server and also from captured standard output,
 * which proves the code was announced as well as stored.
 */
package com.elladex.cip.users.ui.activity;

import android.widget.EditText;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ServerTest;
import com.elladex.cip.users.util.MembershipManager;
import com.elladex.cip.users.util.PassportCache;
import com.elladex.cip.users.util.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class LoginOrRegisterActivityTest extends ServerTest {

    private static void type(LoginOrRegisterActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void aNewMemberRegistersWithTheSmsCodeAndSignsInWithThePassword() throws Exception {
        LoginOrRegisterActivity activity = Robolectric.buildActivity(LoginOrRegisterActivity.class).setup().get();
        type(activity, R.id.et_sign_phone, "13912345678");
        // the server's log delivers the code, as the SMS would
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // System.out is swapped for a UTF-8 stream with autoflush, so the Chinese log line can be
        // matched. The finally block restores the original stream even if the click or settle
        // throws, and later tests keep printing to the console.
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            activity.findViewById(R.id.text_sign_captcha).performClick();
            settle();
        } finally {
            System.setOut(out);
        }
        // codeSentTo reads the code the server issued for that mobile; the log line must carry the
        // same code.
        String code = server.members.codeSentTo("13912345678");
        assertNotNull(code);
        assertTrue(log.toString("UTF-8").contains("SMS to 13912345678: 验证码 " + code));
        type(activity, R.id.et_sign_captcha, code);
        type(activity, R.id.et_sign_password, "secret1");
        activity.findViewById(R.id.register_arrow_cb).performClick();
        activity.findViewById(R.id.btn_sign).performClick();
        settle();
        assertTrue(activity.isFinishing());
        assertEquals("13912345678", UserSession.getPhone());
        // runStartedService executes the service the activity started. MembershipManager holds the
        // new member's mobile only after that service has run.
        runStartedService();
        assertEquals("13912345678", MembershipManager.getUserInfo().membership.mobile);

        // Clearing the session starts the second half signed out, so the failed login can be
        // checked against isLoggedIn.
        UserSession.clear();
        LoginOrRegisterActivity login = Robolectric.buildActivity(LoginOrRegisterActivity.class).setup().get();
        type(login, R.id.edit_login_phone, "13912345678");
        type(login, R.id.edit_login_password, "wrong");
        login.findViewById(R.id.agreement_cb).performClick();
        login.findViewById(R.id.btn_login_normal).performClick();
        settle();
        // A wrong password leaves the screen open, shows the server's error as a toast and saves
        // no session.
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.isLoggedIn());

        // The same screen is reused. Its agreement box stays ticked, so only the password changes.
        type(login, R.id.edit_login_password, "secret1");
        login.findViewById(R.id.btn_login_normal).performClick();
        settle();
        assertTrue(login.isFinishing());
        // The saved token must be the one the server holds for that mobile, and a successful
        // sign-in also fills the passport cache.
        assertEquals(server.members.byMobile("13912345678").token, UserSession.getToken());
        assertFalse(PassportCache.isEmpty());
    }

    @Test
    public void theSmsCodeSignsInOnceOnly() throws Exception {
        // The member is registered directly on the server, skipping the register form, so only the
        // quick-login path is exercised.
        server.members.register("13912345679", "secret2");
        LoginOrRegisterActivity login = Robolectric.buildActivity(LoginOrRegisterActivity.class).setup().get();
        // Switches to the SMS-code form, whose phone, code and submit views are separate from the
        // password form's.
        login.findViewById(R.id.text_login_quick).performClick();
        type(login, R.id.edit_login_quick_phone, "13912345679");
        login.findViewById(R.id.text_login_quick_captcha).performClick();
        settle();
        String code = server.members.codeSentTo("13912345679");
        type(login, R.id.edit_login_quick_sms_code, code);
        login.findViewById(R.id.btn_login_quick).performClick();
        settle();
        assertTrue(login.isFinishing());
        assertEquals("13912345679", UserSession.getPhone());

        UserSession.clear();
        LoginOrRegisterActivity again = Robolectric.buildActivity(LoginOrRegisterActivity.class).setup().get();
        again.findViewById(R.id.text_login_quick).performClick();
        type(again, R.id.edit_login_quick_phone, "13912345679");
        // The code from the first sign-in is reused without requesting a new one. The server
        // rejects it, so the screen stays open and no session is saved.
        type(again, R.id.edit_login_quick_sms_code, code);
        again.findViewById(R.id.btn_login_quick).performClick();
        settle();
        assertFalse(again.isFinishing());
        assertFalse(UserSession.isLoggedIn());
    }
}
