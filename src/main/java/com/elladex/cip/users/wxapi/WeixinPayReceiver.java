/*
 * Turns a pay result broadcast into a callback: onReceive reads the integer extra_error_code,
 * using -1 when it is absent, and hands it to the listener given at construction.
 */
package com.elladex.cip.users.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WeixinPayReceiver extends BroadcastReceiver {

	public interface PayResultListener {

		/**
		 * @param errorCode
		 *                微信支付的返回码
		 */
		public void onPayResult(int errorCode);
	}

	private PayResultListener listener;

	public WeixinPayReceiver(PayResultListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			int errorCode = intent.getIntExtra("extra_error_code", -1);
			listener.onPayResult(errorCode);
		}
	}

}
