/*
 * Card reservation summary read from JSON as strings.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

public class CardReservation extends BaseModel {
    @SerializedName("CountMen")
    public String countMen;
    @SerializedName("CardName")
    public String cardName;
    @SerializedName("CardId")
    public String cardId;
    @SerializedName("Date")
    public String date;
    @SerializedName("City")
    public String city;

    public int year;
    public int month;
}
