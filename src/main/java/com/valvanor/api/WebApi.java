/*
 * Callback for BaseWebView: getUrl gives the home page, and loadUrl receives main-frame error
 * descriptions.
 */
package com.valvanor.api;

public interface WebApi extends BaseApi {
    void loadUrl(String url);

    String getUrl();
}
