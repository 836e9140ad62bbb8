/*
 * Holds a point total under the Point key, plus a result and description read by their field
 * names.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

public class PointResult extends BaseModel {
    @SerializedName("Point")
    public int point;
    public int result;
    public String description;
}
