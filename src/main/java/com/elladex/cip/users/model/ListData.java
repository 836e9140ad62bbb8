/*
 * Holds the list of BankCategory entries found under the data key.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

import java.util.List;

public class ListData extends BaseModel {
    @SerializedName("data")
    public List<BankCategory> data;
}
