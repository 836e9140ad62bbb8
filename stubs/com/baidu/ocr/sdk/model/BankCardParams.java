/*
 * Stand-in for BankCardParams of the Baidu OCR SDK (not on Maven Central): the request of
 * OCR.recognizeBankCard, naming the photo of the card.
 */
package com.baidu.ocr.sdk.model;

import java.io.File;

public class BankCardParams {
    private File imageFile;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }
}
