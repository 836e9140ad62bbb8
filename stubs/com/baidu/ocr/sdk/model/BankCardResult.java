/*
 * Stand-in for BankCardResult of the Baidu OCR SDK (not on Maven Central): the card number that
 * OCR.recognizeBankCard read off the photo.
 */
package com.baidu.ocr.sdk.model;

public class BankCardResult {
    private String bankCardNumber;

    public String getBankCardNumber() {
        return bankCardNumber;
    }
}
