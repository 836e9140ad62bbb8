/*
 * Gson model of a parking product with a name, card code, price text, an integer amount and a
 * valet parking id.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

public class ParkingProduct extends BaseModel {

    public String name;
    @SerializedName("card_code")
    public String cardCode;
    @SerializedName("price_desc")
    public String priceDesc;
    // 单位：分
    public int amount;
    @SerializedName("Valet_Parking_id")
    public String valetParkingId;

    /**
     * Divides the amount by 100 as a double and keeps two decimals, so 1999 gives "19.99"; the
     * format follows the default locale.
     */
    public String formatAmount() {
        return String.format("%.2f", (double) amount / 100);
    }
}
