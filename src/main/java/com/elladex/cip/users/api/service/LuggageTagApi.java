package com.elladex.cip.users.api.service;

import com.elladex.cip.users.model.ApiResult;
import com.elladex.cip.users.model.LuggageTag;
import com.ralmebex.data.ApiResponse;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Luggage tags (BLE) of a member: binding a scanned tag and listing the bound ones.
 */
public interface LuggageTagApi {
    /**
     * uid is the tag's MAC address read as a hex number, in decimal.
     */
    @GET("luggage/luggagetag.svc/bind")
    Observable<ApiResult> bindTag(@Query("access_token") String token, @Query("name") String name,
                                  @Query("uid") String uid, @Query("membership_id") String membershipId);

    @GET("luggage/luggagetag.svc/list")
    Observable<ApiResponse<List<LuggageTag>>> getLuggageTags(@Query("access_token") String token,
                                                             @Query("membership_id") String membershipId);
}
