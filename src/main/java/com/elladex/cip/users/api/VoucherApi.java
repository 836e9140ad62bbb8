package com.elladex.cip.users.api;

import com.elladex.cip.users.model.PointResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VoucherApi {
    /**
     * The wire name is cupon_code, as set by the annotation.
     */
    @GET("/coupon/vouchersuse.svc/usedPoint?")
    i.b_2<PointResult> getUsedPoint(@Query("access_token") String token, @Query("cupon_code") String cupon_code);
}
