/*
 * Declares four Retrofit GETs for partner data: point partners, a partner's activities, payment
 * types for a channel, and exchange records filtered by stype. Each call sends the access token as
 * a query value. Paths have no leading slash, so they resolve against the base URL's path.
 */
package com.elladex.cip.users.api;

import com.elladex.cip.users.model.OrderListResponse;
import com.elladex.cip.users.model.ProductListResponse;
import com.elladex.cip.users.model.SmsCodeResponse;
import com.elladex.cip.users.model.SpecialOfferList;
import com.ralmebex.data.ApiResponse;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Only getPaymentTypes wraps its result in ApiResponse. The other three declare their response types
 * directly.
 */
public interface PartnerApi {


    @GET("appinfo.svc/get_point_partner")
    Observable<ProductListResponse> getPointPartner(@Query("access_token") String access_token);

    @GET("membership.svc/SearchActivity")
    Observable<SmsCodeResponse> searchActivities(@Query("access_token") String access_token
            , @Query("partner_id") String partner_id
    );

    /**
     * The channel is sent as a string query value, and a null channel is dropped from the URL.
     */
    @GET("appinfo.svc/GetPaymentType")
    Observable<ApiResponse<List<SpecialOfferList>>> getPaymentTypes(@Query("access_token") String access_token
            , @Query("channel") String channel
    );

    @GET("appinfo.svc/get_exc_records")
    Observable<OrderListResponse> getExchangeRecords(@Query("access_token") String access_token
            , @Query("stype") String stype
    );
}
