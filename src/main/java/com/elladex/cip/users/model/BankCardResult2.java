/*
 * Card lookup result with public fields bound by @SerializedName; unlike the getter-based card
 * models here, result arrives as a String, so compare it as text rather than as an int.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

public class BankCardResult2 extends BaseModel{
    @SerializedName("result")
    public String result;
    @SerializedName("description")
    public String description;
    @SerializedName("error")
    public String error;
    @SerializedName("InstructionDetailID")
    public String InstructionDetailID;
    @SerializedName("CardType")
    public String CardType;
    @SerializedName("BankCardID")
    public String BankCardID;
}
