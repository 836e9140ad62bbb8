package com.elladex.cip.users.api;

import com.elladex.cip.users.model.CardBalance;
import com.ralmebex.data.a_2;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CardTypeApi {
    /**
     * The annotation, not the variable name, sets the wire name. For example, PartnerId goes out
     * as PartnerID.
     */
    @GET("utility.svc/SearchPartnerCardtypeStdpage")
    i.b_2<a_2<CardBalance>> searchPartnerCardTypes(@Query("access_token") String token
            , @Query("CardType") String CardType
            , @Query("Type") String Type
            , @Query("PartnerID") String PartnerId
            , @Query("cardcode") String cardcode
    );
}
