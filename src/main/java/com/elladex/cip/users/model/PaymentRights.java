/*
 * Gson model of a payment-rights entry whose fields, including mode, value and count, all arrive
 * as strings under their JSON names.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

public class PaymentRights extends BaseModel {

    @SerializedName("paymentrightscode")
    public String paymentrightscode;
    @SerializedName("paymentrightskm")
    public String paymentrightskm;
    @SerializedName("PaymentMode")
    public String PaymentMode;

    @SerializedName("PaymentValue")
    public String PaymentValue;
    @SerializedName("PaymentRightsCount")
    public String PaymentRightsCount;
}
