/*
 * Gson-mapped entry with a goods name, image URL and apply URL; HomeConfig lists it as activity
 * and recommendation items.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

public class ActivityItem extends BaseModel {
    @SerializedName("goodsName")
    public String goodsName;
    @SerializedName("imageUrl")
    public String imageUrl;
    @SerializedName("applyUrl")
    public String applyUrl;
}
