/*
 * Shows a web page whose URL arrives in "extra_web_url" in a WebView with JavaScript and DOM
 * storage enabled. Page script can reach the app through a bridge object named "android" and
 * through prompt dialogs, and both open the product card screen. Alerts are confirmed without
 * being shown, and confirm dialogs become native two-button dialogs. PageWebViewClient records
 * every page start in currentUrl, and the toolbar back button compares it with the starting URL to
 * choose between going back in history and closing.
 */
package com.elladex.cip.users.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class Scan2DCodeResultWebViewActivity extends TrvokcipBaseActivity {
	private WebView webView;

	/**
	 * Written by PageWebViewClient.onPageStarted and read by the toolbar's navigation handler.
	 */
	private String currentUrl;
	/**
	 * 初始化webview
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	private void initWebView() {
		String webUrl = getIntent().getStringExtra("extra_web_url");
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("MyBankCardWebViewurlNow",currentUrl);
				Log.d("MyBankCardWebViewwebUrl",webUrl);
				// For example, if the page starts at A and the user follows a link to B, the first
				// tap goes back to A and a second tap at A closes the activity.
				if(currentUrl.equals(webUrl)){
					Scan2DCodeResultWebViewActivity.this.finish();
				}else{
					webView.goBack();
				}

			}
		});
		webView.getSettings().setJavaScriptEnabled(true);
		// Removes these interface names so page script cannot reach objects that some platform
		// versions register under them.
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibility");
		webView.removeJavascriptInterface("accessibilityTraversal");
		// Exposed to script as window.android; only methods annotated with @JavascriptInterface
		// can be called.
		webView.addJavascriptInterface(new JsBridge(), "android");
		webView.setWebChromeClient(new JsDialogChromeClient());
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new PageWebViewClient());
		webView.loadUrl(webUrl);
		readAssetText("h5/html/index.html");
	}

	/**
	 * Reads an asset line by line and joins the lines without separators, so lines "a" and "b"
	 * give "ab"; any exception yields "".
	 */
	public String readAssetText(String assetPath){
		StringBuilder assetContent = new StringBuilder();
		try {
			InputStreamReader isr = new InputStreamReader(
					getResources().getAssets().open(assetPath));
			BufferedReader br = new BufferedReader(isr);
			String line = "";
			while ((line = br.readLine()) != null) {
				assetContent.append(line);
			}
			return assetContent.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fina_webview);
		webView=(WebView) findViewById(R.id.webView);
		initWebView();
	}

	/**
	 * 与js交互时用到的方法，在js里直接调用的
	 */
	public class JsBridge {

		@JavascriptInterface
		public void showToast() {
			ActivityNavigator.openMyCardWithTitle(Scan2DCodeResultWebViewActivity.this, "我的产品");
		}

	}

	/**
	 * 对话框
	 */
	private class JsDialogChromeClient extends WebChromeClient{

		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
								  String defaultValue, JsPromptResult result) {
			// 处理web端的prompt
			ActivityNavigator.openMyCardWithTitle(Scan2DCodeResultWebViewActivity.this, "我的产品");
			// Cancelling makes the page's prompt() return null; returning true tells the WebView
			// that the app handled the prompt.
			result.cancel();
			return true;
		}

		@Override
		@SuppressLint("NewApi")
		public boolean onJsAlert(WebView view, String url, String message,JsResult result) {
			// The alert is confirmed at once without being shown, so the page script continues as
			// if the user pressed OK.
			result.confirm();
			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
								   final JsResult result) {
			// The JsResult stays pending until the user picks a button, which confirms or cancels
			// it for the page.
			new AlertDialog.Builder(Scan2DCodeResultWebViewActivity.this)
					.setMessage(message)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.cancel();
						}
					}).show();
			return true;
		}
	}

	/**
	 * web主要处理解析，渲染等一些网页事件
	 */
	private class PageWebViewClient extends WebViewClient{

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			Log.d("webview", "onPageStartedurl===>"+ url);
			// Keeps the latest page URL for the toolbar back-button comparison.
			currentUrl=url;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.d("webview", "url===>"+ url);
			try{
				if(url.contains("http://")){
					view.loadUrl(url);
				}else{
					view.loadUrl(url);
				}

			}catch (Exception e){

			}
			// Returning true after loading the URL in the same view keeps navigation inside this
			// WebView.
			return true;
		}




	}

}
