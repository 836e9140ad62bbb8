/*
 * Gson model of a single point entry: type, date and info text, with point, price and count read
 * from JSON as integers.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

public class PointRecord extends BaseModel {

    @SerializedName("type")
    public String type;

    @SerializedName("point")
    public int point;

    @SerializedName("price")
    public int price;

    @SerializedName("date")
    public String date;

    @SerializedName("info")
    public String info;

    @SerializedName("count")
    public int count;


}
