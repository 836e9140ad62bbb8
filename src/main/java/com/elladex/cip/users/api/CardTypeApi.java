/*
 * Declares one Retrofit GET that looks up partner card type data as CardBalance, using token, card
 * type, type, partner id and card code.
 */
package com.elladex.cip.users.api;

import com.elladex.cip.users.model.CardBalance;
import com.ralmebex.data.ApiResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface CardTypeApi {
    @GET("utility.svc/SearchPartnerCardtypeStdpage")
    Observable<ApiResponse<CardBalance>> searchPartnerCardTypes(@Query("access_token") String token
            , @Query("CardType") String CardType
            , @Query("Type") String Type
            , @Query("PartnerID") String PartnerId
            , @Query("cardcode") String cardcode
    );
}
