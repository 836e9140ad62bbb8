/*
 * Describes one card offer: code, image, title, type and type name, activity start and end, body
 * text, service and usage notes, city range, apply link and bank contact details.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

public class CardInfo extends BaseModel {
    @SerializedName("cardCode")
    public String cardCode;
    @SerializedName("cardImg")
    public String cardImg;
    @SerializedName("instructionDetailId")
    public String instructionDetailId;
    @SerializedName("cardTitle")
    public String cardTitle;
    @SerializedName("cardType")
    public String cardType;
    @SerializedName("cardTypeName")
    public String cardTypeName;
    /**
     * The activity start and end are kept as received strings, so any date comparison must parse
     * them first.
     */
    @SerializedName("activityStartDt")
    public String activityStartDt;
    @SerializedName("activityEndDt")
    public String activityEndDt;
    @SerializedName("cardBody")
    public String cardBody;
    @SerializedName("followedService")
    public String followedService;
    @SerializedName("usedDesc")
    public String usedDesc;
    @SerializedName("cityRange")
    public String cityRange;
    @SerializedName("applyCardLink")
    public String applyCardLink;
    @SerializedName("bankServiceTel")
    public String bankServiceTel;
    @SerializedName("bankCode")
    public String bankCode;
}
