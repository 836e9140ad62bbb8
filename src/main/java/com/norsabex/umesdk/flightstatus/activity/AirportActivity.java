/*
 * Shows one airport's flight list in the inherited WebView and fills it with server data. onCreate
 * loads a bundled HTML page and calls service(), which calls callService(0) for the first page.
 * callService builds a C2sAirportInOut for AIRPORT_CODE, signs it with a key from Tools.getKey and
 * passes it to doBusiness with flowHandler as the reply target. flowHandler turns a request-350
 * reply into JSON and passes it, escaped by jsString, to the page's render function.
 */
package com.norsabex.umesdk.flightstatus.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.norsabex.umesdk.activity.AbstractActivity;
import com.norsabex.umesdk.busz.Req;
import com.norsabex.umesdk.busz.Resp;
import com.norsabex.umesdk.flightstatus.data.c2s.C2sAirportInOut;
import com.norsabex.umesdk.flightstatus.data.s2c.S2cAirportFlyStatus;
import com.norsabex.umesdk.helper.Tools;

/**
 * 航班查询
 *
 */
public class AirportActivity extends AbstractActivity {

	/**
	 * Sent as the request type and as part of the key; this class never changes it from -1.
	 */
	int type =-1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView.loadUrl("file:///android_asset/src/pages/list/index.html");
		service();
	}

	/**
	 * 发起http请求
	 */
	private void service(){
		callService(0);
	}

	private void callService(int page) {
		C2sAirportInOut requestData = new C2sAirportInOut();
		requestData.setAirPort(AIRPORT_CODE);
		requestData.setType(type);
		requestData.setPage(page);
		requestData.setTimeFilter("");
		// The key covers airport code, page and type, so changing any of them changes the key. The
		// request is sent only when the key is non-empty and not "ERROR"; otherwise a toast is
		// shown and nothing is sent.
		String key = Tools.getKey(getApplicationContext(),AIRPORT_CODE,String.valueOf(page),String.valueOf(type));
		Req _Req = new Req("query", "300351", requestData,3,key);
		// 350 is the request id that flowHandler matches below; the class name tells the caller
		// which type to deserialize into.
		Resp _Resp = new Resp(350, "", "com.norsabex.umesdk.flightstatus.data.s2c.S2cAirportFlyStatus", flowHandler);
		if(!TextUtils.isEmpty(key) && !key.equals("ERROR")){
			doBusiness(_Req, _Resp);
		}else{
			Toast.makeText(getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
		}
	}

	private Handler flowHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages with no data bundle are dropped.
			if (msg != null && msg.getData() != null) {
				Bundle b = msg.getData();
				int requestId = b.getInt("requestid");
				switch (msg.what) {
				case 1:
					switch (requestId) {
					case 350:
						S2cAirportFlyStatus airFlyStatus = (S2cAirportFlyStatus)b.getSerializable("data");
						String json = gson.toJson(airFlyStatus);
						webView.loadUrl("javascript:render('"+UA+"','"+jsString(json)+"')");
						break;
					}
					break;
				}
				// 强行调用回收,防止内存回收不够
				System.gc();
			}
		}

	};

	/**
	 * Escapes a string so it can sit inside a single-quoted JavaScript literal in a javascript:
	 * URL. Backslash, quote, CR and LF are escaped, % becomes \x25, and U+2028/U+2029 are escaped
	 * because they end a JS literal. Example: it's 50% becomes it\'s 50\x25. A null input gives
	 * "".
	 */
	private static String jsString(String s) {
		if (s == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '%': sb.append("\\x25"); break;
			case '\u2028': sb.append("\\u2028"); break;
			case '\u2029': sb.append("\\u2029"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

}
