/*
 * Stand-in for GeneralResult of the Baidu OCR SDK (not on Maven Central): the text that a general
 * or accurate recognition read off the photo, as the service's JSON.
 */
package com.baidu.ocr.sdk.model;

public class GeneralResult extends ResponseResult {
}
