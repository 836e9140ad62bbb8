/*
 * Stand-in for OnResultListener of the Baidu OCR SDK (not on Maven Central): the callback of every
 * OCR request, with the result or the error.
 */
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
