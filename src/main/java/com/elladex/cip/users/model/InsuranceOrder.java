/*
 * One insurance order bound to JSON: code and card name, order number, policy dates, premium and
 * sum insured, holder identity and phone, card number, policy number, insurer, type and flight.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

public class InsuranceOrder extends BaseModel {
    /**
     * These are two fixed type strings offered to other code; this class never compares any field
     * with them.
     */
    public static final String TYPEHANGYAN = "HangYan";
    public static final String TYPEHANGYI = "HangYi";

    @SerializedName("code")
    public String code;

    @SerializedName("cardName")
    public String cardName;

    /**
     * The Java name channelOrderN differs from the key ChannelOrderNo; because the annotation
     * fixes the key, parsing still works if the field is renamed.
     */
    @SerializedName("ChannelOrderNo")
    public String channelOrderN;

    @SerializedName("PolicyBeginDate")
    public String policyBeginDate;

    @SerializedName("PolicyEndDate")
    public String policyEndDate;

    @SerializedName("CreateDate")
    public String createDate;

    @SerializedName("Premium")
    public String premium;

    @SerializedName("SumInsured")
    public String sumInsured;

    @SerializedName("IDNo")
    public String IDNo;

    @SerializedName("Phone")
    public String phone;

    @SerializedName("IDType")
    public String IDType;

    @SerializedName("UserName")
    public String userName;

    @SerializedName("UserId")
    public String userId;

    @SerializedName("CardNum")
    public String cardNum;

    @SerializedName("PolicyNo")
    public String policyNo;

    @SerializedName("InsuranceCompany")
    public String InsuranceCompany;

    @SerializedName("InsuranceType")
    public String InsuranceType;

    @SerializedName("FlightNo")
    public String flightNo;

    /**
     * RowId is untyped, so Gson stores whatever arrives; a JSON number here becomes a Double.
     */
    @SerializedName("RowId")
    public Object rowId;


}
