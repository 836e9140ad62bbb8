package com.elladex.cip.users.model;

import com.ralmebex.model.BaseModel;

/**
 * The reply to a scanned code: data holds the encoded target address, message a text to show.
 */
public class ScanCodeResponse extends BaseModel {
    private String data;
    private String message;

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
