/*
 * Holds one promotional activity entry read from JSON, with each public field bound to a fixed key
 * by @SerializedName.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

public class ActivityBanner extends BaseModel {
    @SerializedName("redame")
    public String redame;
    @SerializedName("url_image")
    public String url_image;
    /**
     * The getpoint_ prefix exists only on the Java side; the JSON keys are smscode, special_code
     * and value, so renaming these three fields leaves parsing unchanged.
     */
    @SerializedName("smscode")
    public String getpoint_smscode;
    @SerializedName("special_code")
    public String getpoint_special_code;
    @SerializedName("value")
    public String getpoint_value;
    @SerializedName("ActivityName")
    public String ActivityName;
    @SerializedName("ActivityNameDesc")
    public String ActivityNameDesc;
    @SerializedName("big_url_image")
    public String big_url_image;
}
