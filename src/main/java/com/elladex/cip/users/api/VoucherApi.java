/*
 * Declares one GET that takes a token and cupon_code and reads the reply directly as PointResult.
 */
package com.elladex.cip.users.api;

import com.elladex.cip.users.model.PointResult;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface VoucherApi {
    @GET("/coupon/vouchersuse.svc/usedPoint?")
    Observable<PointResult> getUsedPoint(@Query("access_token") String token, @Query("cupon_code") String cupon_code);
}
