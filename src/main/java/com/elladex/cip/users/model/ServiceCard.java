/*
 * Gson model of a display card: product line id, title, memo, apply and image URLs, display start
 * and end dates, and a container code, all held as strings.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

public class ServiceCard extends BaseModel {

    @SerializedName("ProductLineID")
    public String ProductLineID;
    @SerializedName("Title")
    public String Title;
    @SerializedName("Memo")
    public String Memo;
    @SerializedName("ApplyUrl")
    public String ApplyUrl;
    @SerializedName("ImaheUrl")
    public String ImaheUrl;
    @SerializedName("ShowDateSt")
    public String ShowDateSt;
    @SerializedName("ShowDateEd")
    public String ShowDateEd;
    @SerializedName("ContainerCode")
    public String ContainerCode;
}
