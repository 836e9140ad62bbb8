/*
 * Gson model for a category entry with code, name, parent category, category and an isbank flag,
 * each kept as a string under its JSON name.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

public class BankCategory extends BaseModel {

    @SerializedName("code")
    public String code;

    @SerializedName("name")
    public String name;

    @SerializedName("ParentTypeCategory")
    public String ParentTypeCategory;

    @SerializedName("Category")
    public String Category;

    @SerializedName("isbank")
    public String isbank;
}
