/*
 * Read-only result of a key request whose private fields have no setters; only result, Key and
 * description are readable through getters.
 */
package com.elladex.cip.users.model;

import com.ralmebex.model.BaseModel;

public class ApiKeyResult extends BaseModel {
    private int result;
    private String Key;
    private Object description;
    private Object error;

    public Object getDescription() {
        return description;
    }

    public String getKey() {
        return Key;
    }

    public int getResult() {
        return result;
    }

}
