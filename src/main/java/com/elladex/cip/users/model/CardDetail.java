/*
 * Pairs a Type string with a list of ServiceCard entries read from the detail key.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

import java.util.List;

public class CardDetail extends BaseModel {
    @SerializedName("Type")
    public String Type;
    @SerializedName("detail")
    public List<ServiceCard> detail;
}
