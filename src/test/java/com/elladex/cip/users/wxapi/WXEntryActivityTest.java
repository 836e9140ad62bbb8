/*
 * Starts WXEntryActivity under Robolectric with intents built like the ones WeChat sends back, and
 * checks whether the activity is finishing once created. A share result closes it whether it
 * succeeded or was cancelled. An auth result closes it when denied, cancelled or failed, and a
 * granted auth that carries a code keeps it open.
 */
package com.elladex.cip.users.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** The intent WeChat starts the entry with to hand back a result, as the WeChat SDK reads it. */
    private static Intent fromWeChat(BaseResp resp) {
        Bundle extras = new Bundle();
        // toBundle writes the response's fields into the extras that go into the intent.
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        int version = 638058496;
        // The _mmessage_checksum extra is made from the same content, version and package strings
        // passed in the other extras, so those three must change together. _wxapi_command_type
        // carries the response's type.
        return new Intent().putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", version)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, version, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", resp.getType());
    }

    private static boolean closes(BaseResp resp) {
        // create runs onCreate with the intent; isFinishing is true only if the activity finished
        // itself while handling it.
        return Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp)).create().get().isFinishing();
    }

    @Test
    public void shareResultsCloseTheEntryAndAuthResultsCloseItUnlessGranted() {
        for (int code : new int[]{BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL}) {
            SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
            shared.errCode = code;
            assertTrue(closes(shared));
        }
        for (int code : new int[]{BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_SENT_FAILED}) {
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.errCode = code;
            assertTrue(closes(auth));
        }
        // Only code is set here, so the response keeps its default error code.
        SendAuth.Resp granted = new SendAuth.Resp();
        granted.code = "c1";
        assertFalse(closes(granted));
    }
}
