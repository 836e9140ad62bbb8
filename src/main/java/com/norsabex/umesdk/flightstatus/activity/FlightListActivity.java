/*
 * Displays a list of flight legs in a WebView page loaded from the app's assets. Once the page has
 * finished loading, the list is taken from the "data" extra or fetched by departure code, arrival
 * code and date. Either way it ends in s2cFlyStatusOrFlyList and is handed to the page's render
 * function. The page calls back through a JS prompt whose message is JSON read into JSParamInf,
 * and a "go" call opens FlightDetailActivity for one flight. webView, gson, UA, DEP_CODE, DES_CODE
 * and F_DATE are inherited from BaseActivity.
 */
package com.norsabex.umesdk.flightstatus.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.norsabex.umesdk.busz.Req;
import com.norsabex.umesdk.busz.Resp;
import com.norsabex.umesdk.flightstatus.data.c2s.C2sSearchFlyByCode;
import com.norsabex.umesdk.flightstatus.data.s2c.S2cFlyStatusOrFlyList;
import com.norsabex.umesdk.flightstatus.data.s2c.S2cSearchFlyByCode;
import com.norsabex.umesdk.helper.Tools;

/**
 * 航班列表
 * Shows the flights handed over as the "data" extra (from FlightDetailActivity), or else the
 * flights between DEP_CODE and DES_CODE on F_DATE. The page opens a flight through
 * jsInterface.onNativeFunction('go', flightNo, depCode, desCode).
 */
public class FlightListActivity extends BaseActivity {

    /**
     * Filled either from the intent extra or from the query answer, and read only by render();
     * both paths run on the main thread.
     */
    S2cFlyStatusOrFlyList s2cFlyStatusOrFlyList;

    @SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("航班列表");
        webView.loadUrl("file:///android_asset/src/pages/list/index.html");
        // The load is asynchronous, so these clients are set in time to get its callbacks.
        webView.setWebViewClient(webclient);
        webView.setWebChromeClient(wcclient);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        // The spinner stays until render(), flowHandler or the missing-parameter branch of
        // service() dismisses it.
        showProgressLoading();
    }

    private WebViewClient webclient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Data is fetched or rendered only here, after the page has loaded the render function
            // that render() calls.
            Bundle extras = getIntent().getExtras();
            if (extras != null && extras.containsKey("data")) {
                Object[] objects = (Object[]) extras.getSerializable("data");
                S2cSearchFlyByCode[] flights = new S2cSearchFlyByCode[objects.length];
                for (int i = 0; i < objects.length; i++) {
                    // Each element is cast on its own, so an element of another type throws
                    // ClassCastException here.
                    flights[i] = (S2cSearchFlyByCode) objects[i];
                }
                s2cFlyStatusOrFlyList = new S2cFlyStatusOrFlyList();
                s2cFlyStatusOrFlyList.setPflystatus(flights);
                render();
            } else {
                service();
            }
            // Runs after either branch, every time a page finishes loading.
            webView.loadUrl(FlightDetailActivity.WEBVIEWJSDEC);
        }
    };

    private WebChromeClient wcclient = new WebChromeClient() {
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // A prompt whose text contains "jsInterface" is taken as a native call; any other
            // prompt returns false, so the WebView handles it as an ordinary prompt.
            if (!TextUtils.isEmpty(message) && message.contains("jsInterface")) {
                JSParamInf param = gson.fromJson(message, JSParamInf.class);
                // Only "go" with a non-empty first argument, the flight number, opens a flight;
                // the two code arguments may be empty.
                if (param != null && "go".equals(param.getFunc())
                        && !FlightDetailActivity.isEmptyString(param.getArgs()[0])) {
                    go(param.getArgs()[0], param.getArgs()[1], param.getArgs()[2]);
                }
                // Ends the prompt without a value, and returning true tells the WebView it was
                // handled, even when the call was ignored.
                result.cancel();
                return true;
            }
            return false;
        }
    };

    private void render() {
        dismissProgressLoading();
        // UA and the JSON list each go through jsString before being placed inside the
        // single-quoted arguments, giving render('<ua>','{"pflystatus":[...]}').
        webView.loadUrl("javascript:render('" + FlightAttentionActivity.jsString(UA) + "','" + FlightAttentionActivity.jsString(gson.toJson(s2cFlyStatusOrFlyList)) + "')");
    }

    /**
     * 按起降地查询航班
     */
    protected void service() {
        // All three of departure, arrival and date must be non-empty. Otherwise the spinner closes
        // and a toast says the request parameters cannot be empty.
        if (!TextUtils.isEmpty(DEP_CODE) && !TextUtils.isEmpty(DES_CODE) && !TextUtils.isEmpty(F_DATE)) {
            C2sSearchFlyByCode req = new C2sSearchFlyByCode();
            // An empty flight code makes this a query by route rather than by flight number.
            req.setRflycode("");
            req.setRdate(F_DATE);
            req.setRendcity(DES_CODE);
            req.setRstartcity(DEP_CODE);
            // The signature covers the empty flight code, then arrival, departure and date, in
            // that order. Tools.getKey hashes the app id, these values and the app key, so
            // changing the order changes the key.
            String apikey = Tools.getKey(getApplicationContext(), "", DES_CODE, DEP_CODE, F_DATE);
            doBusiness(new Req("query", "300027", req, 3, apikey), new Resp(3, "",
                    "com.norsabex.umesdk.flightstatus.data.s2c.S2cFlyStatusOrFlyList", flowHandler));
        } else {
            dismissProgressLoading();
            Toast.makeText(getApplicationContext(), "请求参数不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    protected Handler flowHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissProgressLoading();
            // what 1 carries the answer under "data". Any other value shows a no-flights-found
            // toast and leaves the list unchanged.
            if (msg.what == 1) {
                s2cFlyStatusOrFlyList = (S2cFlyStatusOrFlyList) msg.getData().getSerializable("data");
                // The legs come in s2cFlightStatusReturnForSDKList and are copied into pflystatus,
                // the field the extra path fills, so the page always reads the same field.
                s2cFlyStatusOrFlyList.setPflystatus(s2cFlyStatusOrFlyList.getS2cFlightStatusReturnForSDKList());
                render();
            } else {
                Toast.makeText(getApplicationContext(), "很抱歉，暂时未查询到航班信息！", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Opens the detail of one listed flight. FlightDetailActivity knows by the "" extra that it
     * comes from this list.
     */
    public void go(String fnum, String depCode, String desCode) {
        Intent intent = new Intent(FlightListActivity.this, FlightDetailActivity.class);
        intent.putExtra("", "FlightListActivity");
        intent.putExtra("flight_num", fnum);
        // The date is always this list's F_DATE; only the codes can come from the page.
        intent.putExtra("flight_date", F_DATE);
        // An empty code from the page falls back to this list's own. For example, go("XX123", "",
        // "SHA") sends DEP_CODE as dep_code and "SHA" as des_code.
        intent.putExtra("dep_code", TextUtils.isEmpty(depCode) ? DEP_CODE : depCode);
        intent.putExtra("des_code", TextUtils.isEmpty(desCode) ? DES_CODE : desCode);
        startActivity(intent);
    }
}
