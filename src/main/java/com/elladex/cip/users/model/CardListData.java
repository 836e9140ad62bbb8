/*
 * Holds the list of ActivityItem entries found under the data key.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

import java.util.List;

public class CardListData extends BaseModel {
    @SerializedName("data")
    public List<ActivityItem> data;
}
