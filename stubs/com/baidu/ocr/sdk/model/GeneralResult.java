/*
 * Stand-in for GeneralResult of the Baidu OCR SDK (not on Maven Central): the text that
 * OCR.recognizeAccurateBasic read off the photo, as the service's JSON.
 */
package com.baidu.ocr.sdk.model;

public class GeneralResult {
    private String jsonRes;

    public String getJsonRes() {
        return jsonRes;
    }
}
