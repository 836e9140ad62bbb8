/*
 * Stand-in for OcrResponseResult of the Baidu OCR SDK (not on Maven Central): the answer of the
 * licence, plate and receipt recognitions, as the service's JSON.
 */
package com.baidu.ocr.sdk.model;

public class OcrResponseResult extends ResponseResult {
}
