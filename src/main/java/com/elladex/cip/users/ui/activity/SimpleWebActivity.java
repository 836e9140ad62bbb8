/*
 * Hosts a WebView that loads a URL or an HTML string from the launching Intent and lets the page
 * drive native screens through a JavaScript bridge. onCreate binds the views and configures the
 * WebView (clients, settings and the "android" bridge object) before it reads the Intent extras
 * that start loading. The WebViewClient intercepts payment, invite and app-launch URLs, records
 * the current and previous page URLs, and updates the title bar; goBackOrFinish later uses those
 * two URLs to decide whether Back moves inside the page or closes the screen. Bridge methods start
 * PayActivity with page-supplied values or create an order through the API first, paying at once
 * when the price is zero. closeWebView tears the WebView down on the UI thread and finishes the
 * activity.
 */
package com.elladex.cip.users.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.elladex.cip.users.util.AppConfig;
import com.elladex.cip.users.util.ContactPermissionHelper;
import com.elladex.cip.users.util.DebugLog;
import com.elladex.cip.users.util.MembershipManager;
import com.elladex.cip.users.util.ToastUtil;
import com.elladex.cip.users.util.ToastUtil2;
import com.elladex.cip.users.util.UrlParams;
import com.elladex.cip.users.util.UserSession;
import com.elladex.cip.users.wxapi.ShareData;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleWebActivity extends TrvokcipBaseActivity {
    @Bind(R.id.point_order_statelist)
    LinearLayout point_order_statelist;
    @Bind(R.id.point_down)
    ImageView point_down;
    @Bind(R.id.background_frame)
    FrameLayout background_frame;
    @Bind(R.id.name_right_titlebar)
    ImageView name_right_titlebar;
    @Bind(R.id.title_for_order)
    RelativeLayout title_for_order;
    /**
     * pageUrl and previousPageUrl shift only in onPageStarted, and only when the new URL differs
     * from pageUrl. Navigating A, then B, then reloading B leaves pageUrl B and previousPageUrl A.
     * goBackOrFinish tests pairs of these two values.
     */
    private String pageUrl = "";
    private String previousPageUrl = "";
    /**
     * Overwritten on every onPageStarted, including reloads of the same URL. Both title callbacks
     * read it to pick a branch.
     */
    public String currentUrl;
    /**
     * Taken from EXTRA_USE_H5_TITLE. When true, onPageFinished shows the document title even when
     * the later title rules would not.
     */
    private boolean useH5Title;
    /**
     * Taken from extra_web_for_order. It decides which of the two title views readIntentExtras
     * writes the Intent title into.
     */
    private boolean forOrder = false;
    @Bind(R.id.back_titlebar_tv)
    TextView back_titlebar_tv;
    /**
     * Static, so the value stored by flightTicketGoToPay outlives this activity instance and can
     * be read through the class name.
     */
    public static String lastRights = "";
    /**
     * Kept as a string. Only the value "1" is tested, and it makes both title callbacks blank the
     * title bar.
     */
    private String fromHomePage = "0";

    /**
     * Order number received in goToBuy. It is passed to the order confirmation screen or sent with
     * addOrderInfo in createOrderAndPay.
     */
    private String pendingOrderNo = "";
    /**
     * Passed to the page's isLocalStorage function in onPageFinished. It is "1" for the first
     * tracked page after onCreate or after a boarding pass index load, and "0" after that.
     */
    private String localStorageFlag = "1";
    /**
     * Read only in goBackOrFinish, where it is part of one of the close conditions.
     */
    private boolean fromGlobalcast = false;

    /**
     * Set by callService from the page. Dialed when the user taps call_dialog_ok in the call
     * overlay.
     */
    public String serviceNumber = "";
    @Bind(R.id.call_layout)
    LinearLayout call_layout;
    @Bind(R.id.call_dialog_close)
    ImageView call_dialog_close;
    @Bind(R.id.call_dialog_ok)
    ImageView call_dialog_ok;

    /**
     * Taken from the share_url query parameter of an invite link. onActivityResult appends it to
     * the SMS invitation text when it is non-empty.
     */
    private String shareUrl;
    /**
     * URL from extra_web_url, loaded by readIntentExtras when present.
     */
    private String webUrl;


    /**
     * Handles the page's JavaScript dialogs and title changes. Alerts are accepted silently,
     * confirms get a native two-button dialog, and prompts open the product card screen.
     */
    private class DialogChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Confirming at once and returning true marks the alert as handled, so no dialog
            // appears and the page script continues straight away.
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String
                message, final JsResult result) {
            // The page script waits until the JsResult is resolved. The positive button confirms
            // it and the negative button cancels it, which gives window.confirm true or false.
            new AlertDialog.Builder(SimpleWebActivity.this)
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
                    })
                    .show();
            // Returning true tells the WebView not to show its own dialog for this confirm.
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // Any prompt from the page is used as a signal to open the product card screen with a
            // fixed title. The message and default text are ignored.
            ActivityNavigator.openMyCardWithTitle(SimpleWebActivity.this, "我的产品");
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            DebugLog.logInfo("webview", "title===-------------------------->" + title);
            if (title == null || view.getUrl().contains(title)) return;
            // Order of precedence: a home-page launch blanks the title. Otherwise a non-empty
            // Intent title wins, and the page title is used only when no Intent title was given.
            // Inside each branch the currentUrl test ends in the same call, because title is
            // already known to be non-null here.
            if (fromHomePage.equals("1")) {
                DebugLog.logInfo("webview", "----------------------isFromHomePage.equals(1)----------------->");
                setTitleBar("");
            } else {
                DebugLog.logInfo("webview", "---------------------- !isFromHomePage.equals(1)----------------->");
                if (!TextUtils.isEmpty(titleText)) {
                    DebugLog.logInfo("webview", "---------------------- titleStr ！= null----------------->" + titleText);
                    if (!currentUrl.isEmpty()) {
                        DebugLog.logInfo("webview", "---------------------- !currentUrl.isEmpty()----------------->");
                        if (title != null) {
                            setTitleBar(titleText);
                        }
                    } else {
                        DebugLog.logInfo("webview", "---------------------- titleStr != null----------------->");
                        setTitleBar(titleText);
                    }
                } else {
                    if (!currentUrl.isEmpty()) {
                        DebugLog.logInfo("webview", "---------------------- !currentUrl.isEmpty()----------------->");
                        if (title != null) {
                            setTitleBar(title);
                        }
                    } else {
                        DebugLog.logInfo("webview", "---------------------- titleStr != null----------------->");
                        setTitleBar(title);
                    }
                }
            }
        }

    }

    /**
     * 去掉字符串开头的 BOM
     */
    public String stripBom(String js) {
        if (js != null && js.startsWith("\uFEFF")) {
            return js.substring(1);
        }
        return js;
    }


    public class JsBridge {
        /**
         * Set in goToBuy: 1 when the page type is "1", 0 otherwise.
         */
        private int cardType;
        /**
         * Kept as a field so the dialog's own cancel callback can reach and dismiss it.
         */
        private ConfirmDialog callDialog;

        @JavascriptInterface
        public void goDetails_to(String message) {
            Toast.makeText(SimpleWebActivity.this, "this...." + message, Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void changeTitle(String title) {
            // View changes must happen on the UI thread, so the title update is posted there from
            // the bridge thread.
            SimpleWebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setTitleBar(title);
                }
            });
        }

        /**
         * 关闭
         */
        @JavascriptInterface
        public void returnToHome() {
            // closeWebView posts its work to the UI thread, so it can be called directly from the
            // bridge thread.
            closeWebView();
        }

        @JavascriptInterface
        public void goToBuy(String title, String imgUrl, String price, String num, String line_id, String special_code, String type, String card_id, String order_no) {
            // Pages may call goToBuy with nine or thirteen arguments, and the bridge picks the
            // method by argument count. This form fills the four optional fields with empty
            // strings, which the full form only logs.
            goToBuy(title, imgUrl, price, num, line_id, special_code, type, card_id, order_no, "", "", "", "");
        }

        @JavascriptInterface
        public void goToBuy(String title, String imgUrl, String price, String num, String line_id, String special_code, String type, String card_id, String order_no, @Nullable String reserveType, @Nullable String rightsCode, @Nullable String rightsCount, @Nullable String rightsKM) {
            DebugLog.logInfo("JsInterface", "title:" + title);
            DebugLog.logInfo("JsInterface", "imgUrl:" + imgUrl);
            DebugLog.logInfo("JsInterface", "singlePrice:" + price);
            DebugLog.logInfo("JsInterface", "num:" + num);
            DebugLog.logInfo("JsInterface", "line_id:" + line_id);
            DebugLog.logInfo("JsInterface", "special_code:" + special_code);
            DebugLog.logInfo("JsInterface", "type:" + type);
            DebugLog.logInfo("JsInterface", "card_id:" + card_id);
            DebugLog.logInfo("JsInterface", "order_no:" + order_no);
            DebugLog.logInfo("JsInterface", "reserveType:" + reserveType);
            DebugLog.logInfo("JsInterface", "rightsCode:" + rightsCode);
            DebugLog.logInfo("JsInterface", "rightsCount:" + rightsCount);
            DebugLog.logInfo("JsInterface", "rightsKM:" + rightsKM);


            CardProduct card = new CardProduct();
            card.name = title;
            card.image = imgUrl;
            // price must be numeric text. parseDouble throws for null, empty or non-numeric input,
            // which ends the call before any order or navigation happens.
            card.price = Double.parseDouble(price);
            card.lineCode = line_id;
            card.id = card_id;
            pendingOrderNo = order_no;
            // A non-empty special_code creates the order on the server first and shows a progress
            // indicator that createOrderAndPay later hides. Without one, the user goes to the
            // order confirmation screen with the card, quantity and pending order number, and this
            // screen closes.
            if (!TextUtils.isEmpty(special_code)) {
                showProgress("");
                createOrderAndPay(title, line_id, price, special_code);
            } else {
                // Only the exact string "1" gives cardType 1. Any other value, such as "2" or
                // "01", gives 0.
                cardType = type.equals("1") ? 1 : 0;
                ActivityNavigator.startOrderConfirmH5(SimpleWebActivity.this, cardType, true, card, num, pendingOrderNo);
                closeWebView();
            }

        }

        /**
         * 进入优惠券页面
         */
        @JavascriptInterface
        public void ToMyCoupon(String claimID, String invitedUserName) {
            // The two page values travel as the specialOrderFirst and specialOrderSecond extras.
            // Request code 1003 has no branch of its own in onActivityResult; only the shared
            // result code 2 and 3 checks apply to it.
            Intent intent = new Intent(SimpleWebActivity.this, MyCouponActivity308.class);
            intent.putExtra("specialOrderFirst", claimID);
            intent.putExtra("specialOrderSecond", invitedUserName);
            startActivityForResult(intent, 1003);
            ToastUtil.show(R.string.string_erweima);
        }

        /**
         * 绑定银行卡
         */
        @JavascriptInterface
        public void goToBindBankCard() {
            ActivityNavigator.startBindCardForResult(SimpleWebActivity.this);
        }

        @JavascriptInterface
        public void ToMyCard() {
            // The membership update service and the toast run only when openMyCard returns true.
            if (ActivityNavigator.openMyCard(SimpleWebActivity.this)) {
                ActivityNavigator.startMembershipUpdateService(SimpleWebActivity.this);
                ToastUtil.show(R.string.string_dakatishi);
            }
        }

        /**
         * 进入我的易豆积分详细页面
         */
        @JavascriptInterface
        public void ToYidou() {
            // When checkLoginOrRedirect returns false, nothing further happens here, including the
            // toast.
            if (!ActivityNavigator.checkLoginOrRedirect(SimpleWebActivity.this)) {
                return;
            }
            ToastUtil.show(R.string.screen_trvokcip_pay);
            ActivityNavigator.openPointIfLoggedIn(SimpleWebActivity.this);
        }


        @JavascriptInterface
        public void ToLibinche() {
            ActivityNavigator.startMyCarCoupon(SimpleWebActivity.this);
            ToastUtil.show(R.string.string_ticketach);
        }

        /**
         * 授权
         */
        @JavascriptInterface
        public void AuthorizeSuccess() {
            ActivityNavigator.startMembershipUpdateService(SimpleWebActivity.this);
            // Opens a new instance of this screen at the authorize URL with the current token
            // appended directly. Finishing this instance keeps it out of the back stack.
            ActivityNavigator.startSimpleWeb(SimpleWebActivity.this,
                    AppConfig.AUTHORIZE_URL + UserSession.getToken(), "");
            finish();
        }

        /**
         * 跳转航班提醒
         */
        @JavascriptInterface
        public void ToFlightRemind() {
            ActivityNavigator.startFlightReminder(SimpleWebActivity.this);
        }

        //=======================================================    Pay    ==============================================================
        @JavascriptInterface
        public void goVipCenter() {// 跳转VIP俱乐部中心页面的接口
            if (!ActivityNavigator.checkLoginOrRedirect(SimpleWebActivity.this)) {
                return;
            }
            // The token is appended straight after the resource text, so that text must end where
            // the token value begins. The name parameter is empty when MembershipManager reports
            // no membership, and cityName comes from TrvokcipApp.getLocatedCity.
            String url = com.ralmebex.App.getAppContext().getString(R.string.vip_center_url) + UserSession.getToken() + "&membership_id=" + UserSession.getMembership().membershipId + "&phone=" + UserSession.getMembership().membershipMobile
                    + "&name=" + (MembershipManager.hasMembership() ? MembershipManager.getUserInfo().membership.name : "") + "&cityName=" + TrvokcipApp.getLocatedCity();
            // Goes through loadUrlInWebView because this method runs on the bridge thread, and the
            // load has to run on the WebView's UI thread.
            loadUrlInWebView(url);
        }

        @JavascriptInterface
        public void buyRest(String str) {
            try {
                // The page sends JSON text whose byte order mark, if any, is removed first.
                // Malformed JSON or a missing area_id raises JSONException, which is only printed,
                // and no screen opens.
                JSONObject jsonObject = new JSONObject(stripBom(str));
                String id = jsonObject.get("area_id").toString();
                ActivityNavigator.startSimpleItemDetail(SimpleWebActivity.this, ServiceType.REST, id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void useItNow() {
            ActivityNavigator.openMyCard(SimpleWebActivity.this);
        }


        /**
         * 登机牌跳转支付
         */
        @JavascriptInterface
        public void BoardingPassGoToPay(String title, String totalAmount, String payAmount, String pointUse, String couponCode, String couponAmount, String orderNo, String linePrice, String cardPrice, String cardId, String rightsCode, String proLineCode, String servicePoint) {
            // Prefixing each value with "" turns a null argument into the text "null" instead of a
            // missing extra. EXTRA_QTY_NUMS and EXTRA_CHANNEL are fixed at "1" and "app_buy".
            Intent intent = new Intent(SimpleWebActivity.this, PayActivity.class);
            intent.putExtra("extra_order_no", "" + orderNo);
            intent.putExtra("extra_line_price", "" + linePrice);
            intent.putExtra("EXTRA_CARD_PRICE", "" + cardPrice);
            intent.putExtra("EXTRA_TOTAL_AMT", "" + totalAmount);
            intent.putExtra("EXTRA_PAY_AMT", "" + payAmount);
            intent.putExtra("EXTRA_POINT_USE", "" + pointUse);
            intent.putExtra("EXTRA_CUPON_CODE", "" + couponCode);
            intent.putExtra("extra_card_id", "" + cardId);
            intent.putExtra("EXTRA_CUPON_AMT", "" + couponAmount);
            intent.putExtra("EXTRA_RIGHTS_CODE", "" + rightsCode);
            intent.putExtra("EXTRA_QTY_NUMS", "1");
            intent.putExtra("EXTRA_CHANNEL", "app_buy");
            intent.putExtra("EXTRA_SERVICE_POINT", "" + servicePoint);
            intent.putExtra("PRO_LINE_CODE", "" + proLineCode);
            CardProduct card = new CardProduct("", title, cardPrice);
            // Each pay flow in this class passes its own request code here: 7 for created orders,
            // 8 car, 9 flight ticket, 10 shop, 11 boarding pass, 12 VVIP, 13 coffee and 14
            // open-VIP.
            ActivityNavigator.startPayIntent(intent, SimpleWebActivity.this, 11, card, payAmount);
            // The screen is closed 100 ms after the pay screen is requested, not at the same
            // moment.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    closeWebView();
                }
            }, 100);
        }

        /**
         * 跳转支付
         */
        @JavascriptInterface
        public void VVIPGoToPay(String title, String linePrice, String totalAmount, String payAmount, String pointUse, String couponCode, String couponAmount, String reserved, String orderNo, String cardPrice, String card_id, String rightsCode, String rightsCount) {
            // Same extras as the boarding pass flow, minus service point and product line code,
            // plus EXTRA_RIGHTS_COUNT.
            Intent intent = new Intent(SimpleWebActivity.this, PayActivity.class);
            intent.putExtra("extra_order_no", "" + orderNo);
            intent.putExtra("extra_line_price", "" + linePrice);
            intent.putExtra("EXTRA_CARD_PRICE", "" + cardPrice);
            intent.putExtra("EXTRA_TOTAL_AMT", "" + totalAmount);
            intent.putExtra("EXTRA_PAY_AMT", "" + payAmount);
            intent.putExtra("EXTRA_POINT_USE", "" + pointUse);
            intent.putExtra("EXTRA_CUPON_CODE", "" + couponCode);
            intent.putExtra("extra_card_id", "" + card_id);
            intent.putExtra("EXTRA_CUPON_AMT", "" + couponAmount);
            intent.putExtra("EXTRA_RIGHTS_CODE", "" + rightsCode);
            intent.putExtra("EXTRA_RIGHTS_COUNT", "" + rightsCount);
            intent.putExtra("EXTRA_QTY_NUMS", "" + "1");
            intent.putExtra("EXTRA_CHANNEL", "" + "app_buy");
            CardProduct card = new CardProduct("", title, cardPrice);
            ActivityNavigator.startPayIntent(intent, SimpleWebActivity.this, 12, card,
                    payAmount);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    closeWebView();
                }
            }, 100);
        }


        /**
         * 进入支付
         */
        @JavascriptInterface
        public void coffeeGoPay(String line_code, String pro_total_amt, String pay_amt, String point_use, String coupon_code, String coupon_amt, String qty_nums, String order_no, String line_id, String id, String cardPrice, String reserveType, String channel, String cardName, String p_id) {
            // Each value the page sent is logged before the Intent is built.
            DebugLog.logInfo("JsInterface", "商品line_code:" + line_code);
            DebugLog.logInfo("JsInterface", "商品总价:" + pro_total_amt);
            DebugLog.logInfo("JsInterface", "需支付金额:" + pay_amt);
            DebugLog.logInfo("JsInterface", "实际支付的易豆:" + point_use);
            DebugLog.logInfo("JsInterface", "优惠券编码:" + coupon_code);
            DebugLog.logInfo("JsInterface", "优惠券实际抵扣的金额:" + coupon_amt);
            DebugLog.logInfo("JsInterface", "购买数量:" + qty_nums);
            DebugLog.logInfo("JsInterface", "订单号:" + order_no);
            DebugLog.logInfo("JsInterface", "商品单价:" + cardPrice);
            DebugLog.logInfo("JsInterface", "订单类型:" + reserveType);
            DebugLog.logInfo("JsInterface", "支付方式写死app_buy:" + channel);
            // Unlike the other flows, quantity, channel and reserve type are stored exactly as
            // received, so a null argument stays null in the Intent. extra_line_price carries
            // line_code here.
            Intent intent = new Intent(SimpleWebActivity.this, PayActivity.class);
            intent.putExtra("extra_order_no", "" + order_no);
            intent.putExtra("extra_line_price", "" + line_code);
            intent.putExtra("EXTRA_CARD_PRICE", "" + cardPrice);
            intent.putExtra("EXTRA_TOTAL_AMT", "" + pro_total_amt);
            intent.putExtra("EXTRA_PAY_AMT", "" + pay_amt);
            intent.putExtra("EXTRA_POINT_USE", "" + point_use);
            intent.putExtra("EXTRA_CUPON_CODE", "" + coupon_code);
            intent.putExtra("EXTRA_CUPON_AMT", "" + coupon_amt);
            intent.putExtra("EXTRA_QTY_NUMS", qty_nums);
            intent.putExtra("EXTRA_CHANNEL", channel);
            intent.putExtra("EXTRA_RESERVE_TYPE", reserveType);
            CardProduct card = new CardProduct("", cardName, cardPrice);
            ActivityNavigator.startPayIntent(intent, SimpleWebActivity.this, 13, card,
                    pay_amt);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    closeWebView();
                }
            }, 100);
        }


        /**
         * 跳转支付
         */
        @JavascriptInterface
        public void flightTicketGoToPay(String title, String totalAmount, String payAmount, String pointUse, String couponCode, String couponAmount, String orderNo, String linePrice, String cardPrice, String reserveType, String lastRights, String btype) {
            // Also sends EXTRA_RESERVE_TYPE and EXTRA_BTYPE as received, and stores the page's
            // lastRights value in the static field before launching.
            Intent intent = new Intent(SimpleWebActivity.this, PayActivity.class);
            intent.putExtra("extra_order_no", "" + orderNo);
            intent.putExtra("extra_line_price", "" + linePrice);
            intent.putExtra("EXTRA_CARD_PRICE", "" + cardPrice);
            intent.putExtra("EXTRA_TOTAL_AMT", "" + totalAmount);
            intent.putExtra("EXTRA_PAY_AMT", "" + payAmount);
            intent.putExtra("EXTRA_POINT_USE", "" + pointUse);
            intent.putExtra("EXTRA_CUPON_CODE", "" + couponCode);
            intent.putExtra("EXTRA_CUPON_AMT", "" + couponAmount);
            intent.putExtra("EXTRA_QTY_NUMS", "" + "1");
            intent.putExtra("EXTRA_CHANNEL", "" + "app_buy");
            intent.putExtra("EXTRA_RESERVE_TYPE", reserveType);
            intent.putExtra("EXTRA_BTYPE", btype);
            CardProduct card = new CardProduct("", title, cardPrice);
            // The parameter lastRights hides the static field of the same name, so the
            // class-qualified name is needed to assign the field.
            SimpleWebActivity.lastRights = lastRights;
            ActivityNavigator.startPayIntent(intent, SimpleWebActivity.this, 9, card,
                    payAmount);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    closeWebView();
                }
            }, 100);
        }


        /**
         * 跳转支付
         */
        @JavascriptInterface
        public void OpenVIPGoToPayAndroid(String title, String totalAmount, String payAmount, String pointUse, String couponCode, String couponAmount, String orderNo, String linePrice, String cardPrice, String reserveType, String orderType) {
            // Adds EXTRA_PAY_ACTION from orderType. After the delay it calls finish directly
            // instead of closeWebView.
            Intent intent = new Intent(SimpleWebActivity.this, PayActivity.class);
            intent.putExtra("extra_order_no", "" + orderNo);
            intent.putExtra("EXTRA_CARD_PRICE", "" + cardPrice);
            intent.putExtra("EXTRA_TOTAL_AMT", "" + totalAmount);
            intent.putExtra("EXTRA_PAY_AMT", "" + payAmount);
            intent.putExtra("EXTRA_POINT_USE", "" + pointUse);
            intent.putExtra("EXTRA_CUPON_CODE", "" + couponCode);
            intent.putExtra("EXTRA_QTY_NUMS", "" + "1");
            intent.putExtra("EXTRA_CHANNEL", "" + "app_buy");
            intent.putExtra("EXTRA_RESERVE_TYPE", reserveType);
            intent.putExtra("EXTRA_CUPON_AMT", couponAmount);
            intent.putExtra("extra_line_price", linePrice);
            intent.putExtra("EXTRA_PAY_ACTION", orderType);
            CardProduct card = new CardProduct("", title, cardPrice);
            ActivityNavigator.startPayIntent(intent, SimpleWebActivity.this, 14, card,
                    payAmount);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    finish();
                }
            }, 100);
        }

        /**
         * 进入支付界面
         */
        @JavascriptInterface
        public void carGoToPay(String card_name, String pro_total_amt, String pay_amt, String point_use, String coupon_code, String coupon_amt, String line_id, String line_code, String id, String rightsCode, String rightsCount, String rightsKM) {
            // Extras are filled from differently named arguments: line_id becomes the order
            // number, line_code the line price, and id both the card price and the CardProduct
            // price.
            Intent intent = new Intent(SimpleWebActivity.this, PayActivity.class);
            intent.putExtra("extra_order_no", "" + line_id);
            intent.putExtra("extra_line_price", "" + line_code);
            intent.putExtra("EXTRA_CARD_PRICE", "" + id);
            intent.putExtra("EXTRA_TOTAL_AMT", "" + pro_total_amt);
            intent.putExtra("EXTRA_PAY_AMT", "" + pay_amt);
            intent.putExtra("EXTRA_POINT_USE", "" + point_use);
            intent.putExtra("EXTRA_CUPON_CODE", "" + coupon_code);
            intent.putExtra("EXTRA_CUPON_AMT", "" + coupon_amt);
            intent.putExtra("EXTRA_QTY_NUMS", "" + "1");
            intent.putExtra("EXTRA_CHANNEL", "" + "app_buy");
            intent.putExtra("EXTRA_RIGHTS_CODE", rightsCode);
            intent.putExtra("EXTRA_RIGHTS_COUNT", rightsCount);
            intent.putExtra("EXTRA_RIGHTS_KM", rightsKM);
            CardProduct card = new CardProduct("", card_name, id);
            // Both the pay launch and the close run inside the delayed task, so nothing happens
            // until 100 ms after the call. intent and card are effectively final locals captured
            // by the Runnable.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    ActivityNavigator.startPayIntent(intent, SimpleWebActivity.this, 8, card,
                            pay_amt);
                    closeWebView();
                }
            }, 100);
        }

        @JavascriptInterface
        public void shopPay(String pro_total_amt, String pay_amt, String point_use) {
            // Only the three amounts are passed on, with request code 10. The screen closes right
            // away rather than after a delay.
            ActivityNavigator.startPayAmount(new Intent(SimpleWebActivity.this, PayActivity.class), SimpleWebActivity.this, 10,
                    pro_total_amt, pay_amt, point_use);
            closeWebView();
        }

        @JavascriptInterface
        public void cmbPayJump() {
            // Hands result code 1001 back to the caller before finishing.
            setResult(1001);
            finish();
        }

        //************************* h5 接口 *******************************************
        @JavascriptInterface
        public void h5toAndroid() { // 获取通讯录信息

            // When the contacts or the accounts permission is missing, a dialog explains why. Its
            // confirm button starts ContactPermissionHelper's request flow, and its cancel button
            // does nothing.
            String[] PER_STORAGE = {
                    Manifest.permission.READ_CONTACTS, Manifest.permission.GET_ACCOUNTS
            };

            if (!hasPermission(Manifest.permission.READ_CONTACTS) || !hasPermission(Manifest.permission.GET_ACCOUNTS)) {
                new ConfirmDialog(SimpleWebActivity.this, R.style.dialog, "设置权限", "为从您通讯录中查找联系人并发送短信，需要设置读取通讯录与短信相关权限，点击确定去设置") {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        ContactPermissionHelper.pickContactWithRationale(SimpleWebActivity.this, SimpleWebActivity.this, PER_STORAGE, "读取联系人");
                    }
                }.show();
            } else {
                Uri uri = Uri.parse("content://contacts/people");
                // The picker is opened on the phone-number table with request code 0, so the row
                // it returns carries both a display name and a number for handleContactPicked.
                uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
                Intent intent = new Intent(Intent.ACTION_PICK, uri);
                SimpleWebActivity.this.startActivityForResult(intent, 0);
            }
        }

        public boolean hasPermission(String permission) {
            PackageManager pm = getPackageManager();
            boolean flag = (pm.checkPermission(permission, "com.elladex.cip.users") == PackageManager.PERMISSION_GRANTED);
            return flag;
        }

        //************************* h5 接口 *******************************************

        /**
         * 拨打电话
         */
        @JavascriptInterface
        public void callCarOwner(final String mobile) {
            // Confirming dials the number through ActivityNavigator. Cancelling dismisses the
            // dialog through the callDialog field, since the anonymous subclass needs a reference
            // to its own instance.
            callDialog = new ConfirmDialog(SimpleWebActivity.this, R.style.dialog, "", "拨打电话: " + mobile) {
                @Override
                public void onCancel() {
                    callDialog.dismiss();
                }

                @Override
                public void onConfirm() {
                    ActivityNavigator.dialPhone(SimpleWebActivity.this, mobile);
                }
            };
            callDialog.show();
        }

        /**
         * 显示拨打客服电话的提示
         */
        @JavascriptInterface
        public void callService(final String mobile) {
            // The number is stored before the overlay is shown. The ok image wired in onCreate
            // dials whatever serviceNumber holds when it is tapped, so a later callService
            // replaces it.
            serviceNumber = mobile;
            SimpleWebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    call_layout.setVisibility(View.VISIBLE);
                }
            });
        }

        @JavascriptInterface
        public void noCooperationNavigator(String bankCode, String instructionId, String bankTypeId) {// 没有合作银行跳转到银行权益的接口
            // Passes the page values as the BankCode, bankType and instructionDetailId extras.
            startActivity(new Intent(SimpleWebActivity.this, BankRightRightDetailsActivity.class).putExtra("BankCode", bankCode).putExtra("bankType", bankTypeId).putExtra("instructionDetailId", instructionId));
        }

        /**
         * 返回首页
         */
        @JavascriptInterface
        public void goHome() {
            // MainActivity.instance must be set when this runs. The existing main screen is
            // finished, a fresh one started, and this screen finished.
            MainActivity.instance.finish();
            startActivity(new Intent(SimpleWebActivity.this, MainActivity.class));
            finish();
        }
    }

    /**
     * Must run after setupWebView, because it starts loading and the clients must already be
     * attached. If both a URL and an HTML string are given, loadData runs first and the posted URL
     * load runs afterwards and replaces it.
     */
    private void readIntentExtras() {
        final Intent intent = getIntent();
        forOrder = intent.getBooleanExtra("extra_web_for_order", false);
        webUrl = intent.getStringExtra("extra_web_url");
        // fromHomePage keeps its default "0" when the extra is absent.
        if (intent.hasExtra("EXTRA_WEB_FROM_HOMEPAGE")) {
            fromHomePage = intent.getStringExtra("EXTRA_WEB_FROM_HOMEPAGE");
        }
        titleText = intent.getStringExtra(Intent.EXTRA_TITLE);
        useH5Title = intent.getBooleanExtra("EXTRA_USE_H5_TITLE", false);

        String webHtml = intent.getStringExtra("extra_html_string");

        if (webUrl != null) {
            loadUrlInWebView(webUrl);
        }
        if (webHtml != null) {
            loadHtmlData(webHtml);
        }
        // The Intent title goes to name_titlebar for order pages and to name_titlebar_second
        // otherwise. setTitleState later controls which of the two is visible.
        if (forOrder) {
            name_titlebar.setText(titleText);
        } else {
            name_titlebar_second.setText(titleText);
        }
        DebugLog.logInfo("SimpleWebActivity", "webUrl>>>>" + webUrl);
    }


    @Bind(R.id.name_titlebar)
    TextView name_titlebar;
    @Bind(R.id.name_titlebar_second)
    TextView name_titlebar_second;
    @Bind(R.id.mWebContent)
    WebView mWebContent; // webview
    /**
     * Intent title. When non-empty, it takes precedence over page titles in both title callbacks.
     */
    private String titleText = "";
    /**
     * Left null when the screen is opened with extra_web_for_privacy. The order and payment calls
     * below use it, so those flows need a normal launch.
     */
    private CipApi dataService;
    /**
     * orderNo through rightsKm are the parameters that createOrderAndPay fills for a zero-price
     * order before submitPayment sends them. rightsKm is not reassigned there and keeps "".
     */
    private String orderNo;
    private String linePrice;
    private String totalAmount;
    private String payAmount;
    private String cardPrice;
    private String pointUse;
    private String couponCode;
    private String couponAmount;
    private String quantity;
    private String payChannel;
    /**
     * Name at index 0 and number at index 1 of the last picked contact.
     */
    private String[] contactInfo;
    private String cardId = "";
    private String reserveType = "";
    private String proLineCode = "";
    private String serviceItem = "";
    private String rightsCode = "";
    private String rightsCount = "";
    private String rightsKm = "";

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void setupWebView() {
        // Drops objects that some older WebView versions inject under these names, before the
        // bridge object is added.
        removeJsInterfaces();
        mWebContent.getSettings().setSavePassword(false);
        // Every load goes to the network instead of the HTTP cache.
        mWebContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebContent.getSettings().setJavaScriptEnabled(true);// 设置js可用
        // The bridge is created once, so its fields are shared by every call from every page
        // loaded in this WebView.
        mWebContent.addJavascriptInterface(new JsBridge(), "android");
        mWebContent.getSettings().setDomStorageEnabled(true);
        // Fixed at 100 so the system font size setting does not scale page text.
        mWebContent.getSettings().setTextZoom(100);
        mWebContent.getSettings().setGeolocationEnabled(true);

        // 按兼容模式处理混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP subresources, such as images,
            // while blocking riskier ones.
            mWebContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //添加User-agent,标示
        String userAgent = mWebContent.getSettings().getUserAgentString();
        // The suffix lets pages recognise this app from the user agent string.
        mWebContent.getSettings().setUserAgentString(userAgent + "; Trvokcip4Android");
        mWebContent.setWebChromeClient(new DialogChromeClient());
        mWebContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                DebugLog.logInfo("SimpleWebActivity", "url===>>>>" + url);
                // Sets the title for policy detail links but does not return, so the URL still
                // reaches the loading code below.
                if (url.contains("queryClaimInfo")) {// 保单详情
                    setTitleBar("保单详情");
                }
                // Payment links carry code, card_name and price as query parameters. For a
                // logged-in user, fetchOrderThenPay first asks the server for the special code and
                // line code, then creates the order.
                if (url.contains("elytcipusers")) {// 跳转到支付
                    Map<String, String> map = UrlParams.parseQuery(url);
                    CardProduct card = new CardProduct(map.get("code"), map.get("card_name"), map.get("price"));
                    // When login is required the link is still consumed, so the page stays where
                    // it is.
                    if (!ActivityNavigator.checkLoginOrRedirect(SimpleWebActivity.this)) {
                        return true;
                    }

                    fetchOrderThenPay(map.get("code"), map.get("card_name"), map.get("price"), card);
                    return consumeUrl();
                } else if (url.contains("trvokcipinvite")) {// 邀请网页
                    // Invite links open the share dialog. The share_url parameter is also kept in
                    // shareUrl for the SMS invitation.
                    Map<String, String> map = UrlParams.parseQuery(url);
                    ShareData shareData = new ShareData();
                    shareData.setTitle(getString(R.string.wx_invite_title));
                    shareData.setDescription(getString(R.string.wx_invite_desc));
                    shareUrl = map.get("share_url");
                    shareData.setWebpageUrl(shareUrl);
                    new InviteDialog(SimpleWebActivity.this, shareData).show();
                    return consumeUrl();
                } else if (url.contains("ctrip://wireless")) {
                    return consumeUrl();
                } else if (ActivityNavigator.isPlatformStartAppUrl(url)) {
                    // One app-launch scheme is opened directly with ACTION_VIEW, and a missing
                    // handler is only logged. Other platform app-launch URLs go through
                    // startUriIntent. In both cases the WebView does not navigate.
                    if (url.contains("alipays://platformapi")) {
                        Intent alipays = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        try {
                            startActivity(alipays);
                        } catch (ActivityNotFoundException e) {
                            DebugLog.logInfo("SimpleWebActivity", "no activity for url: " + url);
                        }
                        return consumeUrl();
                    } else {
                        ActivityNavigator.startUriIntent(SimpleWebActivity.this, url);
                    }
                    return consumeUrl();
                } else if (url.startsWith("weixin://wap/pay?")) {
                    // This pay scheme is handed to the system as a VIEW intent, and the WebView
                    // does not load it.
                    Intent motherToy = new Intent();
                    motherToy.setAction("android.intent.action.VIEW");
                    Uri contentUrl = Uri.parse(url);
                    motherToy.setData(contentUrl);
                    startActivity(motherToy);
                    return consumeUrl();
                }
                // Ordinary URLs are loaded by the WebView under this client and reported as
                // handled. URLs starting with this host get an extra Referer header.
                try {
                    if (url.startsWith("https://wx.tenpay.com")) {
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", "https://wtest.merchant.example");
                        view.loadUrl(url, extraHeaders);
                    } else {
                        view.loadUrl(url);
                    }
                    return consumeUrl();
                } catch (Exception t) {
                    // If loadUrl throws, devices on API 26 or newer, apart from the one model
                    // named here, return false and let the WebView load the URL itself. Other
                    // devices retry loadUrl and return true.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !Build.MODEL.equals("ONEPLUS A3010")) {
                        return false;
                    }
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // currentUrl follows every start. pageUrl and previousPageUrl shift only on a
                // change: A, then B, then B again gives pageUrl B and previousPageUrl A.
                currentUrl = url;
                if (!url.equals(pageUrl)) {
                    previousPageUrl = pageUrl;
                    pageUrl = url;
                }
                DebugLog.logInfo("webview", "onPageStarted===>" + url);
                // The back text is shown while the concierge car page is loading and hidden on any
                // other page start.
                if (url.contains("AirportApp/src/ConciergeCar.html?")) {
                    back_titlebar_tv.setVisibility(View.VISIBLE);
                    setTitleBar("礼宾车");
                } else {
                    back_titlebar_tv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // With useH5Title, or on the coffee machine page, the document title is shown. The
                // rules at the end of this method may then replace it.
                if (useH5Title || url.contains("coffeeMachinePage/src/index.html")) {
                    final String title = view.getTitle();
                    setTitleBar(title);
                }

                DebugLog.logInfo("webview", "onPageFinished===>" + url);
                // Reaching the boarding pass index sets the flag back to "1", so the next tracked
                // page receives "1" once.
                if (url.contains("BoardingPass/src/index")) {
                    if (null != mWebContent)
                        localStorageFlag = "1";
                }
                // On these four pages the flag is passed to the page's isLocalStorage and then set
                // to "0". After onCreate, the first such page gets '1' and the next gets '0'.
                if (url.contains("AirportApp/src/ConciergeCar") ||//礼宾车
                        url.contains("BoardingPass/src/Printing") ||// 登机牌预览
                        url.contains("PointQuery/src/index.html") ||// 易豆查询
                        url.contains("VVip/src/index.html")// 贵宾厅
                        ) {
                    if (null != mWebContent) {
                        mWebContent.loadUrl("javascript:isLocalStorage('" + localStorageFlag + "')");
                        localStorageFlag = "0";
                    }
                }
                // Applies the same title rules as onReceivedTitle, this time to the final document
                // title once loading ends.
                if (view.getTitle() == null || view.getUrl().contains(view.getTitle())) return;
                if (fromHomePage.equals("1")) {
                    setTitleBar("");
                } else {
                    if (!TextUtils.isEmpty(titleText)) {
                        if (!currentUrl.isEmpty()) {
                            if (view.getTitle() != null) {
                                setTitleBar(titleText);
                            }
                        } else {
                            setTitleBar(titleText);
                        }
                    } else {
                        if (!currentUrl.isEmpty()) {
                            DebugLog.logInfo("webview", "---------------------- !currentUrl.isEmpty()----------------->");
                            if (view.getTitle() != null) {
                                setTitleBar(view.getTitle());
                            }
                        } else {
                            DebugLog.logInfo("webview", "---------------------- titleStr != null----------------->");
                            setTitleBar(view.getTitle());
                        }
                    }
                }
            }
        }
        );
    }

    /**
     * Always returns true. Every branch that has handled a URL itself uses it as its return value.
     */
    private boolean consumeUrl() {
        return true;
    }


    /**
     * Decides what Back does. With no URL, it finishes with result 1. Listed order, shop, boarding
     * pass, point and VIP pages close the screen. The shop return page reloads the mall home. The
     * member-done page closes with result 1, and the coffee-done page closes. Any other page steps
     * back in the WebView history, or closes when there is none.
     */
    private void goBackOrFinish() {
        DebugLog.logInfo("SimpleWebActivity", "urlNow" + mWebContent.getUrl());
        DebugLog.logInfo("SimpleWebActivity", "urlNow111" + pageUrl);
        DebugLog.logInfo("SimpleWebActivity", "urlNow111" + previousPageUrl);
        DebugLog.logInfo("SimpleWebActivity", "urlNow111" + fromGlobalcast);
        // getUrl is null when nothing has loaded, and the caller then receives result 1.
        if (mWebContent.getUrl() == null) {
            DebugLog.logInfo("SimpleWebActivity", "----------------------------------------");
            setResult(1);
            finish();
        } else if (mWebContent.getUrl().contains("AppOrder/src/AllOrders.html") ||
                mWebContent.getUrl().contains("AllOrdersNew.html") ||
                mWebContent.getUrl().contains("AppOrder/src/Unpayed.html") ||
                mWebContent.getUrl().contains("AppOrder/src/Unused.html") ||
                mWebContent.getUrl().contains("AppOrder/src/AllDone.html") ||
                (pageUrl.contains("AppOrder/src/UnusedDetail.html") && previousPageUrl.contains("AirportApp/src/tpl/confirmOrder.html")) ||
                (pageUrl.contains("member/ticketorder/orderinfo") && previousPageUrl.contains("globalcast.aspx") && fromGlobalcast) ||
                pageUrl.contains("EATRV-SHOP/src/home.html") ||
                pageUrl.contains("EATRV-SHOP/src/goodsClasses.html") ||
                pageUrl.contains("EATRV-SHOP/src/shopCar.html") ||
                pageUrl.contains("EATRV-SHOP/src/myOrders.html") ||
                pageUrl.contains("BoardingPass/src/Reservations.html") ||
                (pageUrl.contains("BoardingPass/src/Reservations.html") && previousPageUrl.contains("BoardingPass/src/confirmOrders.html")) ||
                (pageUrl.contains("BoardingPass/src/OrderDetailBoardPrint") && previousPageUrl.contains("BoardingPass/src/Reservations.html")) ||
                pageUrl.contains("PointQuery/src/index") ||
                (pageUrl.contains("VVip/src/returnPage.html") && previousPageUrl.contains("VVip/src/confirm_service.html")) ||
                (pageUrl.contains("VVip/src/returnPage.html") && previousPageUrl.contains("AppOrder/src/OrderDetailVVIPDone.html"))) {
            // Pages matched above close instead of going back. Some match on the URL alone; others
            // match only when reached from a specific page. For example, pageUrl UnusedDetail.html
            // after confirmOrder.html closes, but after any other page it steps back.
            DebugLog.logInfo("SimpleWebActivity", "---------------------1-------------------");
            closeWebView();
        } else if (pageUrl.contains("EATRV-SHOP/src/returnPage")) {
            DebugLog.logInfo("SimpleWebActivity", "---------------------2-------------------");
            // History is cleared before the mall home loads, so a later Back cannot return to the
            // shop pages visited before it.
            mWebContent.clearHistory();// 清理webview历史记录
            // Mall URL: the resource text, then the token, the membership id and a fixed PartnerID
            // of 75.
            String url = com.ralmebex.App.getAppContext().getString(R.string.elytcip_mall) +
                    UserSession.getToken() + "&MembershipID=" + UserSession.getMembership().membershipId + "&PartnerID=75";
            mWebContent.loadUrl(url);
            setTitleBar("商城首页");
        } else if (mWebContent.getUrl().contains("MemberCenter/src/memberDone.html") || pageUrl.contains("MemberCenter/src/memberDone.html")) {
            DebugLog.logInfo("SimpleWebActivity", "---------------------3-------------------");
            // The caller receives result 1 when leaving the member-done page.
            setResult(1);
            closeWebView();
        } else if (mWebContent.getUrl().contains("AppOrder/src/OrderDetailCoffeeDone.html") || pageUrl.contains("AppOrder/src/OrderDetailCoffeeDone.html")) {
            DebugLog.logInfo("SimpleWebActivity", "---------------------4-------------------");
            closeWebView();
        } else {
            // Fallback for unlisted pages: step back inside the WebView history, or close when
            // there is nothing to go back to.
            if (mWebContent.canGoBack()) {
                DebugLog.logInfo("SimpleWebActivity", "---------------------5-------------------");
                mWebContent.goBack();
            } else {
                DebugLog.logInfo("SimpleWebActivity", "---------------------6-------------------");
                closeWebView();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three independent checks run in order: a contact result for request 12 with RESULT_OK, a
        // picker result for request 0, and result codes 2 and 3 from any child screen.
        super.onActivityResult(requestCode, resultCode, data);


        if (RESULT_OK == resultCode && requestCode == 12) {
            Uri contactData = data.getData();
            // The first query maps the picked contact to its _ID. The second finds that contact's
            // first phone number. Each cursor is closed right after its value is read.
            Cursor cursor = getContentResolver().query(contactData, new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
            if (cursor.moveToFirst()) {
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                cursor.close();

                cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId,
                        null, null);
                if (cursor.moveToFirst()) {
                    String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    cursor.close();

                    // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the
                    // number. sms_body holds the invite text, followed by a full-width colon and
                    // shareUrl when shareUrl is set.
                    Uri uri = Uri.parse("smsto:" + number);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    intent.putExtra("sms_body", getString(R.string.invite_text) + (TextUtils.isEmpty(shareUrl) ? "" : ("：" + shareUrl)));
                    startActivity(intent);
                }
            }

        }
        if (requestCode == 0) {
            // A cancelled picker returns null data. The method then returns, so the result-code 2
            // and 3 checks below are skipped.
            if (data == null) {
                return;
            }
            handleContactPicked(data.getData());
        }

        // Result codes 2 and 3 from a child screen are passed up to this screen's caller, and this
        // screen finishes.
        if (resultCode == 2) {
            setResult(2);
            finish();
        }
        if (resultCode == 3) {
            setResult(3);
            finish();
        }
    }

    @Nullable
    private void handleContactPicked(Uri uri) {
        // The URI comes from the phone-number picker, so the row holds both DISPLAY_NAME and
        // NUMBER. On success, both values are stored in contactInfo and passed to the page's
        // people function.
        Cursor cursor = null;
        contactInfo = new String[2];
        // querying contact data store
        cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            try {
                int nameId = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                int phoneId = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER); // 手机
                String name = cursor.getString(nameId);   // 姓名
                String phone = cursor.getString(phoneId);
                contactInfo[0] = name;
                contactInfo[1] = phone;
            } catch (Exception ex) {
                return;
            }
            cursor.close();
            sendPeopleToJs(contactInfo[0], contactInfo[1]);
        }
    }

    @Override
    public void onBackPressed() {
        // The system Back key follows the same rules as the title bar back button instead of
        // finishing at once.
        goBackOrFinish();
    }

    /**
     * One handler serves every clickable title-bar view. The order-state entries hide the
     * drop-down and load the matching order list with the token and membership id,
     * background_frame only hides the drop-down, and name_titlebar opens it.
     */
    @OnClick({R.id.background_frame, R.id.back_titlebar, R.id.name_titlebar,
            R.id.all_orders_titlebar, R.id.unpaid_titlebar, R.id.sendtopassenger_titlebar, R.id.unused_titlebar, R.id.done_titlebar, R.id.name_right_titlebar})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_titlebar:
                goBackOrFinish();
                break;
            case R.id.all_orders_titlebar: {// 全部
                hidePointMenu();
                // Only the all-orders URL carries the extra compate=true parameter.
                showTitleAndLoad(com.ralmebex.App.getAppContext().getString(R.string.elytcip_all_orders_url) +
                        UserSession.getToken() + "&membership_id=" + UserSession.getMembership().membershipId + "&compate=true", "全部订单");
            }
            break;
            case R.id.unpaid_titlebar: {// 待支付
                hidePointMenu();
                String url = com.ralmebex.App.getAppContext().getString(R.string.elytcip_unpayed_url) +
                        UserSession.getToken() + "&membership_id=" + UserSession.getMembership().membershipId;
                showTitleAndLoad(url, "待支付");
            }
            break;
            case R.id.sendtopassenger_titlebar: {// 待接单
                hidePointMenu();
                // This entry loads a fixed address with no token or membership parameters.
                showTitleAndLoad("www.baidu.com", "待接单");
            }
            break;
            case R.id.unused_titlebar: {// 未使用
                hidePointMenu();
                String url = com.ralmebex.App.getAppContext().getString(R.string.elytcip_unused_url) +
                        UserSession.getToken() + "&membership_id=" + UserSession.getMembership().membershipId;
                showTitleAndLoad(url, "未使用");
            }
            break;
            case R.id.done_titlebar: {// 已完成
                hidePointMenu();
                String url = com.ralmebex.App.getAppContext().getString(R.string.elytcip_alldone_url) +
                        UserSession.getToken() + "&membership_id=" + UserSession.getMembership().membershipId;
                showTitleAndLoad(url, "已完成");
            }
            break;
            case R.id.background_frame:
                hidePointMenu();
                break;
            case R.id.name_right_titlebar: {// 更多订单
                // Loads the newer all-orders page without changing the title or the drop-down.
                mWebContent.loadUrl(com.ralmebex.App.getAppContext().getString(R.string.elytcip_all_orders_new_url) + UserSession.getToken() +
                        "&membership_id=" + UserSession.getMembership().membershipId);
            }
            break;
            case R.id.name_titlebar:
                // Opening the drop-down shows the dim background and the state list, with the
                // home_down arrow. hidePointMenu switches back to home_up.
                point_down.setImageResource(R.mipmap.home_down);
                background_frame.setVisibility(View.VISIBLE);
                point_order_statelist.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void hidePointMenu() {
        // Reverses the name_titlebar branch of onClick: arrow home_up, background and list hidden.
        point_down.setImageResource(R.mipmap.home_up);
        background_frame.setVisibility(View.GONE);
        point_order_statelist.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_web);
        // A privacy launch skips creating the API service, so dataService stays null.
        boolean bForPrivacy = getIntent().getBooleanExtra("extra_web_for_privacy", false);
        if (!bForPrivacy) {
            this.dataService = ApiServiceFactory.createMobileApi();
        }
        // Views must be bound before setupWebView and readIntentExtras use mWebContent and the
        // title views.
        ButterKnife.bind(this);
        setupWebView();

        readIntentExtras();
        // Set to "1" again so the first tracked page after creation receives it.
        localStorageFlag = "1";

        // The call overlay shown by callService is hidden by its close image. Its ok image hides
        // it and dials serviceNumber.
        call_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call_layout.setVisibility(View.GONE);
            }
        });

        call_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call_layout.setVisibility(View.GONE);
                ActivityNavigator.dialPhone(SimpleWebActivity.this, serviceNumber);
            }
        });
    }

    private void showTitleAndLoad(String url, String titleStr) {
        name_titlebar.setText(titleStr);
        mWebContent.loadUrl(url);
    }

    public void closeWebView() {
        // The teardown is posted to the UI thread, so bridge methods and network callbacks can
        // call this. The WebView is detached, stopped, stripped of JavaScript, history and child
        // views, and destroyed before the activity finishes.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mWebContent != null) {
                    ViewParent parent = mWebContent.getParent();
                    // Removing the WebView from its parent before destroy detaches it from the
                    // window, as WebView.destroy expects.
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

    @SuppressLint("removeJavascriptInterface")
    private void removeJsInterfaces() {
        // Removing a name that was never added has no effect, so all three calls run on every
        // device.
        mWebContent.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebContent.removeJavascriptInterface("accessibility");
        mWebContent.removeJavascriptInterface("accessibilityTraversal");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 10:
                if (grantResults.length > 0) {
                    int states = grantResults[0];
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.logInfo("SimpleWebActivity", "onResume  url  >>>>" + mWebContent.getUrl());
    }

    /**
     * Every title update here passes an empty first title, so setTitleState always takes its else
     * branch. name_titlebar and point_down are hidden, and the text goes to name_titlebar_second.
     */
    private void setTitleBar(String titleStr) {
        DebugLog.logInfo("webview", "---------------------- titleBarSetting----------------->");
        setTitleState("", titleStr);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        DebugLog.logInfo("a", "onWindowFocusChanged: width = " + mWebContent.getWidth() + "   height = " + mWebContent.getHeight());
    }

    /**
     * A non-empty title1 shows the drop-down title with its arrow and hides the second title.
     * Otherwise the reverse happens, with title2 as the text.
     */
    private void setTitleState(String title1, String title2) {
        if (!TextUtils.isEmpty(title1)) {
            DebugLog.logInfo("webview", "---------------------- title1 != null ----------------->");
            name_titlebar.setVisibility(View.VISIBLE);
            point_down.setVisibility(View.VISIBLE);
            name_titlebar.setText(title1);
            name_titlebar_second.setVisibility(View.GONE);
        } else {
            DebugLog.logInfo("webview", "---------------------- title1 == null ----------------->");
            name_titlebar.setVisibility(View.GONE);
            point_down.setVisibility(View.GONE);
            name_titlebar_second.setVisibility(View.VISIBLE);
            name_titlebar_second.setText(title2);
        }
    }

    private void loadHtmlData(String htmlData) {
        // Loads the HTML string as UTF-8 text/html, with no base URL.
        mWebContent.loadData(htmlData, "text/html", "utf-8");
    }

    /**
     * String.valueOf turns a null name or number into the text "null" before quoting. A name such
     * as Ann "Jr" arrives in the script as "Ann \"Jr\"".
     */
    public void sendPeopleToJs(String name, String tel) {
        // 以 JS 字符串字面量传入，避免联系人信息中的引号破坏脚本
        mWebContent.loadUrl("javascript:people(" + JSONObject.quote(String.valueOf(name)) + ","
                + JSONObject.quote(String.valueOf(tel)) + ")");
    }

    public void loadUrlInWebView(final String url) {
        // Posting to the view runs the load on the UI thread after the current task finishes, so
        // bridge methods can call this from their own thread.
        mWebContent.post(new Runnable() {
            @Override
            public void run() {
                mWebContent.loadUrl(url);
            }
        });
    }


    // ================================================ Pay ==========================================
    private void createOrderAndPay(String title, String line_code, String price, String special_code) {
        // Creates an order with quantity 1, no points and no coupon. An IOException shows the
        // network toast, any error hides the progress indicator, and onErrorResumeNext then ends
        // the stream quietly. A result with an order number either pays at once (zero price) or
        // opens PayActivity with request code 7 and closes this screen. A failed result shows its
        // description.
        addSubscription(dataService.addOrderInfo(
                UserSession.getToken(),
                "1",
                line_code,
                price + "",
                price + "",
                "" + 0,
                "",
                "",
                "" + 1,
                "app_buy",
                special_code,
                price,
                pendingOrderNo,
                ""
        ).subscribeOn(Schedulers.io()).doOnError((Throwable e) -> {
                    // This doOnError sits before observeOn and runs on the IO thread, which is why
                    // handleNetworkError moves its toast to the main thread itself.
                    handleNetworkError(e);
                }
        ).observeOn(AndroidSchedulers.mainThread()).doOnError((Throwable e) -> hideProgress()).onErrorResumeNext(Observable.empty()).doOnNext(
                new Action1<OrderResult>() {
                    @Override
                    public void call(OrderResult response) {
                        if (response.isResultOk() && !TextUtils.isEmpty(response.getOrderNo())) {
                            Intent intent = new Intent(SimpleWebActivity.this, PayActivity.class);
                            intent.putExtra("extra_order_no", "" + response.getOrderNo());
                            intent.putExtra("extra_line_price", "" + line_code);
                            intent.putExtra("EXTRA_CARD_PRICE", "" + price);
                            intent.putExtra("EXTRA_TOTAL_AMT", "" + price);
                            intent.putExtra("EXTRA_PAY_AMT", "" + price);
                            intent.putExtra("EXTRA_POINT_USE", "" + 0);
                            intent.putExtra("EXTRA_CUPON_CODE", "" + "");
                            intent.putExtra("EXTRA_CUPON_AMT", "" + "");
                            intent.putExtra("EXTRA_QTY_NUMS", "" + 1);
                            intent.putExtra("EXTRA_CHANNEL", "" + "app_buy");
                            CardProduct card = new CardProduct(line_code, title, price);
                            // parseDouble makes "0" and "0.00" both equal 0. For example, price
                            // "0.00" stores totalAmount "0.00" and calls submitPayment("0")
                            // without showing PayActivity.
                            if (Double.parseDouble(price) == 0) {
                                orderNo = response.getOrderNo();
                                linePrice = line_code;
                                totalAmount = price + "";
                                payAmount = price + "";
                                cardPrice = price + "";
                                pointUse = 0 + "";
                                couponCode = "" + "";
                                couponAmount = "" + "";
                                quantity = "" + 1;
                                payChannel = "" + "app_buy";
                                reserveType = "1";
                                proLineCode = "";
                                cardId = "";
                                serviceItem = "";
                                rightsCode = "";
                                rightsCount = "0";
                                // The progress indicator stays up until submitPayment's response
                                // hides it.
                                submitPayment(0 + "");
                            } else {
                                // The indicator is hidden before the pay screen opens and this
                                // screen closes.
                                hideProgress();
                                ActivityNavigator.startPayIntent(intent, SimpleWebActivity.this, 7, card,
                                        price);
                                closeWebView();
                            }
                        } else {
                            hideProgress();
                            ToastUtil2.show(response.getDescription());
                        }
                    }
                }
        ).subscribe());
    }

    private void fetchOrderThenPay(String code, String card_name, String price, CardProduct card) {
        // Looks up the special code and line code for the link's card code. Result "0" continues
        // into createOrderAndPay with the link's card name and price; any other result shows the
        // server description. Network errors take the same toast path as the other calls.
        addSubscription(dataService.getSpecialInfoByCardType(UserSession.getToken(),
                code
        ).subscribeOn(Schedulers.io()).doOnError((Throwable e) -> {
                    handleNetworkError(e);
                }
        ).observeOn(AndroidSchedulers.mainThread()).onErrorResumeNext(Observable.empty()).doOnNext(new Action1<ApiResponse2>() {
            @Override
            public void call(ApiResponse2 response) {
                if (response.getResult().equals("0")) {
                    createOrderAndPay(card_name, response.getLineCode(), price + "", response.getSpecialCode());
                } else {
                    ToastUtil2.show(String.valueOf(response.getDescription()));
                }
            }
        }).subscribe());
    }


    /**
     * 跳转支付-购买卡片
     */
    private void submitPayment(String goAction) {
        addSubscription(
                dataService.buyProduct(
                        UserSession.getToken(),
                        goAction,
                        linePrice,
                        payAmount + "",
                        cardPrice + "",
                        pointUse + "",
                        couponCode,
                        couponAmount,
                        quantity + "",
                        payChannel,
                        "",
                        orderNo,
                        totalAmount,
                        reserveType,
                        proLineCode,
                        rightsCount,
                        cardId,
                        serviceItem,
                        rightsCode,
                        rightsKm
                ).subscribeOn(Schedulers.io()).doOnError((Throwable t) -> {
                            handleNetworkError(t);
                        }
                ).observeOn(AndroidSchedulers.mainThread()).onErrorResumeNext(Observable.empty()).doOnNext(
                        new Action1<PaymentResponse>() {
                            @Override
                            public void call(PaymentResponse response) {
                                hideProgress();
                                if (response.isSuccess()) {
                                    Toast.makeText(SimpleWebActivity.this, "支付成功!", Toast.LENGTH_SHORT).show();
                                    ActivityNavigator.openMyCard(SimpleWebActivity.this);
                                    closeWebView();
                                } else {
                                    ToastUtil2.show(String.valueOf(response.getDescription()));
                                }
                            }
                        }
                ).subscribe());
    }

    private void handleNetworkError(Throwable e) {
        // Only IOException counts as a network failure; the filter lets other errors pass without
        // a toast. observeOn moves the toast to the main thread, and it uses the application
        // context because callers run on the IO thread.
        Observable.just(e).filter(p -> {
            return p instanceof IOException;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(p -> {
            Toast.makeText(com.ralmebex.App.getAppContext(), "当前网络不可用，请检查网络设置13", Toast.LENGTH_SHORT).show();
        });
    }

}
