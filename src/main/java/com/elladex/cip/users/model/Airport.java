/*
 * Gson model of an airport that maps snake_case JSON keys to its code, name and price text, plus a
 * city and a list of terminal names.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

import java.util.List;

public class Airport extends BaseModel {

    @SerializedName("airport_code")
    public String airportCode;

    @SerializedName("airport_name")
    public String airportName;

    @SerializedName("price_desc")
    public String priceDesc;

    public String city;

    public List<String> terminals;
}
