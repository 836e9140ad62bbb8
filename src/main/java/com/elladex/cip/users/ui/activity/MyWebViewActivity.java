/*
 * Hosts a WebView that loads the address from the "extra_web_url" extra and exposes JsBridge to
 * page script under the name "android". Through the bridge, page script can pick a contact, show
 * toasts, close the screen, start order confirmation or payment, and open other screens. Contact
 * picking and the two purchase calls act only while the current page's host matches the opening
 * address's host. currentUrl is updated by PageWebViewClient.onPageStarted and read by the bridge
 * and the toolbar. A picked contact returns through onActivityResult and is pushed back by calling
 * the page's people(name, number) function. JsChromeClient auto-accepts alerts, shows confirms as
 * native dialogs and turns prompts into opening the product screen.
 */
package com.elladex.cip.users.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.model.CardProduct;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.util.DebugLog;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class MyWebViewActivity extends TrvokcipBaseActivity {
    private WebView webView;
    /**
     * Address of the page now loading, updated in onPageStarted; JsBridge compares its host with
     * originalUrl's host.
     */
    private String currentUrl = "";
    /**
     * Address taken from the intent extra; it is loaded first and kept as the reference host for
     * JsBridge.
     */
    private String originalUrl = "";

    /**
     * 初始化webview
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView() {
        originalUrl = getIntent().getStringExtra("extra_web_url");
        currentUrl = originalUrl;
        // Toolbar back steps through the WebView's history first and closes the screen only when
        // there is no history left.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("MyBankCardWebViewurlNow", currentUrl);
                Log.e("MyBankCardWebViewwebUrl", originalUrl);
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);

        // Registered before the first loadUrl so that the first page already sees window.android.
        webView.addJavascriptInterface(new JsBridge(), "android");
        if (Build.VERSION.SDK_INT >= 21) {
            // setMixedContentMode exists only from API 21, hence the version check.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Removes any objects the WebView holds under these three names.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.setWebChromeClient(new JsChromeClient());
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.setWebViewClient(new PageWebViewClient());
        webView.loadUrl(originalUrl);
        readAssetFile("h5/html/index.html");
    }

    /**
     * Joins the asset's lines with no separator, so the lines "<p>" and "</p>" give "<p></p>". Any
     * exception, such as a missing asset, yields an empty string.
     */
    public String readAssetFile(String fileName) {
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(getResources()
                    .getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputStreamReader);
            String line;
            String Result = "";
            while ((line = bufReader.readLine()) != null) {
                Result += line;
            }
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Request code 0 is the contact picker started by JsBridge.h5toAndroid. With no returned
        // data the method returns before calling super.
        if (reqCode == 0) {
            String[] contacts;
            if (data == null) {
                return;
            }
            contacts = readContact(data.getData());
            for (int i = 0; i < contacts.length; i++) {
                Log.e("MyWebViewActivity", "contacts:" + contacts[i]);
            }
            // Index 0 holds the display name and index 1 the phone number, which is null when the
            // contact has none. String.valueOf in notifyContactPicked then sends the text "null".
            notifyContactPicked(contacts[0], contacts[1]);
        }
        super.onActivityResult(reqCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_web_view);
        webView = (WebView) findViewById(R.id.safety_web_view_safety);
        initWebView();
    }

    /**
     * Calls the page's people function, so a name X and number 1 give people("X","1").
     */
    public void notifyContactPicked(String name, String number) {
        // Values are passed as quoted JS string literals so quotes in a contact cannot break the script
        String script = "people(" + JSONObject.quote(String.valueOf(name)) + ","
                + JSONObject.quote(String.valueOf(number)) + ")";
        // evaluateJavascript exists from API 19; older versions run the same script through a
        // javascript: URL.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.evaluateJavascript(script, null);
        } else {
            webView.loadUrl("javascript:" + script);
        }
    }

    /**
     * 读取联系人
     */
    private String[] readContact(Uri uri) {
        // Reads the display name and _id of the picked contact, then looks up phone rows by
        // contact_id and keeps only the first row's data1 column. Returns null when the first
        // query gives no cursor.
        String phoneNumber = null;
        String contactName = null;
        String[] contact = new String[2];
        ContentResolver cr = getContentResolver();
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        cursor.moveToFirst();
        contactName = cursor.getString(cursor.getColumnIndex("display_name"));
        String id = cursor.getString(cursor.getColumnIndex("_id"));
        // A contact with several numbers still yields one: the first row the query returns.
        Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                "contact_id=?", new String[]{String.valueOf(id)}, null);
        if (phone != null) {
            if (phone.moveToFirst()) {
                phoneNumber = phone.getString(phone.getColumnIndex("data1"));
            }
            phone.close();
        }
        cursor.close();
        contact[0] = contactName;
        contact[1] = phoneNumber;
        return contact;
    }

    /**
     * js与mobile通信的桥梁
     */
    public class JsBridge {
        /**
         * Contacts and payments answer only pages of the host that this screen was opened with.
         */
        private boolean fromOpeningHost() {
            // True only when the current page's host equals the opening address's host, so other
            // paths on the same host pass. A null host, such as from an address with no host part,
            // gives false.
            String host = Uri.parse(currentUrl).getHost();
            return host != null && host.equals(Uri.parse(originalUrl).getHost());
        }

        /**
         * Opens the system contact picker with request code 0; the choice comes back through
         * onActivityResult.
         */
        @JavascriptInterface
        public void h5toAndroid() {
            if (!fromOpeningHost()) {
                return;
            }
            Uri uri = Uri.parse("content://contacts/people");
            Intent intent = new Intent(Intent.ACTION_PICK, uri);
            startActivityForResult(intent, 0);
        }

        @JavascriptInterface
        public void infoToMobile(String s) {
            Toast.makeText(MyWebViewActivity.this, s, Toast.LENGTH_SHORT).show();
        }

        /**
         * Qualified so that it closes the activity; an unqualified finish() here would call this
         * same bridge method.
         */
        @JavascriptInterface
        public void finish() {
            MyWebViewActivity.this.finish();
        }

        /**
         * Logs the three values and opens order confirmation with type 6. CardProduct receives
         * them as code, card_name, price, which is not the parameter order.
         */
        @JavascriptInterface
        public void womenKing38(String code, String price, String card_name) {
            if (!fromOpeningHost()) {
                return;
            }
            DebugLog.logInfo("JsInterface", "code>>>>>" + code);
            DebugLog.logInfo("JsInterface", "price>>>>>" + price);
            DebugLog.logInfo("JsInterface", "card_name>>>>>" + card_name);
            CardProduct cardProduct = new CardProduct(code, card_name, price);
            ActivityNavigator.startOrderConfirm(MyWebViewActivity.this, 6, cardProduct);
        }

        /**
         * Despite its name, it opens the card screen titled "我的卡" after a one-second delay.
         */
        @JavascriptInterface
        public void showToast() {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivityNavigator.openMyCardWithTitle(MyWebViewActivity.this, "我的卡");
                }
            }, 1000);
        }

        @JavascriptInterface
        public void ToFlightRemind() {
            ActivityNavigator.startFlightReminder(MyWebViewActivity.this);
        }

        /**
         * Copies the page's values into extras for PayActivity and passes the intent to
         * startPayIntent with type 14 and a CardProduct made of an empty code, the card id and the
         * card price. The first six extras are built with "" +, so a null from the page becomes
         * the text "null". The last four are stored as given and may be null. Quantity is always
         * "1" and the channel is always "app_buy".
         */
        @JavascriptInterface
        public void OpenVIPGoToPayAndroid(final String CarduuId, final String TotalPrice,
                                          final String BillPrice, String PointDeduction,
                                          String CoursponCode, String CousPonPrice,
                                          String OrderId, String LinePrice, final String
                                                  cardPrice, String ReserveType, String
                                                  PayAction) {
            if (!fromOpeningHost()) {
                return;
            }
            Intent intent = new Intent(MyWebViewActivity.this, PayActivity.class);
            intent.putExtra("extra_order_no", "" + OrderId);
            intent.putExtra("EXTRA_CARD_PRICE", "" + cardPrice);
            intent.putExtra("EXTRA_TOTAL_AMT", "" + TotalPrice);
            intent.putExtra("EXTRA_PAY_AMT", "" + BillPrice);
            intent.putExtra("EXTRA_POINT_USE", "" + PointDeduction);
            intent.putExtra("EXTRA_CUPON_CODE", "" + CoursponCode);
            intent.putExtra("EXTRA_QTY_NUMS", "1");
            intent.putExtra("EXTRA_CHANNEL", "app_buy");
            intent.putExtra("EXTRA_RESERVE_TYPE", ReserveType);
            intent.putExtra("EXTRA_CUPON_AMT", CousPonPrice);
            intent.putExtra("extra_line_price", LinePrice);
            intent.putExtra("EXTRA_PAY_ACTION", PayAction);
            CardProduct cardProduct = new CardProduct("", CarduuId, cardPrice);
            ActivityNavigator.startPayIntent(intent, MyWebViewActivity.this, 14,
                    cardProduct, BillPrice);
            // Closes this screen 100 ms later, after the pay screen has been requested.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MyWebViewActivity.this.finish();
                }
            }, 100);
        }

    }

    /**
     * 页面跳转拦截
     */
    private class PageWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        /**
         * Records the address for the host check and the back button, then sets a title by path
         * fragment. The three checks are independent, and onReceivedTitle may replace the title
         * afterwards.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            DebugLog.logInfo("webview", "onPageStartedurl===>" + url);
            currentUrl = url;
            if (url.contains(("/h5/AirportApp/src/tpl/OrderDetail"))) {
                setTitle("订单详情");
            }
            if (url.contains(("/h5/AirportApp/src/index"))) {
                setTitle("易行商城");
            }
            if (url.contains(("/h5/AirportApp/src/tpl/Detail"))) {
                setTitle("产品详情");
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            DebugLog.logInfo("webview", "url===>" + url);
            try {
                if (url.contains("http://")) {
                    view.loadUrl(url);
                } else {
                    if (url.contains("alipays://platformapi")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } else {
                        view.loadUrl(url);
                    }
                }
                return true;
            } catch (Exception e) {

            }
            if (Build.VERSION.SDK_INT >= 26) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * 处理js的alert，confirm，prompt。
     */
    private class JsChromeClient extends WebChromeClient {
        /**
         * Accepts every alert at once without showing its message; returning true stops the
         * WebView's own dialog.
         */
        @SuppressLint("NewApi")
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result)
        {
            result.confirm();
            return true;
        }

        /**
         * Shows the message in a native dialog, where 确定 confirms the script's confirm and 取消
         * cancels it.
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult
                result) {
            new AlertDialog.Builder(MyWebViewActivity.this)
                    .setMessage(message)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            result.confirm();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            result.cancel();
                        }
                    }).show();
            return true;
        }

        /**
         * Every prompt, whatever its text, opens the product screen titled "我的产品" instead of
         * asking for input.
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String
                defaultValue, JsPromptResult result) {
            ActivityNavigator.openMyCardWithTitle(MyWebViewActivity.this, "我的产品");
            return true;
        }

        /**
         * A non-null page title replaces the toolbar title, including one set in onPageStarted.
         */
        @Override
        public void onReceivedTitle(WebView view, String message) {
            super.onReceivedTitle(view, message);
            if (message != null) {
                MyWebViewActivity.this.setTitle(message);
            }
        }
    }
}
