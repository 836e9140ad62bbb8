/*
 * Stand-in for GeneralBasicParams of the Baidu OCR SDK (not on Maven Central): the request of
 * OCR.recognizeAccurateBasic, naming the photo to read text from.
 */
package com.baidu.ocr.sdk.model;

import java.io.File;

public class GeneralBasicParams {
    private File imageFile;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }
}
