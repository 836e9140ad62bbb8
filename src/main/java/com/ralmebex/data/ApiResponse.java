/*
 * Gson-mapped envelope for server replies: the payload in mData plus status, message and paging
 * fields, with success read from the "result" code.
 */
package com.ralmebex.data;

import com.google.gson.annotations.SerializedName;

import okhttp3.Headers;

import java.io.Serializable;

import retrofit2.Response;

public class ApiResponse<T> extends BaseModel implements Serializable {

    /**
     * 标准接口返回内容使用的字段和格式
     */
    @SerializedName("data")
    public T mData;

    /**
     * isSuccess treats 0 here as success; the separate "code" field is not consulted.
     */
    @SerializedName("result")
    public int mCode;

    @SerializedName("code")
    public int code;

    @SerializedName("description")
    public String mMsg;

    @SerializedName("error")
    public String mError;

    @SerializedName("message")
    public String message;

    /**
     * count, pageindex and pagesize drive the hasMore and next-page arithmetic in
     * PagedList.onLoaded.
     */
    @SerializedName("count")
    public long mTotalSize;

    @SerializedName("pageindex")
    public long mPage;

    @SerializedName("pagesize")
    public long mPageSize;

    @SerializedName("pagecount")
    public long mPageCount;

    Headers mHeaders;
    transient Response mResponse;
    int mStatus;
    String mMessage;

    public String getMessage() {
        return mMessage;
    }

    public boolean isSuccess() {
        return mCode == 0;
    }
}
