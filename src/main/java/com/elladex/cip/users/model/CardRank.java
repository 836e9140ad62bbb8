/*
 * Gson-mapped wrapper for one card_rank int; it is 0 when the key is absent.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

public class CardRank extends BaseModel {
    @SerializedName("card_rank")
    public int rank;
}
