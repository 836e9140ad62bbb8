/*
 * Gson response holding a page of point records and the available recharge options, along with
 * page index, page size, total count and a numeric result code.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

import java.util.List;

public class PointRechargeResponse extends BaseModel {

    @SerializedName("PointRechargeList")
    public List<PointRechargeOption> PointRechargeList;

    @SerializedName("pageindex")
    public int pageindex;

    @SerializedName("pagesize")
    public int pagesize;

    @SerializedName("count")
    public int count;

    @SerializedName("result")
    public int result;

    @SerializedName("data")
    public List<PointRecord> data;

    /**
     * One recharge option, with its point amount and expiry kept as raw strings.
     */
    public static class PointRechargeOption extends BaseModel {

        @SerializedName("point")
        public String point;

        @SerializedName("expire")
        public String expire;
    }
}
