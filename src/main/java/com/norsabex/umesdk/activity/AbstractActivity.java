/*
 * Base Activity for the flight-status screens. onCreate loads the web layout, copies the app id
 * and key into Global, and copies the query extras into static fields. A field is overwritten only
 * when its key is present, so a later screen started without that extra sees the earlier value.
 * doBusiness wraps a Req into JSON, posts it from a new thread for up to the Req's number of
 * attempts, and reads the answer into the class named by the Resp. It then sends exactly one
 * Message to the Resp's handler, or to a main-thread handler when the Resp has none.
 */
package com.norsabex.umesdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.norsabex.umesdk.busz.Req;
import com.norsabex.umesdk.busz.Resp;
import com.norsabex.umesdk.data.C2sBodyWrap;
import com.norsabex.umesdk.flightstatus.R;
import com.norsabex.umesdk.helper.Global;
import com.norsabex.umesdk.helper.NorsabexSdk;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Base of the flight-status pages: a toolbar, a progress bar and a WebView that shows a bundled
 * page. The query parameters come from the starting Intent and stay in the static fields, so a
 * screen started without them reuses the last ones. doBusiness sends one request on a worker
 * thread and answers on the Resp's Handler.
 */
public class AbstractActivity extends Activity {

    /**
     * These fields are static, so every subclass and instance shares them for the life of the
     * process.
     */
    protected static String AIRPORT_CODE = "";
    protected static String DEP_CODE = "";
    protected static String DES_CODE = "";
    protected static String F_DATE = "";
    protected static String F_NUM = "";

    /** Passed as the first argument of the page's render(). */
    protected String UA;
    /**
     * The same Gson builds the body on the calling thread and parses the answer on the worker
     * thread.
     */
    protected Gson gson = new Gson();
    protected WebView webView;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.umesdk_activity_web);
        // Global keeps the application context, so it does not hold on to this Activity.
        Global.context = getApplicationContext();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A key that is present but mapped to null stores null here, not "".
            if (extras.containsKey("app_id")) {
                Global.APP_ID = extras.getString("app_id");
            }
            if (extras.containsKey("app_key")) {
                Global.APP_KEY = extras.getString("app_key");
            }
            if (extras.containsKey("airport_code")) {
                AIRPORT_CODE = extras.getString("airport_code");
            }
            if (extras.containsKey("dep_code")) {
                DEP_CODE = extras.getString("dep_code");
            }
            if (extras.containsKey("des_code")) {
                DES_CODE = extras.getString("des_code");
            }
            if (extras.containsKey("flight_date")) {
                F_DATE = extras.getString("flight_date");
            }
            if (extras.containsKey("flight_num")) {
                F_NUM = extras.getString("flight_num");
            }
        }
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // This is the WebView's default user agent, read once the settings exist.
        UA = webView.getSettings().getUserAgentString();
    }

    /**
     * Posts req as a C2sBodyWrap to the server (string umesdk_server_url + the request name) and
     * reads the answer as resp's class. The handler gets what 1 with "requestid" and "data"
     * (the answer), or what 2 with "requestid" and "msg" (resp's error text) when every attempt
     * failed.
     */
    protected void doBusiness(final Req req, final Resp resp) {
        // No separator is added between the base URL and the name, so one of the two must supply
        // the slash.
        final String url = getString(R.string.umesdk_server_url) + req.getName();
        final C2sBodyWrap body = new C2sBodyWrap();
        body.init();
        body.setRname(req.getName());
        body.setRpcode(req.getCode());
        body.setRparams(req.getParams());
        body.setRkey(req.getKey());
        // The body is serialized before the thread starts, so changes to req's params after this
        // call are not sent.
        final String json = gson.toJson(body);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object data = null;
                // An attempt count of 0 or less still makes one try. The loop stops at the first
                // parsed answer. With 3 attempts where the first fails and the second succeeds,
                // exactly two posts are made. An empty body, which Gson parses to null, also
                // counts as a failed attempt.
                for (int i = 0; i < Math.max(1, req.getAttempts()) && data == null; i++) {
                    try {
                        // An unknown class name counts as a failed attempt, just like a network or
                        // parse error.
                        data = gson.fromJson(post(url, json), Class.forName(resp.getClassName()));
                    } catch (Exception e) {
                        // Failures are logged only in debug mode; otherwise they are dropped.
                        if (NorsabexSdk.debug) {
                            Log.d("umesdk", "request " + req.getCode() + " failed", e);
                        }
                    }
                }
                // With no Handler in the Resp, a new Handler on the main looper is used.
                Handler handler = resp.getHandler() != null ? resp.getHandler() : new Handler(Looper.getMainLooper());
                Message msg = handler.obtainMessage();
                Bundle b = new Bundle();
                b.putInt("requestid", resp.getRequestId());
                if (data != null) {
                    msg.what = 1;
                    // The answer class must implement Serializable. Otherwise the cast throws on
                    // the worker thread and no message is sent.
                    b.putSerializable("data", (Serializable) data);
                } else {
                    msg.what = 2;
                    b.putString("msg", resp.getErrorMsg());
                }
                msg.setData(b);
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Returns the response body of a JSON POST. Any status other than 200 is thrown as an
     * IOException, for example "HTTP 500".
     */
    private static String post(String url, String json) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(json.getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            // read() returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(chunk)) > 0) {
                buf.write(chunk, 0, n);
            }
            in.close();
            // The body is always decoded as UTF-8, whatever charset the server declares.
            return buf.toString("UTF-8");
        } finally {
            // disconnect runs on success and on every exception alike.
            conn.disconnect();
        }
    }
}
