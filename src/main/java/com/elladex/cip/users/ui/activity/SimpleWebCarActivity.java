/*
 * Runs a WebView screen that loads a URL or an HTML string from the launching intent, and lets
 * page JavaScript drive native flows through a bridge object registered as "android". The
 * WebViewClient and ChromeClient track the current and previous page URLs. They pick the title bar
 * text from fixed order-page labels, the intent title or the page title. shouldOverrideUrlLoading
 * sends custom schemes to other apps and loads every other URL itself. Back presses go through
 * handleBackNavigation, which walks WebView history or tears the view down through closeWebView.
 * Purchases go fetchOrderThenPay → payOrder, which either opens PayActivity or, for a zero price,
 * stores order values in fields that submitPayment then reads.
 */
package com.elladex.cip.users.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.TrvokcipApp;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.CipApi;
import com.elladex.cip.users.model.ApiResponse2;
import com.elladex.cip.users.model.CardProduct;
import com.elladex.cip.users.model.OrderResult;
import com.elladex.cip.users.model.PaymentResponse;
import com.elladex.cip.users.model.category.ServiceType;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.dialog.InviteDialog;
import com.elladex.cip.users.ui.widget.ConfirmDialog;
import com.elladex.cip.users.util.ContactPermissionHelper;
import com.elladex.cip.users.util.DebugLog;
import com.elladex.cip.users.util.MembershipManager;
import com.elladex.cip.users.util.ToastUtil;
import com.elladex.cip.users.util.ToastUtil2;
import com.elladex.cip.users.util.UrlParams;
import com.elladex.cip.users.util.UserSession;
import com.elladex.cip.users.wxapi.ShareData;
import com.ralmebex.App;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleWebCarActivity extends TrvokcipBaseActivity {

    @Bind(R.id.background_frame)
    FrameLayout background_frame;
    @Bind(R.id.point_order_statelist)
    LinearLayout point_order_statelist;
    /**
     * Static, so the value written by flightTicketGoToPay (its rightsCount argument) survives this
     * activity finishing; nothing in this class clears it.
     */
    public static String staticOrderTitle = "";
    @Bind(R.id.point_down)
    ImageView point_down;
    @Bind(R.id.name_right_titlebar)
    ImageView name_right_titlebar;
    @Bind(R.id.title_for_order)
    RelativeLayout title_for_order;
    @Bind(R.id.name_titlebar)
    TextView name_titlebar;
    @Bind(R.id.name_titlebar_second)
    TextView name_titlebar_second;
    @Bind(R.id.back_titlebar_tv)
    TextView back_titlebar_tv;
    @Bind(R.id.mWebContent)
    WebView mWebContent;
    private String shareUrl;
    private String webUrl;
    private CipApi apiService;
    private boolean forOrder;
    private String orderType;
    /**
     * Holds "1" or "0" for the page's isLocalStorage call in onPageFinished. It is "1" after
     * onCreate or after the boarding-pass index page finishes. It drops to "0" right after being
     * sent, so only the first matching page load after a reset receives "1".
     */
    private String localStorageFlag;
    private boolean fromGlobalCast;
    private String titleText;
    private boolean useH5Title;
    /**
     * Last URL passed to onPageStarted, including redirects. The title logic in both clients reads
     * it and expects a page start to have set it before any finish or title callback.
     */
    public String currentUrl;
    /**
     * orderNo through cardId are filled only by payOrder's zero-price branch and then read by
     * submitPayment, so their values matter only within that sequence.
     */
    private String orderNo;
    private String linePrice;
    private String payCardPrice;
    private String[] contactInfo;
    private String totalAmount;
    private String cardPrice;
    private String pointUse;
    private String couponCode;
    private String couponAmount;
    private String quantity;
    private String channel;
    private String reserveType;
    private String rightsCode;
    private String rightsCount;
    private String rightsKm;
    private String proLineCode;
    private String cardId;
    private String servicePoint;
    /**
     * currentPageUrl and previousPageUrl form a two-step history for handleBackNavigation. They
     * shift only when a different URL starts, so reloading the same page keeps the earlier pair.
     */
    private String currentPageUrl = "";
    private String previousPageUrl = "";
    /**
     * Intent extra value; "1" makes both title handlers clear the title instead of choosing one.
     */
    private String fromHomePage = "0";

    {
        // Instance initializer, run before the constructor body, giving defaults to the fields
        // submitPayment sends. servicePoint is assigned nowhere else in this class, so it is
        // always sent as an empty string.
        forOrder = false;
        orderType = "";
        localStorageFlag = "1";
        fromGlobalCast = false;
        titleText = "";
        reserveType = "";
        rightsCode = "";
        rightsCount = "";
        rightsKm = "";
        proLineCode = "";
        cardId = "";
        servicePoint = "";
    }

    /**
     * onCreate calls this after ButterKnife.bind has set mWebContent and before parseIntent starts
     * the first load, so the bridge and both clients are in place for that load. The listed
     * interfaces are removed before the "android" bridge is added.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView() {
        removeUnsafeJsInterfaces();

        // No password saving and no HTTP cache: LOAD_NO_CACHE makes each load fetch from the
        // network.
        mWebContent.getSettings().setSavePassword(false);
        mWebContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // JavaScript is needed for the bridge and for the page calls isLocalStorage and people;
        // DOM storage backs the pages' localStorage.
        mWebContent.getSettings().setJavaScriptEnabled(true);
        mWebContent.addJavascriptInterface(new JsInterface(), "android");
        mWebContent.getSettings().setDomStorageEnabled(true);
        mWebContent.getSettings().setGeolocationEnabled(true);
        // Mixed-content mode exists from API 21; older versions skip the setting.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Appends a marker to the default user agent, so served pages can detect that they run
        // inside this app.
        String ua = mWebContent.getSettings().getUserAgentString();
        mWebContent.getSettings().setUserAgentString(ua + "; Trvokcip4Android");

        // Handles titles, JavaScript confirm and prompt; see ChromeClient below.
        mWebContent.setWebChromeClient(new ChromeClient());

        // onPageStarted records URLs, onPageFinished sets titles and the local-storage flag, and
        // shouldOverrideUrlLoading routes navigations.
        mWebContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // When the intent asked for the page's own title, or on the coffee machine page,
                // the document title is shown first; the title checks further down may still
                // replace it.
                if (useH5Title || url.contains("coffeeMachinePage/src/index.html")) {
                    String titleStr = view.getTitle();
                    setTitle2(titleStr);
                }
                DebugLog.logInfo("webview", "onPageFinished===>" + url);
                // Example: the boarding-pass index finishes, so the flag becomes "1". The printing
                // page then finishes, so isLocalStorage('1') runs and the flag becomes "0". A
                // later visit to that page gets '0' until the index page finishes again.
                if (url.contains("BoardingPass/src/index")) {
                    if (mWebContent != null) {
                        localStorageFlag = "1";
                    }
                }
                if (url.contains("AirportApp/src/ConciergeCar") ||
                        url.contains("BoardingPass/src/Printing")
                        || url.contains("PointQuery/src/index.html")
                        || url.contains("VVip/src/index.html")) {
                    if (mWebContent != null) {
                        // Runs a page-defined isLocalStorage function with the flag as a quoted
                        // string, in whatever page has just finished loading.
                        mWebContent.loadUrl("javascript:isLocalStorage('" + localStorageFlag + "')");
                        localStorageFlag = "0";
                    }
                }
                // Skips titles that appear inside the URL, such as a title that is the URL itself.
                // Otherwise a label is chosen: order list pages get a fixed dropdown label through
                // setTitleText, then the intent title if one was given, else the page title.
                if (view.getTitle() != null && !view.getUrl().contains(view.getTitle())) {
                    if (fromHomePage.equals("1")) {
                        setTitle2("");
                    } else {
                        // With an intent title, order list URLs still win. Example: currentUrl
                        // ending "AppOrder/src/Unused.html?x=1" gets the 未使用 label even though
                        // titleText is set.
                        if (!TextUtils.isEmpty(titleText)) {
                            if (!currentUrl.isEmpty()) {
                                if (currentUrl.contains("AppOrder/src/Unpayed.html?")) {
                                    setTitleText("待支付", "");
                                } else if (currentUrl.contains("AppOrder/src/Unused.html?")) {
                                    setTitleText("未使用", "");
                                } else if (currentUrl.contains("AppOrder/src/AllDone.html?")) {
                                    setTitleText("已完成", "");
                                } else if (currentUrl.contains("AppOrder/src/AllOrders.html?")) {
                                    setTitleText("全部订单", "");
                                } else {
                                    if (view.getTitle() != null) {
                                        setTitle2(titleText);
                                    }
                                }
                            } else {
                                setTitle2(titleText);
                            }
                        } else {
                            // Without an intent title, the same order-page checks run first and
                            // the page's own title covers every other page.
                            if (!currentUrl.isEmpty()) {
                                DebugLog.logInfo("webview", "---------------------- !currentUrl.isEmpty()----------------->");
                                if (currentUrl.contains("AppOrder/src/Unpayed.html?")) {
                                    setTitleText("待支付", "");
                                } else if (currentUrl.contains("AppOrder/src/Unused.html?")) {
                                    setTitleText("未使用", "");
                                } else if (currentUrl.contains("AppOrder/src/AllDone.html?")) {
                                    setTitleText("已完成", "");
                                } else if (currentUrl.contains("AppOrder/src/AllOrders.html?")) {
                                    setTitleText("全部订单", "");
                                } else {
                                    if (view.getTitle() != null) {
                                        setTitle2(view.getTitle());
                                    }
                                }
                            } else {
                                DebugLog.logInfo("webview", "---------------------- titleStr != null----------------->");
                                setTitle2(view.getTitle());
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Recorded on every start, so currentUrl follows redirects as well as ordinary
                // navigations.
                currentUrl = url;
                // Example: A then B starts gives previous=A, current=B; B reloading changes
                // nothing; C starting gives previous=B, current=C.
                if (!url.equals(currentPageUrl)) {
                    previousPageUrl = currentPageUrl;
                    currentPageUrl = url;
                }
                DebugLog.logInfo("webview", "onPageStarted===>" + url);
                // Only the concierge-car page shows the back text label and a fixed title; every
                // other page start hides the label.
                if (url.contains("AirportApp/src/ConciergeCar.html?")) {
                    back_titlebar_tv.setVisibility(View.VISIBLE);
                    setTitle2("礼宾车");
                } else {
                    back_titlebar_tv.setVisibility(View.GONE);
                }
            }

            // Returning true tells the WebView the app handled the URL. Every branch returns true
            // except one case in the catch block, so ordinary URLs are loaded here by calling
            // view.loadUrl.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                DebugLog.logInfo("SimpleWebActivity", "url===>>>>" + url);
                // Only changes the title; the URL still goes through the checks below.
                if (url.contains("queryClaimInfo")) {
                    setTitle2("保单详情");
                }

                // In-app purchase link: the query string supplies code, card_name and price. A
                // user who is not logged in is redirected by checkLoginOrRedirect and the URL is
                // consumed. Otherwise the order lookup starts and the page stays where it is.
                if (url.contains("elytcipusers")) {

                    Map<String, String> params = UrlParams.parseQuery(url);
                    CardProduct cardProduct = new CardProduct(params.get("code"), params.get("card_name"),
                            params.get("price"));
                    if (!ActivityNavigator.checkLoginOrRedirect(SimpleWebCarActivity.this)) return true;
                    fetchOrderThenPay(params.get("code"),
                            params.get("card_name"),
                            params.get("price"),
                            cardProduct);

                    return allowNavigation();
                }
                // Invite link: opens a share dialog built from string resources and the share_url
                // parameter. shareUrl is kept so the SMS sent after a contact pick with request
                // code 12 can append it.
                if (url.contains("trvokcipinvite")) {
                    Map<String, String> params = UrlParams.parseQuery(url);
                    ShareData shareData = new ShareData();
                    shareData.setTitle(getString(R.string.sharing_to_friend_title));
                    shareData.setDescription(getString(R.string.sharing_to_friend_desc));
                    shareUrl = params.get("share_url");
                    shareData.setWebpageUrl(shareUrl);
                    InviteDialog inviteDialog = new InviteDialog(SimpleWebCarActivity.this, shareData);
                    inviteDialog.show();
                    return allowNavigation();
                }

                // This scheme is consumed with no action, so the WebView does not try to load it.
                if (url.contains("ctrip://wireless")) {
                    return allowNavigation();
                }
                // URLs that ActivityNavigator recognises as app-launch links leave the WebView.
                // One payment-platform scheme is started with ACTION_VIEW, and a missing handler
                // is only logged; the others go through startUriIntent.
                if (ActivityNavigator.isPlatformStartAppUrl(url)) {
                    if (url.contains("alipays://platformapi")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            DebugLog.logInfo("SimpleWebActivity", "no activity for " + url);
                        }
                    } else {
                        ActivityNavigator.startUriIntent(SimpleWebCarActivity.this, url);
                    }
                    return allowNavigation();
                }
                // A wap-pay scheme URL goes to whichever app handles ACTION_VIEW for it.
                if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return allowNavigation();
                }

                // Ordinary URLs are loaded explicitly. For one payment host a Referer header is
                // attached, which only the two-argument loadUrl can send.
                try {
                    if (url.startsWith("https://wx.tenpay.com")) {
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", "https://wtest.partner.example");
                        view.loadUrl(url, extraHeaders);
                    } else {
                        view.loadUrl(url);
                    }
                } catch (Exception e) {
                    if (Build.VERSION.SDK_INT >= 26 &&
                            !Build.MODEL.equals("ONEPLUS A3010")) {
                        return false;
                    } else {
                        view.loadUrl(url);
                        return true;
                    }
                }
                return allowNavigation();
            }
        });
    }

    /**
     * Decides what back does. With no WebView URL it sets result 1 and finishes directly. On order
     * list pages, the listed shop, boarding-pass and point-query pages, or a matching
     * current/previous pair, it closes the screen. Otherwise the shop return page reloads the shop
     * list and the member-done page closes with result 1. The coffee-done page closes, and any
     * other page goes back in history, or closes when there is none.
     */
    private void handleBackNavigation() {

        DebugLog.logInfo("SimpleWebCarActivity", "urlNow" + mWebContent.getUrl());
        DebugLog.logInfo("SimpleWebCarActivity", "urlNow111" + currentPageUrl);
        DebugLog.logInfo("SimpleWebCarActivity", "urlNow111" + previousPageUrl);
        DebugLog.logInfo("SimpleWebCarActivity", "urlNow111" + fromGlobalCast);
        if (mWebContent.getUrl() != null) {
            // The long condition holds only when none of the listed pages or page pairs match.
            // Example: current UnusedDetail.html with previous confirmOrder.html makes that pair's
            // term false, so the outer else closes the screen instead of returning to the
            // confirmation page.
            if (!mWebContent.getUrl().contains(
                    "AppOrder/src/AllOrders.html")
                    && !mWebContent.getUrl()
                    .contains(
                            "AppOrder/src/Unpayed.html")
                    && !mWebContent.getUrl()
                    .contains(
                            "AppOrder/src/Unused.html")
                    && !mWebContent.getUrl()
                    .contains(
                            "AppOrder/src/AllDone.html")
                    && !(currentPageUrl.contains("AppOrder/src/UnusedDetail.html") && previousPageUrl
                    .contains("AirportApp/src/tpl/confirmOrder.html"))
                    && !(currentPageUrl.contains("member/ticketorder/orderinfo") && previousPageUrl
                    .contains("globalcast.aspx") && fromGlobalCast)
                    && !currentPageUrl.contains("EATRV-SHOP/src/home.html")
                    && !currentPageUrl.contains("EATRV-SHOP/src/goodsClasses.html")
                    && !currentPageUrl.contains("EATRV-SHOP/src/shopCar.html")
                    && !currentPageUrl.contains("EATRV-SHOP/src/myOrders.html")
                    && !currentPageUrl.contains("BoardingPass/src/Reservations.html")
                    && !(currentPageUrl.contains("BoardingPass/src/Reservations.html") && previousPageUrl
                    .contains("BoardingPass/src/confirmOrders.html"))
                    && !(currentPageUrl.contains("BoardingPass/src/OrderDetailBoardPrint") && previousPageUrl
                    .contains("BoardingPass/src/Reservations.html"))
                    && !(currentPageUrl.contains("PointQuery/src/index"))
                    && !(currentPageUrl.contains("VVip/src/returnPage.html") && previousPageUrl
                    .contains("VVip/src/confirm_service.html"))
                    && !(currentPageUrl.contains("VVip/src/returnPage.html") && previousPageUrl
                    .contains("AppOrder/src/OrderDetailVVIPDone.html"))) {
                if (currentPageUrl.contains("EATRV-SHOP/src/returnPage")) {
                    DebugLog.logInfo("SimpleWebCarActivity", "---------------------2-------------------");
                    // Clears the back/forward list, then loads the shop list. Its URL is a string
                    // resource plus the session token, the membership id and a fixed partner id.
                    mWebContent.clearHistory();
                    mWebContent.loadUrl(App.getAppContext().getString(R.string.WEB_ORDER_2_0_CARSH_PAY_LIST)
                            + UserSession.getToken() + "&MembershipID=" + UserSession.getMembership().membershipId
                            + "&PartnerID=75");
                    setTitle2("商城首页");
                } else if (!mWebContent.getUrl().contains("MemberCenter/src/memberDone.html")
                        && !currentPageUrl.contains("MemberCenter/src/memberDone.html")) {
                    if (!mWebContent.getUrl().contains("AppOrder/src/OrderDetailCoffeeDone.html")
                            && !currentPageUrl.contains("AppOrder/src/OrderDetailCoffeeDone.html")) {
                        // Ordinary pages step back in WebView history, or close once no earlier
                        // page is left.
                        if (mWebContent.canGoBack()) {
                            DebugLog.logInfo("SimpleWebActivity", "---------------------5-------------------");
                            mWebContent.goBack();
                        } else {
                            DebugLog.logInfo("SimpleWebActivity", "---------------------6-------------------");
                            closeWebView();
                        }
                    } else {
                        DebugLog.logInfo("SimpleWebActivity", "---------------------4-------------------");
                        closeWebView();
                    }
                } else {
                    // Result 1 is set before closeWebView, so the caller receives it when the
                    // activity finishes.
                    DebugLog.logInfo("SimpleWebCarActivity", "---------------------3-------------------");
                    setResult(1);
                    closeWebView();
                }
            } else {
                DebugLog.logInfo("SimpleWebCarActivity", "---------------------1-------------------");
                closeWebView();
            }
        } else {
            // With no URL the screen finishes without the closeWebView teardown.
            DebugLog.logInfo("SimpleWebActivity", "----------------------------------------");
            setResult(1);
            finish();
        }
    }

    /**
     * 刷新webView中的通讯录信息
     */
    public void notifyContact(String name, String phone) {

        // Calls the page's people function with both values escaped, so a quote or newline in a
        // contact name cannot end the string literal early. Example: name a'b and phone 123 become
        // people('a\'b','123').
        mWebContent.loadUrl("javascript:people('" + escapeJs(name) + "','" + escapeJs(phone) + "')");

    }

    // Escapes a value for use inside a single-quoted JavaScript string literal.
    private static String escapeJs(String value) {
        // Backslashes are escaped first; doing it after the quote step would double the
        // backslashes just added. String.valueOf turns a null value into the text "null". Example:
        // a\b'c becomes a\\b\'c.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Removes one leading U+FEFF byte-order mark; buyRest applies it before JSON parsing, so the
     * mark is not the first character the parser sees. Null and other strings come back unchanged.
     */
    public String stripBom(String data) {
        if (data != null && data.startsWith("\uFEFF")) {
            data = data.substring(1); // Strip off the leading zero width
            // no-break space.
        }
        return data;
    }

    /**
     * Handles the contact returned for request code 0. It queries the returned URI with all
     * columns, takes display_name and data1 from the first row and passes them to notifyContact. A
     * null cursor does nothing, and an exception while reading returns without notifying the page.
     */
    @Nullable
    private void handleContactPick(Uri contactData) {
        // Replaced on each pick; index 0 holds the name, index 1 the phone.
        contactInfo = new String[2];
        // 查询
        Cursor cursor = getContentResolver().query(contactData,
                null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            try {
                int column_name = cursor
                        .getColumnIndex("display_name");
                int column_phone = cursor.getColumnIndex("data1");
                contactInfo[0] = cursor.getString(column_name);
                contactInfo[1] = cursor.getString(column_phone);
            } catch (Exception e) {
                return;
            }
            cursor.close();
            notifyContact(contactInfo[0], contactInfo[1]);
        }
    }

    /**
     * Posts the load to the WebView's message queue, so it runs on the UI thread. Bridge methods
     * such as goVipCenter run on a WebView background thread and use this instead of loadUrl.
     * parseIntent also uses it, which defers the first URL load until after onCreate returns.
     */
    public void loadUrlAsync(final String url) {
        mWebContent.post(new Runnable() {
            @Override
            public void run() {
                mWebContent.loadUrl(url);
            }
        });
    }

    /**
     * Reads the launch extras. When both a URL and an HTML string are given, the HTML loads at
     * once but the URL load is posted, so the URL replaces the HTML when it runs. forOrder chooses
     * which view gets titleText: name_titlebar (the dropdown title) for order screens, otherwise
     * name_titlebar_second. Page callbacks may later change either one.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        forOrder = intent.getBooleanExtra("extra_web_for_order", false);
        webUrl = intent.getStringExtra("extra_web_url");
        // fromHomePage keeps its "0" default when the extra is absent.
        if (intent.hasExtra("EXTRA_WEB_FROM_HOMEPAGE")) {
            fromHomePage = intent.getStringExtra("EXTRA_WEB_FROM_HOMEPAGE");
        }
        titleText = intent.getStringExtra(Intent.EXTRA_TITLE);
        useH5Title = intent.getBooleanExtra("EXTRA_USE_H5_TITLE", false);
        String htmlString = intent.getStringExtra("extra_html_string");

        if (webUrl != null) {
            loadUrlAsync(webUrl);
        }
        if (htmlString != null) {
            loadHtmlData(htmlString);
        }
        if (forOrder) {
            name_titlebar.setText(titleText);
        } else {
            name_titlebar_second.setText(titleText);
        }
        DebugLog.logInfo("SimpleWebCarActivity", "webUrl>>>>" + webUrl);

    }


    /**
     * Called at the start of initWebView, before the "android" bridge is added.
     */
    @SuppressLint("removeJavascriptInterface")
    private void removeUnsafeJsInterfaces() {
        // Remove known unsafe Javascript Interfaces to avoid the security
        // exploit
        // where untrusted 3rd party content on a page uses reflection to
        // navigate
        // up the Java object hierarchy.
        mWebContent.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebContent.removeJavascriptInterface("accessibility");
        mWebContent.removeJavascriptInterface("accessibilityTraversal");
    }

    /**
     * Three independent checks. Request 12 with RESULT_OK turns a picked contact into an SMS
     * draft. Request 0 hands any returned contact to handleContactPick whatever the result code.
     * Result codes 2 and 3 from any child are passed on to this activity's caller before
     * finishing. A request 0 with a null intent returns early and skips the result-code checks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (RESULT_OK == resultCode) {
            if (requestCode == 12) {
                Uri contactData = intent.getData();
                // The first query reads the picked row's _ID, which is then used as CONTACT_ID to
                // find phone numbers; only the first number is used.
                Cursor cursor = getContentResolver().query(contactData,
                        new String[]{ContactsContract.CommonDataKinds.Phone._ID,
                                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME}, null, null, null);
                if (cursor.moveToFirst()) {
                    String num = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                    cursor.close();

                    Cursor c = getContentResolver().query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + num, null, null);
                    if (c.moveToFirst()) {
                        String number = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        //得到联系人号码
                        c.close();

                        //跳转至发短信
                        Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
                        smsIntent.setData(Uri.parse("smsto:" + number));
                        // The SMS body is a string resource. A full-width colon and shareUrl
                        // follow only when an invite link has set shareUrl.
                        smsIntent.putExtra("sms_body", getString(R.string.sharing_to_friend_sms) +
                                (TextUtils.isEmpty(shareUrl) ? "" : "：" + shareUrl));
                        startActivity(smsIntent);
                    }
                }

            }
        }
        if (requestCode == 0) {
            if (intent == null) {
                return;
            }
            Uri contactData = intent.getData();
            handleContactPick(contactData);
        }
        if (resultCode == 2) {
            setResult(2);
            finish();
        }
        if (resultCode == 3) {
            setResult(3);
            finish();
        }

    }

    /**
     * Back never reaches the default handler; handleBackNavigation chooses between history, reload
     * and closing.
     */
    @Override
    public void onBackPressed() {
        handleBackNavigation();
    }


    /**
     * One handler for every bound click. The title toggles the status dropdown (arrow up, dim
     * background and list shown); tapping the background or choosing a status hides it again. Each
     * status choice loads an order list URL built from a string resource, the session token and
     * the membership id, and sets the dropdown label. Only the all-orders URL adds compate=true.
     */
    @OnClick({R.id.background_frame, R.id.back_titlebar, R.id.name_titlebar, R.id.re_all_orders_layout,
            R.id.re_unpayed_orders_layout, R.id.left_titlebar, R.id.re_unused_orders_layout,
            R.id.re_alldone_orders_layout, R.id.name_right_titlebar})
    void onClick(View view) {
        switch (view.getId()) {
            // Loads the orders page without changing the dropdown state.
            case R.id.name_right_titlebar:
                mWebContent.loadUrl(App.getAppContext().getString(R.string.WEB_ORDER_2_0_ORDERS)
                        + UserSession.getToken()
                        + "&membership_id="
                        + UserSession.getMembership().membershipId);
                break;
            case R.id.name_titlebar:
                point_down.setImageResource(R.drawable.order_up);
                background_frame.setVisibility(View.VISIBLE);
                point_order_statelist.setVisibility(View.VISIBLE);
                break;
            case R.id.background_frame:
                point_down.setImageResource(R.drawable.order_down);
                background_frame.setVisibility(View.GONE);
                point_order_statelist.setVisibility(View.GONE);
                break;
            case R.id.re_all_orders_layout:
                point_down.setImageResource(R.drawable.order_down);
                background_frame.setVisibility(View.GONE);
                point_order_statelist.setVisibility(View.GONE);
                String url = App.getAppContext().getString(R.string.WEB_ORDER_2_0_MYORDERS)
                        + UserSession.getToken()
                        + "&membership_id=" + UserSession.getMembership().membershipId + "&compate=true";
                loadUrlWithTitle(url, "全部订单");
                break;
            case R.id.re_unpayed_orders_layout:
                point_down.setImageResource(R.drawable.order_down);
                background_frame.setVisibility(View.GONE);
                point_order_statelist.setVisibility(View.GONE);
                String url1 = App.getAppContext().getString(R.string.WEB_ORDER_2_0_UNPYAY)
                        + UserSession.getToken()
                        + "&membership_id=" + UserSession.getMembership().membershipId;
                loadUrlWithTitle(url1, "待支付");
                break;
            case R.id.re_unused_orders_layout:
                point_down.setImageResource(R.drawable.order_down);
                background_frame.setVisibility(View.GONE);
                point_order_statelist.setVisibility(View.GONE);
                String url2 = App.getAppContext().getString(R.string.WEB_ORDER_2_0_UNUSED)
                        + UserSession.getToken()
                        + "&membership_id="
                        + UserSession.getMembership().membershipId;
                loadUrlWithTitle(url2, "未使用");
                break;
            case R.id.re_alldone_orders_layout:
                point_down.setImageResource(R.drawable.order_down);
                background_frame.setVisibility(View.GONE);
                point_order_statelist.setVisibility(View.GONE);
                String url4 = App.getAppContext().getString(R.string.WEB_ORDER_2_0_ALL_DONE)
                        + UserSession.getToken()
                        + "&membership_id=" + UserSession.getMembership().membershipId;
                loadUrlWithTitle(url4, "已完成");

                break;
            case R.id.back_titlebar:
                handleBackNavigation();
                break;
            case R.id.left_titlebar:
                point_down.setImageResource(R.drawable.order_down);
                background_frame.setVisibility(View.GONE);
                point_order_statelist.setVisibility(View.GONE);
                loadUrlWithTitle("www.baidu.com", "待接单");
                break;
        }
    }

    /**
     * Sets the dropdown label before loading; onPageFinished and onReceivedTitle may replace it
     * once the page loads.
     */
    private void loadUrlWithTitle(String url, String title) {
        name_titlebar.setText(title);
        mWebContent.loadUrl(url);

    }

    /**
     * Switches between two title modes. A non-empty title shows name_titlebar with its dropdown
     * arrow and hides the second title. An empty one hides both and shows name_titlebar_second
     * with title2. Example: setTitleText("", "Details") shows only the second view; setTitle2
     * always uses this form.
     */
    private void setTitleText(String title, String title2) {
        if (!TextUtils.isEmpty(title)) {
            DebugLog.logInfo("webview", "---------------------- title1 != null ----------------->");
            name_titlebar.setVisibility(View.VISIBLE);
            point_down.setVisibility(View.VISIBLE);
            name_titlebar.setText(title);
            name_titlebar_second.setVisibility(View.GONE);
        } else {
            DebugLog.logInfo("webview", "---------------------- title1 == null ----------------->");
            name_titlebar.setVisibility(View.GONE);
            point_down.setVisibility(View.GONE);
            name_titlebar_second.setVisibility(View.VISIBLE);
            name_titlebar_second.setText(title2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.logInfo("SimpleWebActivity", "onResume  url  >>>>" + mWebContent.getUrl());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        DebugLog.logInfo("a", "onWindowFocusChanged: width = " + mWebContent.getWidth() + "   height = "
                + mWebContent.getHeight());
    }

    public class JsInterface {
        /**
         * Set by goToBuy from its type argument and passed to startOrderConfirmH5.
         */
        private int productType;
        /**
         * Kept in a field so the dialog's own onCancel can dismiss it.
         */
        private ConfirmDialog callDialog;

        @JavascriptInterface
        public void changeTitle(final String title) {
            // Title views must be changed on the UI thread, so the call is posted there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setTitle2(title);
                }
            });

        }

        @JavascriptInterface
        public void useItNow() {
            ActivityNavigator.openMyCard(SimpleWebCarActivity.this);
        }

        @JavascriptInterface
        public void ToMyCoupon(String title, String title1) {
            Intent intent = new Intent(SimpleWebCarActivity.this, MyCouponActivity308.class);
            intent.putExtra("specialOrderFirst", title);
            intent.putExtra("specialOrderSecond", title1);
            // Request code 1003; the toast takes a literal resource id.
            startActivityForResult(intent, 1003);
            ToastUtil.show(2131689527);
        }

        @JavascriptInterface
        public void ToYidou() {

            // A user who is not logged in is handled by checkLoginOrRedirect and nothing else
            // happens.
            if (!ActivityNavigator.checkLoginOrRedirect(SimpleWebCarActivity.this))
                return;
            ToastUtil.show(2131689788);
            ActivityNavigator.openPointIfLoggedIn(SimpleWebCarActivity.this);
        }

        @JavascriptInterface
        public void ToLibinche() {
            ActivityNavigator.startMyCarCouponWithType(SimpleWebCarActivity.this, "1");
            ToastUtil.show(2131689523);
        }

        @JavascriptInterface
        public void ToFlightRemind() {
            ActivityNavigator.startFlightReminder(SimpleWebCarActivity.this);
        }

        @JavascriptInterface
        public void cmbPayJump() {
            // Result 1001 goes to the caller; finish runs directly, without the closeWebView
            // teardown.
            SimpleWebCarActivity.this.setResult(1001);
            SimpleWebCarActivity.this.finish();
        }

        @JavascriptInterface
        public void ToMyCard() {
            // The service start and the toast happen only when openMyCard reports success.
            if (ActivityNavigator.openMyCard(SimpleWebCarActivity.this)) {
                ActivityNavigator.startMembershipUpdateService(SimpleWebCarActivity.this);
                ToastUtil.show(2131689524);
            }
        }

        @JavascriptInterface
        public void h5toAndroid() {
            String[] permissions = new String[] { Manifest.permission.READ_CONTACTS, Manifest.permission.GET_ACCOUNTS };
            // Asks ContactPermissionHelper to pick a contact under the contacts and accounts
            // permissions; the pick result comes back through onActivityResult.
            ContactPermissionHelper.pickContact(SimpleWebCarActivity.this, SimpleWebCarActivity.this,
                    permissions, "读取联系人");
        }

        /**
         * Card pay flow, request code 8. Each value prefixed with "" + becomes a string, so a null
         * argument arrives as the text "null". The three rights extras are stored as given.
         * Quantity is fixed at 1 and channel at app_buy.
         */
        @JavascriptInterface
        public void carGoToPay(String cardName, String totalAmount, String payAmount, String pointUse,
                               String couponCode, String couponAmount, String orderNo,
                               String lineCode, String cardPrice, String rightsCode, String rightsCount, String rightsKm) {

            final Intent placeOrder = new Intent(SimpleWebCarActivity.this, PayActivity.class);
            placeOrder.putExtra("extra_order_no", "" + orderNo);
            placeOrder.putExtra("extra_line_price", "" + lineCode);
            placeOrder.putExtra("EXTRA_CARD_PRICE", "" + cardPrice);
            placeOrder.putExtra("EXTRA_TOTAL_AMT", "" + totalAmount);
            placeOrder.putExtra("EXTRA_PAY_AMT", "" + payAmount);
            placeOrder.putExtra("EXTRA_POINT_USE", "" + pointUse);
            placeOrder.putExtra("EXTRA_CUPON_CODE", "" + couponCode);
            placeOrder.putExtra("EXTRA_CUPON_AMT", "" + couponAmount);
            placeOrder.putExtra("EXTRA_QTY_NUMS", "1");
            placeOrder.putExtra("EXTRA_CHANNEL", "app_buy");
            placeOrder.putExtra("EXTRA_RIGHTS_CODE", rightsCode);
            placeOrder.putExtra("EXTRA_RIGHTS_COUNT", rightsCount);
            placeOrder.putExtra("EXTRA_RIGHTS_KM", rightsKm);
            final CardProduct cardProduct = new CardProduct("", cardName, cardPrice);

            // Starting payment and closing both wait 100 ms on a new Handler, so they run together
            // after the bridge call has returned.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    ActivityNavigator.startPayIntent(placeOrder, SimpleWebCarActivity.this, 8, cardProduct, payAmount);
                    closeWebView();

                }
            }, 100);


        }

        /**
         * Coffee pay flow, request code 13. Quantity and channel come from the page instead of
         * fixed values, unitPrice fills the card price, and orderType becomes the reserve type.
         * Payment starts at once; only closeWebView waits 100 ms.
         */
        @JavascriptInterface
        public void coffeeGoPay(String lineCode, String totalAmount, String payAmount,
                                String actualPointUse, String couponCode, String couponAmount, String quantity,
                                String orderNo, String extra9, String extra10, String unitPrice, String orderType, String payChannel, String cardName, String extra15) {


            DebugLog.logInfo("JsInterface", "商品line_code:" + lineCode);
            DebugLog.logInfo("JsInterface", "商品总价:" + totalAmount);
            DebugLog.logInfo("JsInterface", "需支付金额:" + payAmount);
            DebugLog.logInfo("JsInterface", "实际支付的易豆:" + actualPointUse);
            DebugLog.logInfo("JsInterface", "优惠券编码:" + couponCode);
            DebugLog.logInfo("JsInterface", "优惠券实际抵扣的金额:" + couponAmount);
            DebugLog.logInfo("JsInterface", "购买数量:" + quantity);
            DebugLog.logInfo("JsInterface", "订单号:" + orderNo);
            DebugLog.logInfo("JsInterface", "商品单价:" + unitPrice);
            DebugLog.logInfo("JsInterface", "订单类型:" + orderType);
            DebugLog.logInfo("JsInterface", "支付方式写死app_buy:" + payChannel);

            final Intent placeOrder = new Intent(SimpleWebCarActivity.this, PayActivity.class);
            placeOrder.putExtra("extra_order_no", "" + orderNo);
            placeOrder.putExtra("extra_line_price", "" + lineCode);
            placeOrder.putExtra("EXTRA_CARD_PRICE", "" + unitPrice);
            placeOrder.putExtra("EXTRA_TOTAL_AMT", "" + totalAmount);
            placeOrder.putExtra("EXTRA_PAY_AMT", "" + payAmount);
            placeOrder.putExtra("EXTRA_POINT_USE", "" + actualPointUse);
            placeOrder.putExtra("EXTRA_CUPON_CODE", "" + couponCode);
            placeOrder.putExtra("EXTRA_CUPON_AMT", "" + couponAmount);
            placeOrder.putExtra("EXTRA_QTY_NUMS", quantity);
            placeOrder.putExtra("EXTRA_CHANNEL", payChannel);
            placeOrder.putExtra("EXTRA_RESERVE_TYPE", orderType);
            final CardProduct cardProduct = new CardProduct("", cardName, unitPrice);

            ActivityNavigator.startPayIntent(placeOrder, SimpleWebCarActivity.this, 13, cardProduct, payAmount);

            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    closeWebView();

                }
            }, 100);
        }

        /**
         * Boarding-pass pay flow, request code 11. It adds card id, rights code, service point and
         * specialCode (as PRO_LINE_CODE) to the usual pay extras. Payment starts at once, and the
         * view closes after 100 ms.
         */
        @JavascriptInterface
        public void BoardingPassGoToPay(String cardName, String totalAmount, String payAmount, String pointUse,
                                        String couponCode, String couponAmount, String orderNo,
                                        String lineCode, String cardPrice, String cardId, String rightsCode, String specialCode, String servicePoint) {

            final Intent placeOrder = new Intent(SimpleWebCarActivity.this, PayActivity.class);
            placeOrder.putExtra("extra_order_no", "" + orderNo);
            placeOrder.putExtra("extra_line_price", "" + lineCode);
            placeOrder.putExtra("EXTRA_CARD_PRICE", "" + cardPrice);
            placeOrder.putExtra("EXTRA_TOTAL_AMT", "" + totalAmount);
            placeOrder.putExtra("EXTRA_PAY_AMT", "" + payAmount);
            placeOrder.putExtra("EXTRA_POINT_USE", "" + pointUse);
            placeOrder.putExtra("EXTRA_CUPON_CODE", "" + couponCode);

            placeOrder.putExtra("extra_card_id", "" + cardId);
            placeOrder.putExtra("EXTRA_CUPON_AMT", "" + couponAmount);
            placeOrder.putExtra("EXTRA_RIGHTS_CODE", "" + rightsCode);
            placeOrder.putExtra("EXTRA_QTY_NUMS", "1");
            placeOrder.putExtra("EXTRA_CHANNEL", "app_buy");
            placeOrder.putExtra("EXTRA_SERVICE_POINT", "" + servicePoint);
            placeOrder.putExtra("PRO_LINE_CODE", "" + specialCode);

            final CardProduct cardProduct = new CardProduct("", cardName, cardPrice);

            ActivityNavigator.startPayIntent(placeOrder, SimpleWebCarActivity.this, 11, cardProduct, payAmount);

            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    closeWebView();
                }
            }, 100);

        }

        /**
         * VIP pay flow, request code 14. Unlike the other pay methods it ends with finish()
         * instead of closeWebView. couponAmount, lineCode and payAction are stored without the ""
         * + conversion, so nulls stay null.
         */
        @JavascriptInterface
        public void OpenVIPGoToPayAndroid(String cardName, String totalAmount, String payAmount, String pointUse,
                                          String couponCode, String couponAmount, String orderNo, String lineCode,
                                          String cardPrice, String reserveType, String payAction) {
            Intent placeOrder = new Intent(SimpleWebCarActivity.this, PayActivity.class);
            placeOrder.putExtra("extra_order_no", "" + orderNo);
            placeOrder.putExtra("EXTRA_CARD_PRICE", "" + cardPrice);
            placeOrder.putExtra("EXTRA_TOTAL_AMT", "" + totalAmount);
            placeOrder.putExtra("EXTRA_PAY_AMT", "" + payAmount);
            placeOrder.putExtra("EXTRA_POINT_USE", "" + pointUse);
            placeOrder.putExtra("EXTRA_CUPON_CODE", "" + couponCode);
            placeOrder.putExtra("EXTRA_QTY_NUMS", "1");
            placeOrder.putExtra("EXTRA_CHANNEL", "app_buy");
            placeOrder.putExtra("EXTRA_RESERVE_TYPE", reserveType);
            placeOrder.putExtra("EXTRA_CUPON_AMT", couponAmount);
            placeOrder.putExtra("extra_line_price", lineCode);
            placeOrder.putExtra("EXTRA_PAY_ACTION", payAction);
            CardProduct cardProduct = new CardProduct("", cardName, cardPrice);

            ActivityNavigator.startPayIntent(placeOrder, SimpleWebCarActivity.this, 14, cardProduct, payAmount);

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    finish();
                }
            }, 100);
        }

        /**
         * VVIP pay flow, request code 12. extra13 is sent as the rights count, and the view closes
         * 100 ms after payment starts.
         */
        @JavascriptInterface
        public void VVIPGoToPay(String cardName, String specialCode, String totalAmount, String payAmount, String pointUse,
                                String couponCode, String couponAmount, String actualPrice,
                                String orderNo, String lineCode, String cardId, String rightsCode, String extra13) {

            final Intent placeOrder = new Intent(SimpleWebCarActivity.this, PayActivity.class);
            placeOrder.putExtra("extra_order_no", "" + orderNo);
            placeOrder.putExtra("extra_line_price", "" + specialCode);
            placeOrder.putExtra("EXTRA_CARD_PRICE", "" + lineCode);
            placeOrder.putExtra("EXTRA_TOTAL_AMT", "" + totalAmount);
            placeOrder.putExtra("EXTRA_PAY_AMT", "" + payAmount);
            placeOrder.putExtra("EXTRA_POINT_USE", "" + pointUse);
            placeOrder.putExtra("EXTRA_CUPON_CODE", "" + couponCode);
            placeOrder.putExtra("extra_card_id", "" + cardId);
            placeOrder.putExtra("EXTRA_CUPON_AMT", "" + couponAmount);
            placeOrder.putExtra("EXTRA_RIGHTS_CODE", "" + rightsCode);
            placeOrder.putExtra("EXTRA_RIGHTS_COUNT", "" + extra13);
            placeOrder.putExtra("EXTRA_QTY_NUMS", "1");
            placeOrder.putExtra("EXTRA_CHANNEL", "app_buy");
            final CardProduct cardProduct = new CardProduct("", cardName, lineCode);

            ActivityNavigator.startPayIntent(placeOrder, SimpleWebCarActivity.this, 12, cardProduct, payAmount);

            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    closeWebView();
                }
            }, 100);
        }

        /**
         * Only shows a toast with the passed text.
         */
        @JavascriptInterface
        public void goDetails_to(String details) {
            Toast.makeText(SimpleWebCarActivity.this, "this...." + details, Toast.LENGTH_SHORT).show();
        }

        /**
         * Finishes the existing MainActivity through its static instance, starts a new one and
         * finishes this screen. MainActivity.instance must be non-null when this runs.
         */
        @JavascriptInterface
        public void goHome() {
            MainActivity.instance.finish();
            startActivity(new Intent(SimpleWebCarActivity.this, MainActivity.class));
            finish();
        }

        /**
         * Parses the page's JSON after stripping a leading byte-order mark, and opens the
         * rest-area detail for its area_id. A parse error or a missing area_id raises
         * JSONException, which is only printed.
         */
        @JavascriptInterface
        public void buyRest(String json) {
            try {
                JSONObject jsonObject = new JSONObject(stripBom(json));
                String hotelId = jsonObject.get("area_id").toString();
                ActivityNavigator.startSimpleItemDetail(SimpleWebCarActivity.this, ServiceType.REST, hotelId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @JavascriptInterface
        public void callCarOwner(final String phone) {
            // Confirm dials the number through ActivityNavigator; cancel dismisses the dialog
            // through the stored callDialog reference.
            callDialog = new ConfirmDialog(SimpleWebCarActivity.this, R.style.CustomDialog, "", "拨打电话: " + phone) {
                @Override
                public void onCancel() {
                    callDialog.dismiss();
                }

                @Override
                public void onConfirm() {
                    ActivityNavigator.dialPhone(SimpleWebCarActivity.this, phone);
                }
            };
            callDialog.show();
        }


        @JavascriptInterface
        public void goToBindBankCard() {

            ActivityNavigator.startBindCardForResult(SimpleWebCarActivity.this);
        }

        @JavascriptInterface
        public void goToBuy(String title, String imgUrl, String singlePrice, String num, final String lineCode, String specialId, String type, String card_id, String orderNo) {

            // Nine-argument form: forwards with empty strings for the four optional reservation
            // and rights values.
            goToBuy(title, imgUrl, singlePrice, num, lineCode, specialId, type, card_id, orderNo, "", "", "", "");
        }

        /**
         * Requires login, then builds the VIP center URL. It uses the session token, membership id
         * and mobile, the member name when a membership exists (else empty), and the located city.
         * The URL is loaded through loadUrlAsync because this runs off the UI thread.
         */
        @JavascriptInterface
        public void goVipCenter() {

            if (!ActivityNavigator.checkLoginOrRedirect(SimpleWebCarActivity.this))
                return;

            String url = App.getAppContext().getString(R.string.WEB_ORDER_2_0_BOARDING_MEMBER_VIP)
                    + UserSession.getToken() + "&membership_id=" + UserSession.getMembership().membershipId
                    + "&phone=" + UserSession.getMembership().membershipMobile
                    + "&name=" + (MembershipManager.hasMembership() ? MembershipManager.getUserInfo().membership.name : "")
                    + "&cityName=" + TrvokcipApp.getLocatedCity();
            loadUrlAsync(url);
        }


        /**
         * Builds a CardProduct from the page values and stores orderNo in orderType, which
         * payOrder later sends to addOrderInfo.
         */
        @JavascriptInterface
        public void goToBuy(String title,
                            String imgUrl,
                            String singlePrice,
                            String num,
                            String lineCode,
                            String specialId,
                            String type,
                            String card_id,
                            String orderNo,
                            @Nullable String reserveType,
                            @Nullable String rightsCode,
                            @Nullable String rightsCount,
                            @Nullable String rightsKm
        ) {
            DebugLog.logInfo("JsInterface", "title:" + title);
            DebugLog.logInfo("JsInterface", "imgUrl:" + imgUrl);
            DebugLog.logInfo("JsInterface", "singlePrice:" + singlePrice);
            DebugLog.logInfo("JsInterface", "num:" + num);
            DebugLog.logInfo("JsInterface", "line_id:" + lineCode);
            DebugLog.logInfo("JsInterface", "special_code:" + specialId);
            DebugLog.logInfo("JsInterface", "type:" + type);
            DebugLog.logInfo("JsInterface", "card_id:" + card_id);
            DebugLog.logInfo("JsInterface", "order_no:" + orderNo);

            DebugLog.logInfo("JsInterface", "reserveType:" + reserveType);
            DebugLog.logInfo("JsInterface", "rightsCode:" + rightsCode);
            DebugLog.logInfo("JsInterface", "rightsCount:" + rightsCount);
            DebugLog.logInfo("JsInterface", "rightsKM:" + rightsKm);

            final CardProduct cardProduct = new CardProduct();
            cardProduct.name = title;
            cardProduct.image = imgUrl;
            // Precondition: singlePrice must be a decimal number; Double.parseDouble throws
            // NumberFormatException otherwise, null included.
            cardProduct.price = Double.parseDouble(singlePrice);
            cardProduct.lineCode = lineCode;
            cardProduct.id = card_id;
            orderType = orderNo;
            // With a special id, the order is created at once through payOrder, skipping
            // fetchOrderThenPay, and progress stays visible until a later callback hides it.
            // Without one, type "1" maps to productType 1 and anything else to 0, then the
            // confirmation screen opens and this view closes. type must be non-null in that
            // branch.
            if (!TextUtils.isEmpty(specialId)) {
                showProgress("");
                payOrder(title, lineCode, singlePrice, specialId);
            } else {
                if (type.equals("1")) {
                    productType = 1;
                } else
                    productType = 0;

                ActivityNavigator.startOrderConfirmH5(SimpleWebCarActivity.this, productType, true, cardProduct, num, orderType);
                closeWebView();
            }
        }

        /**
         * Shop payment through startPayAmount with request code 10; the view closes at once,
         * without the 100 ms delay used in the other pay methods.
         */
        @JavascriptInterface
        public void shopPay(String orderNo, String actualPrice, String cardId) {
            Intent intent = new Intent(SimpleWebCarActivity.this, PayActivity.class);
            ActivityNavigator.startPayAmount(intent, SimpleWebCarActivity.this, 10, orderNo, actualPrice, cardId);
            closeWebView();
        }

        @JavascriptInterface
        public void returnToHome() {

            closeWebView();
        }

        /**
         * Flight ticket pay flow, request code 9. singlePrice fills the total, actualPrice the
         * card price and type the reserve type. rightsCount goes into the static staticOrderTitle
         * instead of an extra.
         */
        @JavascriptInterface
        public void flightTicketGoToPay(String title, String singlePrice,
                                        String payAmount, String pointUse, String couponCode, String couponAmount,
                                        String orderNo, String lineCode, String actualPrice,
                                        String type, String rightsCount, String btype) {
            final Intent placeOrder = new Intent(SimpleWebCarActivity.this, PayActivity.class);
            placeOrder.putExtra("extra_order_no", "" + orderNo);
            placeOrder.putExtra("extra_line_price", "" + lineCode);
            placeOrder.putExtra("EXTRA_CARD_PRICE", "" + actualPrice);
            placeOrder.putExtra("EXTRA_TOTAL_AMT", "" + singlePrice);
            placeOrder.putExtra("EXTRA_PAY_AMT", "" + payAmount);

            placeOrder.putExtra("EXTRA_POINT_USE", "" + pointUse);
            placeOrder.putExtra("EXTRA_CUPON_CODE", "" + couponCode);
            placeOrder.putExtra("EXTRA_CUPON_AMT", "" + couponAmount);
            placeOrder.putExtra("EXTRA_QTY_NUMS", "1");
            placeOrder.putExtra("EXTRA_CHANNEL", "app_buy");
            placeOrder.putExtra("EXTRA_RESERVE_TYPE", type);
            placeOrder.putExtra("EXTRA_BTYPE", btype);

            final CardProduct cardProduct = new CardProduct("", title, actualPrice);
            staticOrderTitle = rightsCount;

            ActivityNavigator.startPayIntent(placeOrder, SimpleWebCarActivity.this, 9, cardProduct, payAmount);

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    closeWebView();
                }
            }, 100);
        }

        /**
         * Opens the bank-right detail screen with the three values as extras.
         */
        @JavascriptInterface
        public void noCooperationNavigator(String bankCode, String instructionDetailId, String bankType) {
            startActivity(new Intent(SimpleWebCarActivity.this, BankRightRightDetailsActivity.class)
                    .putExtra("BankCode", bankCode)
                    .putExtra("bankType", bankType)
                    .putExtra("instructionDetailId", instructionDetailId));
        }
    }

    /**
     * Order matters: the layout is set before ButterKnife.bind, binding comes before initWebView
     * uses mWebContent, and initWebView runs before parseIntent so the first load goes through the
     * configured clients.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_index);
        apiService = ApiServiceFactory.createMobileApi();
        ButterKnife.bind(this);
        DebugLog.logInfo("SimpleWebActivity", "---------------------- onCreate----------------->");
        initWebView();
        parseIntent();
        // Resets the local-storage flag, so the first matching page load gets "1".
        localStorageFlag = "1";
    }

    /**
     * Loads the HTML string directly as UTF-8 text/html with no base URL.
     */
    private void loadHtmlData(String htmlData) {
        mWebContent.loadData(htmlData, "text/html", "utf-8");

    }

    /**
     * Shows the title in the second title view and hides the dropdown title and arrow.
     */
    private void setTitle2(String title) {
        setTitleText("", title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Tears the screen down on the UI thread, so bridge methods can call it. The WebView is
     * detached from its parent, then stopped, its JavaScript disabled, cleared and destroyed.
     * finish runs only if destroy does not throw, and nothing happens once mWebContent is null.
     */
    public void closeWebView() {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                if (mWebContent != null) {
                    ViewParent parent = mWebContent.getParent();
                    if (parent != null) {
                        ((ViewGroup) parent).removeView(mWebContent);
                    }
                    mWebContent.stopLoading();
                    mWebContent.getSettings().setJavaScriptEnabled(false);
                    mWebContent.clearHistory();
                    mWebContent.clearView();
                    mWebContent.removeAllViews();
                    try {
                        mWebContent.destroy();
                        finish();
                    } catch (Throwable ex) {

                    }
                }
            }
        });


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 10:
                if (grantResults.length > 0) {
                    int result = grantResults[0];
                }
                break;
        }

    }


    /**
     * Alerts use the default handling, titles follow the same rules as onPageFinished, prompts
     * open the my-products screen, and confirms show a native dialog.
     */
    private class ChromeClient extends WebChromeClient {

        @Override
        @SuppressLint("NewApi")
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            DebugLog.logInfo("webview", "title===-------------------------->" + title);

            // Same order of checks as in onPageFinished, but using the title passed to this
            // callback. Both run for a load, so whichever fires later sets the visible title.
            if (title != null && !view.getUrl().contains(title)) {

                if (fromHomePage.equals("1")) {
                    DebugLog.logInfo("webview", "----------------------isFromHomePage.equals(1)----------------->");
                    setTitle2("");
                } else {
                    DebugLog.logInfo("webview", "---------------------- !isFromHomePage.equals(1)----------------->");

                    if (!TextUtils.isEmpty(titleText)) {
                        DebugLog.logInfo("webview", "---------------------- titleStr ！= null----------------->" + titleText);
                        if (!currentUrl.isEmpty()) {
                            DebugLog.logInfo("webview", "---------------------- !currentUrl.isEmpty()----------------->");
                            if (currentUrl.contains("AppOrder/src/Unpayed.html?")) {
                                setTitleText("待支付", "");
                            } else if (currentUrl.contains("AppOrder/src/Unused.html?")) {
                                setTitleText("未使用", "");
                            } else if (currentUrl.contains("AppOrder/src/AllDone.html?")) {
                                setTitleText("已完成", "");
                            } else if (currentUrl.contains("AppOrder/src/AllOrders.html?")) {
                                setTitleText("全部订单", "");
                            } else {
                                if (title != null) {
                                    setTitle2(titleText);
                                }
                            }
                        } else {
                            DebugLog.logInfo("webview", "---------------------- titleStr != null----------------->");
                            setTitle2(titleText);
                        }
                    } else {
                        if (!currentUrl.isEmpty()) {
                            DebugLog.logInfo("webview", "---------------------- !currentUrl.isEmpty()----------------->");
                            if (currentUrl.contains("AppOrder/src/Unpayed.html?")) {
                                setTitleText("待支付", "");
                            } else if (currentUrl.contains("AppOrder/src/Unused.html?")) {
                                setTitleText("未使用", "");
                            } else if (currentUrl.contains("AppOrder/src/AllDone.html?")) {
                                setTitleText("已完成", "");
                            } else if (currentUrl.contains("AppOrder/src/AllOrders.html?")) {
                                setTitleText("全部订单", "");
                            } else {
                                if (title != null) {
                                    setTitle2(title);
                                }
                            }
                        } else {
                            DebugLog.logInfo("webview", "---------------------- titleStr != null----------------->");
                            setTitle2(title);
                        }
                    }
                }
            }
        }

        /**
         * Any JavaScript prompt() opens the my-products screen; returning true means the WebView
         * shows no default prompt dialog.
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            ActivityNavigator.openMyCardWithTitle(SimpleWebCarActivity.this, "我的产品");
            return true;
        }

        /**
         * Shows the message in a native dialog: the positive button confirms and the negative
         * cancels the page's confirm() result. Returning true tells the WebView the app shows the
         * dialog.
         */
        @Override
        public boolean onJsConfirm(WebView view, String url,
                                   String message, final JsResult result) {

            new AlertDialog.Builder(SimpleWebCarActivity.this).setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.cancel();

                }
            }).show();
            return true;
        }
    }

    /**
     * Looks up special info for the card code on an IO thread and continues on the main thread. A
     * result of "0" passes the server's line code and special code, with the page's title and
     * price, to payOrder. Any other result shows the server description. A network error only
     * reaches showNetworkError, then onErrorResumeNext ends the stream without items.
     */
    private void fetchOrderThenPay(final String line_code, final String title,
                                   final String cardPrice, final CardProduct cardProduct) {

        addSubscription(
                apiService.getSpecialInfoByCardType(
                        UserSession.getToken(), line_code
                )
                        .subscribeOn(Schedulers.io())
                        .doOnError(e -> showNetworkError(e))
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorResumeNext(Observable.empty())
                        .doOnNext(new Action1<ApiResponse2>() {
                            @Override
                            public void call(final ApiResponse2 orderResult) {

                                if (orderResult.getResult().equals("0")) {
                                    payOrder(title, orderResult.getLineCode(), "" + cardPrice, orderResult.getSpecialCode());
                                } else {
                                    ToastUtil2.show(String.valueOf(orderResult.getDescription()));
                                }
                            }
                        })
                        .subscribe()
        );
    }

    /**
     * Creates an order with fixed values (quantity 1, channel app_buy, no points or coupon),
     * sending the price as both amounts along with the orderType field set by goToBuy. A price
     * that parses to zero is paid at once: its values are copied into the activity fields and
     * submitPayment("0") runs. Example: "0.00" parses to 0.0 and takes that path, while "9.9"
     * opens PayActivity with request code 7 and closes this view.
     */
    private void payOrder(final String title, final String lineCode, final String price, final String specialCode) {
        //获取订单编号
        final String channel = "app_buy";
        final String quantity = "" + 1;
        final String actualPointUse = "" + 0;
        final String couponCode = "";
        final String couponAmount = "";
        addSubscription(
                apiService.addOrderInfo(
                        UserSession.getToken(), "1",
                        lineCode, "" + price, "" + price,
                        actualPointUse, couponCode, couponAmount,
                        quantity, channel, specialCode, price, orderType,
                        ""
                )
                        .subscribeOn(Schedulers.io())
                        .doOnError(e -> showNetworkError(e))
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorResumeNext(Observable.empty())
                        .doOnNext(new Action1<OrderResult>() {
                            @Override
                            public void call(final OrderResult orderResult) {
                                // Needs both a success result and a non-empty order number;
                                // otherwise progress is hidden and the server description is
                                // shown.
                                if (orderResult.isResultOk() && !TextUtils.isEmpty(orderResult.getOrderNo())) {
                                    final String payAmount = "" + price;

                                    final Intent placeOrder = new Intent(SimpleWebCarActivity.this, PayActivity.class);
                                    placeOrder.putExtra("extra_order_no", "" + orderResult.getOrderNo());
                                    placeOrder.putExtra("extra_line_price", "" + lineCode);
                                    placeOrder.putExtra("EXTRA_CARD_PRICE", "" + price);
                                    placeOrder.putExtra("EXTRA_TOTAL_AMT", "" + price);
                                    placeOrder.putExtra("EXTRA_PAY_AMT", "" + payAmount);
                                    placeOrder.putExtra("EXTRA_POINT_USE", "" + actualPointUse);
                                    placeOrder.putExtra("EXTRA_CUPON_CODE", "" + couponCode);
                                    placeOrder.putExtra("EXTRA_CUPON_AMT", "" + couponAmount);
                                    placeOrder.putExtra("EXTRA_QTY_NUMS", "" + quantity);
                                    placeOrder.putExtra("EXTRA_CHANNEL", "" + channel);

                                    final CardProduct cardProduct = new CardProduct(lineCode, title, price);

                                    // Precondition: price must parse as a decimal. This path
                                    // leaves progress visible for submitPayment's callback to
                                    // hide.
                                    if (Double.parseDouble(price) == 0) {
                                        orderNo = orderResult.getOrderNo();
                                        SimpleWebCarActivity.this.linePrice = lineCode;
                                        payCardPrice = "" + price;
                                        SimpleWebCarActivity.this.totalAmount = "" + price;
                                        cardPrice = "" + price;
                                        SimpleWebCarActivity.this.pointUse = "" + actualPointUse;
                                        SimpleWebCarActivity.this.couponCode = "" + couponCode;
                                        SimpleWebCarActivity.this.couponAmount = "" + couponAmount;
                                        SimpleWebCarActivity.this.quantity = "" + quantity;
                                        SimpleWebCarActivity.this.channel = "" + channel;
                                        reserveType = "1";
                                        rightsCode = "";
                                        rightsCount = "0";
                                        rightsKm = "";
                                        proLineCode = "";
                                        SimpleWebCarActivity.this.cardId = "";
                                        submitPayment("0");
                                    } else {
                                        hideProgress();
                                        ActivityNavigator.startPayIntent(placeOrder, SimpleWebCarActivity.this, 7, cardProduct, payAmount);
                                        closeWebView();
                                    }
                                } else {
                                    hideProgress();
                                    ToastUtil2.show(orderResult.getDescription());
                                }
                            }
                        })
                        .subscribe()
        );
    }


    /**
     * Called from doOnError, which may run on the IO thread, so the toast is moved to the main
     * thread. Only an IOException produces the toast; the filter drops other errors.
     */
    private void showNetworkError(Throwable e) {
        Observable.just(e)
                .filter(e1 -> e1 instanceof IOException)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e2 -> Toast.makeText(App.getAppContext(), "当前网络不可用，请检查网络设置13", Toast.LENGTH_SHORT).show());
    }


    /**
     * Buys the product using the fields that payOrder's zero-price branch has just set, so it must
     * run after that assignment; result goes as the argument after the token. On success it shows
     * a toast, opens the my-card screen and closes. A failed response shows its description, and
     * errors end the stream after showNetworkError.
     */
    private void submitPayment(final String result) {

        addSubscription(
                apiService.buyProduct(
                        UserSession.getToken(),
                        result,
                        SimpleWebCarActivity.this.linePrice,
                        "" + SimpleWebCarActivity.this.totalAmount,
                        "" + SimpleWebCarActivity.this.cardPrice,
                        "" + SimpleWebCarActivity.this.pointUse,
                        SimpleWebCarActivity.this.couponCode,
                        SimpleWebCarActivity.this.couponAmount,
                        "" + SimpleWebCarActivity.this.quantity,
                        SimpleWebCarActivity.this.channel,
                        "",
                        SimpleWebCarActivity.this.orderNo,
                        SimpleWebCarActivity.this.payCardPrice,
                        SimpleWebCarActivity.this.reserveType,
                        SimpleWebCarActivity.this.rightsCode,
                        SimpleWebCarActivity.this.rightsCount,
                        SimpleWebCarActivity.this.rightsKm,
                        SimpleWebCarActivity.this.proLineCode,
                        SimpleWebCarActivity.this.cardId,
                        SimpleWebCarActivity.this.servicePoint
                )
                        .subscribeOn(Schedulers.io())
                        .doOnError(e -> {
                            showNetworkError(e);
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorResumeNext(Observable.empty())
                        .doOnNext(new Action1<PaymentResponse>() {
                            @Override
                            public void call(final PaymentResponse response) {
                                hideProgress();
                                if (response.isSuccess()) {
                                    Toast.makeText(SimpleWebCarActivity.this, "支付成功!", Toast.LENGTH_SHORT).show();
                                    ActivityNavigator.openMyCard(SimpleWebCarActivity.this);
                                    closeWebView();
                                } else {
                                    ToastUtil2.show(String.valueOf(response.getDescription()));
                                }
                            }
                        })
                        .subscribe()
        );
    }

    /**
     * Returns true, so each call site in shouldOverrideUrlLoading reports the URL as handled by
     * the app.
     */
    private boolean allowNavigation() {
        return true;
    }

}
