/*
 * Generic response envelope holding a numeric code, message, error text, a payload of type T and
 * paging counters.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.data.BaseModel;

import java.io.Serializable;

import okhttp3.Headers;
import retrofit2.Response;

public class ApiResponse<T> extends BaseModel implements Serializable {

    @SerializedName("code")
    public int mCode;

    @SerializedName("message")
    public String mMsg;
    @SerializedName("error")
    public String mError;

    @SerializedName("data")
    public T mData;

    @SerializedName("pageindex")
    public long mPage;

    @SerializedName("pagesize")
    public long mPageSize;

    @SerializedName("pagecount")
    public long mPageCount;

    @SerializedName("count")
    public long mTotalSize;

    /**
     * transient keeps the raw response out of Java serialization and, by Gson's default exclusion,
     * out of JSON.
     */
    transient Response mResponse;

    Headers mHeaders;

    int mStatus;

    String mMessage;

    /**
     * Only code 0 counts as success, whatever mError holds: code 0 gives true and code 401 gives
     * false.
     */
    public boolean isSuccess() {
        return mCode == 0;
    }
}
