/*
 * Stand-in for GeneralParams of the Baidu OCR SDK (not on Maven Central): the request of
 * OCR.recognizeGeneral and OCR.recognizeAccurate, naming the photo to read text from.
 */
package com.baidu.ocr.sdk.model;

public class GeneralParams extends GeneralBasicParams {
}
