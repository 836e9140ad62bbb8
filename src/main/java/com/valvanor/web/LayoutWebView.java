/*
 * Web page embedded as a view: createView inflates the web layout, and attachView then looks up
 * its web_view and configures it. onStop stops any load in progress.
 */
package com.valvanor.web;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valvanor.api.WebApi;
import com.valvanor.core.ViewLifecycle;
import com.ralmebex.R;

public class LayoutWebView extends BaseWebView implements ViewLifecycle {

    public LayoutWebView(Context context, WebApi callback) {
        super(context, callback);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the container decides when the view is added.
        return inflater.inflate(R.layout.valvanor_layout_web, container, false);
    }


    @Override
    public void onAttach() {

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
    public void onVisible() {
        destroyWebView();
    }

    @Override
    public void onInvisible() {
        loadHome();
    }

    @Override
    public void onDetach() {

    }

    @Override
    public void attachView(View contentView) {
        webView = (WebView) contentView.findViewById(R.id.web_view);
        // attachView must run before onStop or loadHome, because both use webView.
        setupWebView();
    }
}
