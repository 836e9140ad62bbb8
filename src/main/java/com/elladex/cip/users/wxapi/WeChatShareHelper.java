/*
 * Sends text, picture and webpage shares to WeChat through one shared IWXAPI instance. getInstance
 * builds the helper once, which creates and registers the API with the app id. share then reads
 * the ShareData type code and hands off to one builder, which wraps the content in a
 * WXMediaMessage, stamps a transaction string and sends it with the caller's scene value. The
 * Context passed on the first getInstance call is kept for decoding resources and showing toasts.
 */
package com.elladex.cip.users.wxapi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.elladex.cip.users.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatShareHelper {

    private Context context;
    private static WeChatShareHelper instance;

    private IWXAPI api;

    /**
     * Shows each response's error code as a long toast; it only receives what handleIntent passes
     * to it from init.
     */
    private IWXAPIEventHandler eventHandler = new IWXAPIEventHandler() {

        @Override
        public void onReq(BaseReq baseReq) {
            switch (baseReq.getType()) {
                case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onResp(BaseResp baseResp) {
            Toast.makeText(context, "" + baseResp.errCode, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * The context is stored before init so that the event handler and the share builders can use
     * it.
     */
    private WeChatShareHelper(Context context, Intent data) {
        this.context = context;
        init(context, data);
    }

    /**
     * Built only on the first call; the Context given in later calls is ignored, and the first one
     * is kept.
     */
    public static WeChatShareHelper getInstance(Context context) {
        if (instance == null) {
            instance = new WeChatShareHelper(context, new Intent());
        }
        return instance;
    }

    private void init(Context context, Intent data) {
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        api.handleIntent(data, eventHandler);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * The type argument is not a share kind but the WeChat scene, copied into req.scene; ShareData
     * type codes other than 1, 2 or 3 send nothing.
     */
    public void share(ShareData data, int type) {
        int shareType = data.getType();
        switch (shareType) {
            case 1:
                shareText(type, data);
                break;
            case 2:
                shareImage(type, data);
                break;
            case 3:
                shareWebpage(type, data);
                break;
        }
    }

    /**
     * 分享一个网页
     */
    private void shareWebpage(int type, ShareData data) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = data.getWebpageUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = data.getTitle();
        msg.description = data.getDescription();
        Bitmap bitmap = data.getThumbnail();
        if (bitmap != null) {
            msg.setThumbImage(bitmap);
        }
        msg.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.mipmap.share_log));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = generateTransaction("webpage");
        req.message = msg;
        req.scene = type;
        api.sendReq(req);
    }

    /**
     * 分享一段文字
     */
    private void shareText(int type, ShareData data) {
        String text = data.getDescription();
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = generateTransaction("textshare");
        req.message = msg;
        req.scene = type;

        api.sendReq(req);
    }

    private void shareImage(int type, ShareData data) {

        int resId = data.getImageResId();
        Bitmap pic = data.getThumbnail();
        // 缩略图来源: 设置了资源 id 时用资源图片, 否则用 pic
        Bitmap thumbSource = pic;
        if (resId != -1) {
            thumbSource = BitmapFactory.decodeResource(context.getResources(), resId);
        }

        // Without pic there is no image to send, so nothing is sent, even when a resource
        // thumbnail was decoded above.
        if (pic == null) {
            return;
        }

        WXImageObject imageObj = new WXImageObject(pic);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObj;
        msg.title = data.getTitle();
        msg.description = data.getDescription();

        // Scales the thumbnail to 80 pixels wide and keeps the aspect ratio using integer
        // division: a 400x300 source gives 80x60, and a 300x400 source gives 80x106.
        Bitmap bmp = Bitmap.createScaledBitmap(thumbSource, 80, 80 * thumbSource.getHeight() / thumbSource.getWidth(), true);
        msg.setThumbImage(bmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = generateTransaction("imgshareappdata");
        req.message = msg;
        req.scene = type;
        api.sendReq(req);
    }

    /**
     * Prefixes the current millisecond time with the given tag, such as "webpage" followed by the
     * timestamp digits, so requests sent in different milliseconds get distinct transaction
     * strings; a null tag yields the timestamp alone.
     */
    private String generateTransaction(String type) {
        if (type == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return type + System.currentTimeMillis();
        }
    }

}
