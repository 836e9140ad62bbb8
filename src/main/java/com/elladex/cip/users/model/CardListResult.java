/*
 * Gson-mapped card list with an int count, a string upgrade-button flag and the card products;
 * cardCount is read from the server, not derived from the list size.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

import java.util.List;

public class CardListResult extends BaseModel {
    @SerializedName("cardCount")
    public int cardCount;
    //是否展示升级按钮
    @SerializedName("showVipButton")
    public String showVipButton;
    //权益
    @SerializedName("cardInfo")
    public List<CardProduct> cardInfo;
}
