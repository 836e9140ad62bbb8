/*
 * Response holder whose private fields have no setters or constructor, so they are filled
 * reflectively. Only some fields have getters, and getSpecialCode replaces a null value with an
 * empty string.
 */
package com.elladex.cip.users.model;

import java.io.Serializable;

public class ApiResponse2 implements Serializable {

    private String result;
    private String description;
    private String error;
    private String line_code;
    private String line_code_price;
    private String specialCode;

    public String getDescription() {
        return description;
    }

    public String getLineCode() {
        return line_code;
    }

    public String getResult() {
        return result;
    }

    /**
     * Stores "" back into the field on first call, so this and later calls never return null.
     */
    public String getSpecialCode() {
        if (specialCode == null)
            specialCode = "";
        return specialCode;
    }
}
