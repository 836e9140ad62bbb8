/*
 * Holds one url string read from the url key.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

public class UrlInfo extends BaseModel {
    @SerializedName("url")
    public String url;
}
