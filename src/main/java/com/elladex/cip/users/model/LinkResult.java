/*
 * Carries a single link string read from the link key.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

public class LinkResult extends BaseModel {
    @SerializedName("link")
    public String link;
}
