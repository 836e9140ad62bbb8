/*
 * Bank list page with two counts and a description, all as strings, plus the BankInstruction
 * entries under the data key.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

import java.util.List;

public class BankListData extends BaseModel {
    @SerializedName("bankCount")
    public String bankCount;
    @SerializedName("myBankCount")
    public String myBankCount;
    @SerializedName("description")
    public String description;
    @SerializedName("data")
    public List<BankInstruction> data;
}
