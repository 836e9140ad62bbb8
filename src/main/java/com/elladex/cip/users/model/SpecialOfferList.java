/*
 * Gson model of one offer type with an id, a name and an ordering string, whose JSON data array is
 * read into dataList.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

import java.io.Serializable;
import java.util.List;

public class SpecialOfferList extends BaseModel {

    @SerializedName("TYPE_ID")
    public String TYPE_ID;
    @SerializedName("TYPE_NAME")
    public String TYPE_NAME;
    @SerializedName("ORDER_BY")
    public String ORDER_BY;

    @SerializedName("data")
    public List<SpecialOffer> dataList;


    /**
     * Single offer with a name, description and start time; it implements Serializable directly
     * rather than extending BaseModel.
     */
    public static class SpecialOffer implements Serializable{
        @SerializedName("Special_Offer_others_Name")
        public String Special_Offer_others_Name;

        @SerializedName("Special_Offer_others_Descs")
        public String Special_Offer_others_Descs;

        @SerializedName("Special_Offer_others_Start_time")
        public String Special_Offer_others_Start_time;
    }
}
