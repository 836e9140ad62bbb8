/*
 * Shared WebView handling for the page classes: subclasses assign webView, then setupWebView
 * enables JavaScript and DOM storage and installs a client that keeps link navigation inside the
 * same view. loadHome asks the WebApi callback for the start URL. On API 23 and later, a
 * main-frame load error passes the error's description text to callback.loadUrl.
 */
package com.valvanor.web;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valvanor.api.WebApi;
import com.valvanor.core.Page;

public class BaseWebView extends Page {
    protected Context context;
    protected WebApi callback;
    protected WebView webView;

    public BaseWebView(Context context, WebApi callback) {
        this.context = context;
        this.callback = callback;
    }

    private void setupClient() {
        webView.setWebViewClient(new WebViewClient() {
            @TargetApi(android.os.Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This overload is invoked only on API 23 and later, and errors in subresources
                // are ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (request.isForMainFrame()) {
                        callback.loadUrl(error.getDescription().toString());
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url); // show page inside app
                // Returning true tells the WebView that the app has handled the URL, after loading
                // it in the same view.
                return true;
            }
        });
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    protected void destroyWebView() {
        // Does nothing if no WebView has been assigned.
        if (webView != null) {
            webView.destroy();
        }
    }

    protected void setupWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        setupClient();
    }

    protected void loadHome() {
        loadUrl(callback.getUrl());
    }

    protected void stopLoading() {
        webView.stopLoading();
    }
}
