package com.elladex.cip.users.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Receives WeChat SDK callbacks. Share results close the screen whatever their code; auth results
 * close it for every code except ERR_OK; pay results are passed on to the pay screen.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	// IWXAPI 是第三方app和微信通信的openapi接口
	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 

		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false); 
		api.handleIntent(getIntent(), this);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The activity can be reused for a new callback, so the new intent is stored first and
		// later getIntent() calls return it rather than the launch intent.
		setIntent(intent);
		api.handleIntent(intent, this); 
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
	}

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp resp) {
	  	if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) { 
			SendMessageToWX.Req req2 = new SendMessageToWX.Req();
			req2.transaction= String.valueOf(System.currentTimeMillis());
			finish();
        }
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// WeChat hands a pay result to WXPayEntryActivity (an alias of this screen); the pay
			// screen listens for it under "weixinPayReceiver".
			sendBroadcast(new Intent("weixinPayReceiver").setPackage(getPackageName())
					.putExtra("extra_error_code", resp.errCode));
			finish();
		}
		if(resp.getType() == ConstantsAPI.COMMAND_SENDAUTH){
            // This cast is valid only because this branch runs just for COMMAND_SENDAUTH
            // responses.
            SendAuth.Resp newResp = (SendAuth.Resp) resp;
            String code=newResp.code;
            // ERR_OK is the one result that leaves the activity open; denied, cancelled and any
            // other code call finish().
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Message message = new Message();
                    message.what=0;
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    switch (resp.errCode) {
                        case BaseResp.ErrCode.ERR_OK:
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    finish();
                    break;
            }
        }
	}
}
