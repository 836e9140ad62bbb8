/*
 * Gson-mapped airport picker data: a main AirportList plus lists under the TD, QT, GT, XXS and Hot
 * keys. Four of those lists have a companion Is… string. Implementing Serializable means the
 * SimpleChoseItem elements must also be serializable at the moment an instance is actually
 * serialized.
 */
package com.elladex.cip.users.model;

import com.elladex.cip.users.trvokcip.db.SimpleChoseItem;
import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

import java.io.Serializable;
import java.util.List;

public class AirportSelection extends BaseModel implements Serializable {

    //机场列表
    @SerializedName("AirportList")
    public List<SimpleChoseItem> AirportList;

    /**
     * Each Is… string sits beside the list it accompanies and is kept as raw text; no code here
     * reads it or gates the list on it.
     */
    @SerializedName("AirportListForTD")
    public List<SimpleChoseItem> AirportListForTD;

    @SerializedName("IsAirportListForTD")
    public String IsAirportListForTD;

    @SerializedName("AirportListForQT")
    public List<SimpleChoseItem> AirportListForQT;

    @SerializedName("IsAirportListForQT")
    public String IsAirportListForQT;

    @SerializedName("AirportListForGT")
    public List<SimpleChoseItem> AirportListForGT;

    @SerializedName("IsAirportListForGT")
    public String IsAirportListForGT;

    @SerializedName("AirportListForXXS")
    public List<SimpleChoseItem> AirportListForXXS;

    @SerializedName("IsAirportListForXXS")
    public String IsAirportListForXXS;

    @SerializedName("AirportListForHot")
    public List<SimpleChoseItem> AirportListForHot;


}
