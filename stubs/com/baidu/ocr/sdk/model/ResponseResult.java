/*
 * Stand-in for ResponseResult of the Baidu OCR SDK (not on Maven Central): what every OCR answer
 * shares, the service's JSON.
 */
package com.baidu.ocr.sdk.model;

public class ResponseResult {
    private String jsonRes;

    public String getJsonRes() {
        return jsonRes;
    }
}
