package com.elladex.cip.users.api;

import com.elladex.cip.users.model.CardRank;

import com.ralmebex.data.ApiResponse;

import i.b_2;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UnionPayApi {
    @GET("/api/unionpay/search")
    b_2<ApiResponse<CardRank>> searchUnionPayCard(@Query("access_token")String token,@Query("card_no") String cardValue);
}
