/*
 * Gson-mapped card type listing: line code, int point, main and subordinate CardProduct lists, and
 * a zone list. Zone is typed Object, so Gson leaves its elements as generic maps, lists or
 * primitives.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

import java.util.List;

public class CardTypeGroup extends BaseModel {
    @SerializedName("line_code")
    public String lineCode;
    @SerializedName("point")
    public int point;
    @SerializedName("vcardtypes")
    public List<CardProduct> vcardtypes;
    @SerializedName("zone")
    public List<Object> zone;
    @SerializedName("vcardtype_subordinate")
    public List<CardProduct> vcardtypeSubordinate;
}
