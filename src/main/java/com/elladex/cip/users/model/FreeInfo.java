/*
 * Holds four strings read from the capitalised Freetype, Freeval, Freemoney and Freedes keys; any
 * numeric value stays text for the caller to parse.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

public class FreeInfo extends BaseModel {
    @SerializedName("Freetype")
    public String Freetype;
    @SerializedName("Freeval")
    public String Freeval;
    @SerializedName("Freemoney")
    public String Freemoney;
    @SerializedName("Freedes")
    public String Freedes;
}
