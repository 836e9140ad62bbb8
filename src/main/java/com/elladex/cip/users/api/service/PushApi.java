package com.elladex.cip.users.api.service;

import com.elladex.cip.users.model.ApiResult;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Tells the server which push user and channel belong to the logged-in member.
 */
public interface PushApi {
    @GET("push/push.svc/bind")
    Observable<ApiResult> bindPushChannel(@Query("user_id") String userId, @Query("channel_id") String channelId,
                                          @Query("membership_id") String membershipId, @Query("access_token") String token);
}
