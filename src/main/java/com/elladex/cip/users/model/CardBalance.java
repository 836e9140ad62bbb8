/*
 * Gson-mapped card balance: issuing organisation, expiry, remaining count and holder, all as
 * strings, plus a list of detail rows. Unlike the other models here, it does not extend BaseModel,
 * though its detail class does.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

import java.util.List;

public class CardBalance {

    @SerializedName("CardOrg")
    public String cardOrg;
    @SerializedName("CardExpire")
    public String cardExpire;
    /**
     * The remaining count is text, so callers must parse it before doing any arithmetic.
     */
    @SerializedName("CardLeftCount")
    public String cardLeftCount;
    @SerializedName("CardUser")
    public String cardUser;
    @SerializedName("detail")
    public List<CardBalanceDetail> detail;

    /**
     * Non-static inner class, so creating one directly needs an enclosing CardBalance.
     */
    public class CardBalanceDetail extends BaseModel {

        @SerializedName("PartnerID")
        public String PartnerID;
        @SerializedName("CardType")
        public String CardType;
        @SerializedName("Type")
        public String Type;
        @SerializedName("Value")
        public String Value;
        @SerializedName("SN")
        public String SN;

    }
}
