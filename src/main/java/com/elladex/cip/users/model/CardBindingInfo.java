/*
 * Binding state of one card, plus a nested detail that holds the bank name and separate debit and
 * credit lists of CardInfo.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

import java.util.List;

public class CardBindingInfo extends BaseModel {
    /**
     * isBinding and isUsed arrive as strings rather than booleans, so test them by value.
     */
    @SerializedName("isBinding")
    public String isBinding;

    @SerializedName("cardId")
    public String cardId;

    @SerializedName("cardTitle")
    public String cardTitle;

    @SerializedName("cardImg")
    public String cardImg;

    @SerializedName("cardBody")
    public String cardBody;

    @SerializedName("data")
    public CardBindingDetail data;

    @SerializedName("isUsed")
    public String isUsed;


    public class CardBindingDetail extends BaseModel {
        @SerializedName("bankName")
        public String bankName;

        /**
         * The JSON keys are spelled debitCardnfo and creditCardnfo; the annotation strings must
         * keep that spelling for the lists to fill.
         */
        @SerializedName("debitCardnfo")
        public List<CardInfo> debitCardnfo;

        @SerializedName("creditCardnfo")
        public List<CardInfo> creditCardnfo;
    }
}
