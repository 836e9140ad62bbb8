/*
 * Generic holder that reads a payload of any type T from the info key.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;

public class InfoWrapper<T> {
    @SerializedName("info")
    public T info;
}
