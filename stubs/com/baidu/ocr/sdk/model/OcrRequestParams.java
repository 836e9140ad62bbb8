/*
 * Stand-in for OcrRequestParams of the Baidu OCR SDK (not on Maven Central): the request of the
 * licence, plate and receipt recognitions, naming the photo.
 */
package com.baidu.ocr.sdk.model;

import java.io.File;

public class OcrRequestParams {
    private File imageFile;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }
}
