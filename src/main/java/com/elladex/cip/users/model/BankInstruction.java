/*
 * One bank instruction entry with type, bank code, name, logo image, title and URL, each a string
 * bound to its exact capitalised JSON key.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

public class BankInstruction extends BaseModel {
    @SerializedName("Type")
    public String Type;
    @SerializedName("BankCode")
    public String BankCode;
    @SerializedName("BankName")
    public String BankName;
    @SerializedName("BankLogoImg")
    public String BankLogoImg;
    @SerializedName("InstructionTitle")
    public String InstructionTitle;
    @SerializedName("URL")
    public String URL;
}
