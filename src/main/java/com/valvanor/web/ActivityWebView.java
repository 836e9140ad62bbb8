/*
 * Web page hosted directly in an Activity: initData finds the web_view in the activity's layout,
 * configures it and loads the home URL. onStop stops loading, and onDestroyView destroys the
 * WebView.
 */
package com.valvanor.web;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.valvanor.api.WebApi;
import com.valvanor.core.PageLifecycle;
import com.ralmebex.R;

public class ActivityWebView extends BaseWebView implements PageLifecycle {

    public ActivityWebView(Context context, WebApi callback) {
        super(context, callback);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {
        stopLoading();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onDestroyView() {
        destroyWebView();
    }

    @Override
    public void initData() {
        // The context must be an Activity, and initData must run before onStop, which dereferences
        // webView.
        webView = (WebView) ((Activity) context).findViewById(R.id.web_view);
        setupWebView();
        loadHome();
    }
}
