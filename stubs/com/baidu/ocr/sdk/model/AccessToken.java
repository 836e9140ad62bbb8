/*
 * Stand-in for AccessToken of the Baidu OCR SDK (not on Maven Central): the token that
 * OCR.initAccessToken hands to its listener.
 */
package com.baidu.ocr.sdk.model;

public class AccessToken {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
