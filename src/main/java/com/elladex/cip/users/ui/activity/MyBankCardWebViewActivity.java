/*
 * Shows a bank-card web page in a WebView and links it to native screens. The intent supplies the
 * start URL and two flags: whether the page stays open after the bridge opens a detail screen, and
 * whether the toolbar back action goes to MainActivity. The page client records each URL it starts
 * loading in currentUrl, which the toolbar handler compares with the start URL to choose between
 * WebView history and leaving the screen. Page scripts reach native code through the JsBridge
 * object and the confirm, prompt and alert hooks.
 */
package com.elladex.cip.users.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.TrvokcipApp;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;

public class MyBankCardWebViewActivity extends TrvokcipBaseActivity {

    private WebView webView;
    private String currentUrl;
    /**
     * "1" makes the toolbar back action open MainActivity before closing; any other value just
     * closes.
     */
    private String toMainPage="0";
    private boolean closePageOnBack = false;

    private void setupToolbar() {
        mToolbar.setTitle("我的银行卡");

    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void setupWebView() {
        Intent intent = getIntent();
        final String webUrl = intent.getStringExtra("extra_web_url");
          // When true, noCooperationNavigator leaves this page open behind the screen it starts;
          // false by default.
          closePageOnBack = intent.getBooleanExtra("isClosePage",false);
        // getExtras() returns null for an intent with no extras at all, so this line needs at
        // least one extra to be present.
        if (intent.getExtras().containsKey("toMainPage")){
            toMainPage = intent.getStringExtra("toMainPage");
        }
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("MyBankCardWebViewurlNow", String.valueOf(currentUrl));
                Log.d("MyBankCardWebViewwebUrl", webUrl);
                // currentUrl is null before the first page starts. With start URL A and the page
                // now at B, back calls goBack; once A starts loading again currentUrl equals A and
                // the next back leaves the screen.
                if (currentUrl == null || currentUrl.equals(webUrl)) {

                    if (toMainPage.equals("1")){
                        Log.d("toMainPage.equals(1)", webUrl);
                        // MainActivity is started before finish so the user lands there after
                        // leaving.
                        startActivity(new Intent(MyBankCardWebViewActivity.this,MainActivity.class));
                        finish();
                    }else {
                        Log.d("toMainPage.equals(0)", webUrl);
                        finish();
                    }

                }else{

                    webView.goBack();
                }
            }
        });
        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Exposes JsBridge to page scripts as window.android; only its @JavascriptInterface
        // methods can be called.
        webView.addJavascriptInterface(new JsBridge(),"android");
        // Removes any interfaces registered under these three names, leaving the bridge added
        // above.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, an HTTPS page may not load HTTP subresources; older versions keep
            // the platform default.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.getSettings().setBlockNetworkImage(false);
        //设置WebChromeClient类,辅助WebView处理JavaScript的对话框
        webView.setWebChromeClient(new DialogWebChromeClient());

        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new BankWebViewClient());
        // Loading starts only after both clients are set, so the first page's callbacks reach
        // them.
        webView.loadUrl(webUrl);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_bank_card);
        // Registers the screen with the app object; onDestroy passes it to trackActivity before
        // the base teardown.
        TrvokcipApp.addActivity(this);
        // The WebView has to be found before setupWebView, which uses it.
        webView = (WebView) findViewById(R.id.wb_bank_card);
        setupToolbar();
        setupWebView();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.trip_insurance, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        TrvokcipApp.trackActivity(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.action_rules_bank_card) {
            // The menu action opens the bank bind screen with two empty string arguments.
            ActivityNavigator.startBindRightsBankBind(this,"","");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private class DialogWebChromeClient extends WebChromeClient {



        /**
         * 点击webview中的弹出框
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            // A page confirm() becomes a native dialog whose buttons confirm or cancel the
            // JsResult; returning true tells the WebView the dialog is handled here.
            new AlertDialog.Builder(MyBankCardWebViewActivity.this)
                    .setMessage(message)
                    /**
                     *点击确定按钮
                     */
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    })
                    /**
                     *点击取消按钮
                     */
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    })
                    .show();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {

            // Any page prompt() opens the card screen titled 我的产品 and returns true, so no prompt
            // dialog appears.
            ActivityNavigator.openMyCardWithTitle(MyBankCardWebViewActivity.this, "我的产品");
            return true;
        }

        @Override
        @SuppressLint("NewApi")
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {

            // Alerts are confirmed at once, so page scripts continue without a visible dialog.
            result.confirm();
            return true;
        }
    }

    //下面在Java中拦截JS的交互

    public class JsBridge {

        @JavascriptInterface
        public void showToast() {
            // Bridge methods are called on the WebView's background thread, not the UI thread.
            // Despite its name, this one opens the card screen titled 我的卡 and shows no toast.
            ActivityNavigator.openMyCardWithTitle(MyBankCardWebViewActivity.this,"我的卡");
        }

        @JavascriptInterface
        public void noCooperationNavigator(String BankCode, String instructionDetailId,String bankType){
            // The three page arguments are passed to the details screen as extras under the same
            // names.
            startActivity(new Intent(MyBankCardWebViewActivity.this, BankRightRightDetailsActivity.class).putExtra("BankCode", BankCode).putExtra("bankType", bankType).putExtra("instructionDetailId",instructionDetailId));
            // With isClosePage true the page stays open behind the details screen; otherwise it
            // closes.
            if (closePageOnBack)
                return;
            finish();
        }
        @JavascriptInterface
        public void goToBindBankCard() {
           // Lets the page open the native bind card flow.
           ActivityNavigator.startBindCardBankBind(MyBankCardWebViewActivity.this);
        }
    }

    private class BankWebViewClient extends WebViewClient{
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.d("webview","onPageFinishedurl===>"+url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d("webview","onPageStartedurl===>"+url);
            // Every started load, redirects included, updates currentUrl for the toolbar back
            // handler.
            currentUrl = url ;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load, so a page with a certificate problem is not shown.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded inside this same WebView rather than handed to another app.
            Log.d("webview","url===>"+url);
            try
            {
                if(url.contains("http://"))
                {
                    view.loadUrl(url);
                }
                else
                {
                    view.loadUrl(url);
                }
            }
            catch (Exception e)
            {
            }
            return false;
        }
    }

}
