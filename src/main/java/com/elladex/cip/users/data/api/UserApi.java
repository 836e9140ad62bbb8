/*
 * Retrofit GET service for member messages. Each parameter becomes a query-string value, so the
 * page size and cursor travel as strings, and every call yields an rx Observable whose request
 * runs when it is subscribed to.
 */
package com.elladex.cip.users.data.api;

import com.elladex.cip.users.model.ApiResult;
import com.elladex.cip.users.model.MessageModel;
import com.ralmebex.data.ApiResponse;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * A member's system messages: one page of a type, and clearing one type or all of them.
 */
public interface UserApi {
    /**
     * The list comes wrapped in ApiResponse. Retrofit leaves a query parameter out of the address
     * when its argument is null, so a null lastItemId sends no last_id.
     */
    @GET("message/message.svc/list")
    Observable<ApiResponse<List<MessageModel.SystemMessage>>> getMessages(@Query("access_token") String token,
                                                                          @Query("type") String type,
                                                                          @Query("membership_id") String membershipId,
                                                                          @Query("last_id") String lastItemId,
                                                                          @Query("limit") String limit);

    @GET("message/message.svc/clear_type")
    Observable<ApiResult> clearMessagesByType(@Query("access_token") String token,
                                              @Query("membership_id") String membershipId,
                                              @Query("type") String type);

    /**
     * Unlike clearMessagesByType, no type is sent.
     */
    @GET("message/message.svc/clear")
    Observable<ApiResult> clearAllMessages(@Query("access_token") String token,
                                           @Query("membership_id") String membershipId);
}
