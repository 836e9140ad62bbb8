/*
 * Checks the invite dialog opened from the in-app web page. With WeChat present, the close button
 * and the first button each send the decoded share link to WeChat with a different scene value.
 * The second button opens a contact picker and then an SMS draft holding the invite text and the
 * link. Without WeChat, a toast appears instead. installWeChat and sentToWeChat are public so
 * other tests can use them; sign-in, server and web-page helpers come from ServerTest and
 * SimpleWebActivityTest.
 */
package com.elladex.cip.users.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.elladex.cip.users.FakeContacts;
import com.elladex.cip.users.R;
import com.elladex.cip.users.ServerTest;
import com.elladex.cip.users.ui.activity.SimpleWebActivity;
import com.elladex.cip.users.wxapi.WeChatShareHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static com.elladex.cip.users.ui.activity.SimpleWebActivityTest.follow;
import static com.elladex.cip.users.ui.activity.SimpleWebActivityTest.myTab;
import static com.elladex.cip.users.ui.activity.SimpleWebActivityTest.openWeb;
import static com.elladex.cip.users.ui.activity.SimpleWebActivityTest.tapTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InviteDialogTest extends ServerTest {
    private static final String INVITE_LINK = "http://127.0.0.1:18761/trvokcipinvite?share_url=http%3A%2F%2F127.0.0.1%3A18761%2Fapi%2Finvite%3Fc%3D7";

    /**
     * WeChat installed on the device, signed as the WeChat SDK checks; the share helper, kept for
     * the whole process with the context it was first made with, is made anew for this test's app.
     */
    public static void installWeChat() throws Exception {
        // Clearing the static instance field makes the next use build a new helper against this
        // test's application context.
        Field helper = WeChatShareHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        // Reads the SDK's own expected signature through reflection, so the fake package passes
        // the SDK's signature comparison without the test copying that value.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        // Registers the fake package with the shadow package manager, so lookups by that package
        // name find it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** What the app sent to WeChat, or null. */
    public static Intent sentToWeChat() {
        Intent sent;
        // Drains the application's queue of started activities and discards each intent aimed at a
        // package other than WeChat, whether set by setPackage or by a component. It returns the
        // first WeChat intent, or null once the queue is empty.
        do {
            sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (sent != null && !"com.tencent.mm".equals(sent.getPackage()) && (sent.getComponent() == null || !"com.tencent.mm".equals(sent.getComponent().getPackageName())));
        return sent;
    }

    /**
     * Taps the dialog's button, and lets the main thread run what the tap posted (ButterKnife
     * takes no further click until it has).
     */
    private static void press(InviteDialog dialog, int button) {
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static InviteDialog invite(SimpleWebActivity page) {
        // Following the special link makes the page open the dialog, and the latest dialog shown
        // is taken to be that dialog.
        follow(page, INVITE_LINK);
        return (InviteDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void theInvitePageSharesToWeChatFriendsOrMomentsOrBySms() throws Exception {
        signIn("13800000011", "abc123");
        installWeChat();
        SimpleWebActivity page = openWeb(tapTile(myTab(), "邀请好友"));
        String shared = "http://127.0.0.1:18761/api/invite?c=7";

        press(invite(page), R.id.dialog_close);
        Intent friends = sentToWeChat();
        // The close button sends scene 0 (named friends here) and the first button below sends
        // scene 1. These are the two WeChat destinations named in the test title.
        assertEquals(0, friends.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertEquals(shared, friends.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals(page.getString(R.string.wx_invite_title), friends.getStringExtra("_wxobject_title"));
        assertEquals(page.getString(R.string.wx_invite_desc), friends.getStringExtra("_wxobject_description"));

        // Each share opens a new dialog from the link; after the first button, this dialog is
        // checked to be dismissed.
        InviteDialog dialog = invite(page);
        press(dialog, R.id.dialog_btn_1);
        assertEquals(1, sentToWeChat().getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertTrue(!dialog.isShowing());

        press(invite(page), R.id.dialog_btn_2);
        Intent pick = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // FakeContacts.install supplies the contact URI, returned as if the picker had chosen it.
        // The page reads that contact's number into the smsto: address.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(FakeContacts.install()));
        Intent sms = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:" + FakeContacts.NUMBER, sms.getDataString());
        // The SMS body is the invite text, then a full-width colon, then the decoded link.
        assertEquals(page.getString(R.string.invite_text) + "：" + shared, sms.getStringExtra("sms_body"));
    }

    @Test
    public void theInviteSharesItsLinkWithCapitalsAsGiven() throws Exception {
        signIn("13800000013", "abc123");
        installWeChat();
        SimpleWebActivity page = openWeb(tapTile(myTab(), "邀请好友"));
        // The code Ab7 contains capitals, which checks that the link reaches WeChat with its
        // letter case unchanged after decoding.
        follow(page, "http://127.0.0.1:18761/trvokcipinvite?share_url=http%3A%2F%2F127.0.0.1%3A18761%2Fapi%2Finvite%3Fc%3DAb7");
        press((InviteDialog) ShadowDialog.getLatestDialog(), R.id.dialog_close);
        assertEquals("http://127.0.0.1:18761/api/invite?c=Ab7", sentToWeChat().getStringExtra("_wxwebpageobject_webpageUrl"));
    }

    @Test
    public void withoutWeChatTheShareSaysSo() throws Exception {
        signIn("13800000012", "abc123");
        // installWeChat is not called here, so the package manager knows no WeChat package.
        SimpleWebActivity page = openWeb(tapTile(myTab(), "邀请好友"));
        press(invite(page), R.id.dialog_close);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        // No intent aimed at WeChat was started either.
        assertNull(sentToWeChat());
    }
}
