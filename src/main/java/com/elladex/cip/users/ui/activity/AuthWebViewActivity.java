/*
 * Hosts an authorization web page. onCreate binds views, sets up the WebView (JavaScript on, a
 * bridge exposed as "android", no cache, a tagged user agent) and then loads a URL and/or raw HTML
 * taken from the launching intent. Links stay inside the WebView, and one payment host gets an
 * extra Referer header. When the page calls the bridge's AuthorizeSuccess, the activity starts a
 * membership update service, opens a token-keyed web page and finishes. Back presses and title-bar
 * taps step back through history, except on the authorization page itself, where the activity
 * closes.
 */
package com.elladex.cip.users.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.util.AppConfig;
import com.elladex.cip.users.util.DebugLog;
import com.elladex.cip.users.util.UserSession;

import java.util.HashMap;
import java.util.Map;

public class AuthWebViewActivity extends TrvokcipBaseActivity {
    /**
     * Set from the intent in handleIntent; stays null when the intent has no URL, and then no URL
     * load is started.
     */
    private String webUrl;

    @Bind(R.id.web_content)
    WebView mWebContent;

    /**
     * Renders the string as UTF-8 text/html with no base URL and no history URL.
     */
    private void loadHtml(String html) {
        mWebContent.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    @SuppressLint("removeJavascriptInterface")
    private void removeJsInterfaces() {
        // Drops three interface names that older platform WebViews may inject on their own, so
        // page scripts see only the bridge added in setupWebView.
        mWebContent.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebContent.removeJavascriptInterface("accessibility");
        mWebContent.removeJavascriptInterface("accessibilityTraversal");
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void setupWebView() {
        // Runs before addJavascriptInterface; it removes only the three platform names, not the
        // "android" bridge added below.
        removeJsInterfaces();

        mWebContent.getSettings().setSavePassword(false);
        // Every load goes to the network; nothing is served from the HTTP cache.
        mWebContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebContent.getSettings().setJavaScriptEnabled(true);
        // Page script reaches JsBridge as window.android; on API 17 and up only its
        // @JavascriptInterface methods are callable.
        mWebContent.addJavascriptInterface(new JsBridge(), "android");
        mWebContent.getSettings().setDomStorageEnabled(true);
        mWebContent.getSettings().setGeolocationEnabled(true);

        // setMixedContentMode exists only from API 21, hence the guard; it lets HTTPS pages load
        // HTTP subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW); //5.0+
        }

        String userAgent = mWebContent.getSettings().getUserAgentString();
        // Appends a marker to the default agent so the server can tell requests come from this
        // app's WebView.
        mWebContent.getSettings().setUserAgentString(userAgent + "; Trvokcip4Android");

        mWebContent.setWebChromeClient(new ChromeClient());
        mWebContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                DebugLog.logInfo("webview", "onPageFinished===>" + url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs with this custom-scheme marker are consumed without loading anything, so
                // the WebView never navigates to them.
                if(url.contains("ctrip://wireless")){
                    return isUrlHandled();
                }
                // Every other URL is loaded into this same WebView and reported as handled, which
                // keeps navigation in the app rather than in an outside browser.
                try {
                    // 微信支付http referer检查处理
                    if (url.startsWith("https://wx.tenpay.com")) {
                        Map<String, String> extraHeaders = new HashMap<>();
                        String referer = "https://wtest.partner.example";
                        extraHeaders.put("Referer", referer);
                        view.loadUrl(url, extraHeaders);
                    } else {
                        view.loadUrl(url);
                    }
                    return isUrlHandled();
                } catch (Exception e1) {
                    // Android 8.0兼容处理
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                        if(Build.MODEL.equals("ONEPLUS A3010")){   //部分机型
                            view.loadUrl(url);
                            return true;
                        }
                        return false;
                    }else{
                        view.loadUrl(url);
                        return true;
                    }

                }
            }
        });
    }

    /**
     * Always true, so shouldOverrideUrlLoading consumes each URL it reaches on the normal path.
     */
    private boolean isUrlHandled() {
        return true;
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String tile) {
            super.onReceivedTitle(view, tile);
        }

        @SuppressLint("NewApi")
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {
            // Alerts are confirmed at once with no dialog, and returning true tells the WebView
            // the call was handled.
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(final WebView view, String url,
                                   String message, final JsResult result) {
            // Shows a native dialog with the page's message; the positive button confirms and the
            // negative cancels, which resolves the page's confirm() call.
            new AlertDialog.Builder(AuthWebViewActivity.this)
                    .setMessage(message)
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialogInterface,
                                        int i) {
                                    result.confirm();
                                }
                            })
                    .setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialogInterface,
                                        int i) {
                                    result.cancel();
                                }
                            })
                    .show();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  final String defaultValue, JsPromptResult result) {
            // Any prompt() from the page, whatever its message, opens the product screen and is
            // reported as handled; no text is passed back to the page.
            ActivityNavigator.openMyCardWithTitle(AuthWebViewActivity.this, "我的产品");
            return true;
        }
    }

    public class JsBridge{
        /**
         * Called from page script when authorization succeeds: refreshes membership, opens the web
         * page for the session token, then closes this screen. The WebView calls bridge methods on
         * its own thread, not the main thread.
         */
        @JavascriptInterface
        public void AuthorizeSuccess(){
            ActivityNavigator.startMembershipUpdateService(AuthWebViewActivity.this);
            ActivityNavigator.startSimpleWeb(AuthWebViewActivity.this, AppConfig.BASE_WEB_URL+ UserSession.getToken(), "");
            finish();
        }
    }

    private void goBackOrFinish() {
        // On the authorization page the activity closes even if history exists; elsewhere it goes
        // back one page and finishes only when there is no history left.
        if (mWebContent.getUrl().contains("AppAuthorize/src/authorize.html")) {
            finish();
        } else if (mWebContent.canGoBack()) {
            mWebContent.goBack();
        } else {
            finish();
        }
    }
    private void handleIntent() {
        Intent intent = getIntent();
        intent.getBooleanExtra("extra_web_for_order", false);
        webUrl = intent.getStringExtra("extra_web_url");
        intent.getStringExtra(Intent.EXTRA_TITLE);
        final String mHtmlString = getIntent().getStringExtra("extra_html_string");
        // If both extras are present, the URL load is posted and so runs after the HTML load that
        // follows.
        if (webUrl != null) {
            loadUrl(webUrl);
        }
        if (mHtmlString != null) {
            loadHtml(mHtmlString);
        }
        DebugLog.logInfo("AuthWebViewActivity","webUrl>>>>"+webUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_web);
        ApiServiceFactory.createMobileApi();
        // Binding must come before setupWebView, because mWebContent is null until then;
        // handleIntent runs last so the WebView is fully set up before any load.
        ButterKnife.bind(this);
        setupWebView();
        handleIntent();
    }

    // 加载页面
    public void loadUrl(final String url) {
        // Posting defers the load to the view's message queue, after the current main-thread work,
        // and lets callers on any thread use this method.
        mWebContent.post(new Runnable() {
            @Override
            public void run() {
                mWebContent.loadUrl(url);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default finish-on-back with history-aware navigation.
        goBackOrFinish();
    }

    @OnClick(R.id.lyt_title_bar)
    void onClick(View view) {
        int id = view.getId();
        // Only the title bar is bound to this handler; the id check keeps any other view from
        // triggering navigation.
        if (id == R.id.lyt_title_bar) {
            goBackOrFinish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Logs the web view's measured size; by the time the window gains focus, layout has run.
        DebugLog.logInfo("a", "onWindowFocusChanged: width = " + mWebContent.getWidth() + "   height = " + mWebContent.getHeight());
    }


}
