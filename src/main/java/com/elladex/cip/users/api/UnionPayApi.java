/*
 * Declares a single Retrofit GET that looks up a CardRank by card number, sending the argument
 * cardValue as card_no.
 */
package com.elladex.cip.users.api;

import com.elladex.cip.users.model.CardRank;

import com.ralmebex.data.ApiResponse;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UnionPayApi {
    @GET("/api/unionpay/search")
    Observable<ApiResponse<CardRank>> searchUnionPayCard(@Query("access_token")String token,@Query("card_no") String cardValue);
}
