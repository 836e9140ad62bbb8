/*
 * Stand-in for OCRError of the Baidu OCR SDK (not on Maven Central): the exception an OCR request
 * reports through OnResultListener.onError.
 */
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    public OCRError(String message) {
        super(message);
    }
}
