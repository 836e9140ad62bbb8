/*
 * Loads the bundled flight list page and, after it finishes loading, requests airport home data
 * and renders it. onCreate loads the page, installs webclient and removes three named JavaScript
 * interfaces. webclient.onPageFinished calls service, which sends query 200350 for AIRPORT_CODE
 * with an empty key and request id 0. flowHandler passes the returned S2cAirportHome, as escaped
 * JSON, to the page's render function together with UA.
 */
package com.norsabex.umesdk.flightstatus.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norsabex.umesdk.activity.AbstractActivity;
import com.norsabex.umesdk.busz.Req;
import com.norsabex.umesdk.busz.Resp;
import com.norsabex.umesdk.flightstatus.data.c2s.C2sAiportHome;
import com.norsabex.umesdk.flightstatus.data.s2c.S2cAirportHome;

/**
 * 静态页面(航班动态列表)
 *
 */
public class AirportStaticActivity extends AbstractActivity {

	
	@Override
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//加载静态页
		webView.loadUrl("file:///android_asset/src/pages/list/index.html");
		webView.setWebViewClient(webclient);
		// Removes any interfaces registered under these names so that page scripts cannot call
		// them.
		webView.removeJavascriptInterface("searchBoxJavaBridge_");  
		webView.removeJavascriptInterface("accessibility");   
		webView.removeJavascriptInterface("accessibilityTraversal");
	}
	
	
	/**
	 * 发起http请求
	 */
	private void service(){
		C2sAiportHome requestData = new C2sAiportHome();
		requestData.setAirPort(AIRPORT_CODE);
		// Unlike the other queries in this package, this one is sent with an empty key.
		Req _Req = new Req("query", "200350",requestData,3,"");
		Resp _Resp = new Resp(0, "", "com.norsabex.umesdk.flightstatus.data.s2c.S2cAirportHome", flowHandler);
		doBusiness(_Req, _Resp);
	}
	
	/**
	 * Requests start from onPageFinished rather than onCreate, so the page's render function
	 * exists when the reply arrives.
	 */
	private WebViewClient webclient = new WebViewClient(){
		
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		}

		// Returning false lets the WebView load every link itself. Each page it finishes therefore
		// triggers service() again.
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return false;
		}


		public void onLoadResource(WebView view, String url) {
			
		}

		public void onPageFinished(WebView view, String url) {
			//发送网络请求
			service();
		};
		
	};
	
	
	private Handler flowHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle b = msg.getData();
			// requestid is not checked here, so every what==1 message is read as an
			// S2cAirportHome; other codes are ignored.
			switch (msg.what) {
			case 1:
					S2cAirportHome airportResult = (S2cAirportHome) b.getSerializable("data");
					//更新数据,刷新数据
					webView.loadUrl("javascript:render('"+UA+"','"+jsString(gson.toJson(airportResult))+"')");
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Same escaping as AirportActivity.jsString: backslash, quote, CR, LF, % and U+2028/U+2029 are
	 * made safe for a single-quoted JS literal.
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
