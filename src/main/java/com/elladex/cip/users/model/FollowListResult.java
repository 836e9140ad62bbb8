/*
 * Holds two lists of FollowItem, one under FollowData and one under UnfollowData, plus an int
 * result and a description.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

import java.util.List;

public class FollowListResult extends BaseModel {
    @SerializedName("result")
    public int result;

    @SerializedName("description")
    public String description;

    @SerializedName("FollowData")
    public List<FollowItem> FollowData;

    @SerializedName("UnfollowData")
    public List<FollowItem> UnfollowData;

    /**
     * Each item keeps its name, bank code, card type and status as strings under capitalised JSON
     * keys.
     */
    public class FollowItem {
        @SerializedName("Name")
        public String name;

        @SerializedName("BankCode")
        public String bankCode;

        @SerializedName("BankCardType")
        public String bankCardType;

        @SerializedName("Status")
        public String status;
    }
}
