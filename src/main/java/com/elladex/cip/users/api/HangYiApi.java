/*
 * Declares one Retrofit GET call that sends card, identity and contact details as query values and
 * returns an InfoWrapper holding a PolicyResult; the argument named token is sent as userID.
 */
package com.elladex.cip.users.api;

import com.elladex.cip.users.model.InfoWrapper;
import com.elladex.cip.users.model.PolicyResult;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HangYiApi {
    @GET("/HangYi.svc/AddHangYi")
    Observable<InfoWrapper<PolicyResult>> addHangYi(@Query("userID") String token,@Query("cardNum")String cardNo,
                                  @Query("name") String name, @Query("idNo") String idNo,@Query("phoneNum")String phoneNum,@Query("email")String email,
                                  @Query("idType")String idType,@Query("gender")String gender,@Query("birthday")String birthday
                                  );


}
