/*
 * Declares Retrofit calls for a valet order flow. City and airport lookups come first, then
 * form-encoded POSTs that create, modify, pay for and cancel an order, and finally a GET for a
 * member's current order. Every path starts with a slash, so it resolves from the base URL's host
 * root.
 */
package com.elladex.cip.users.api;

import com.elladex.cip.users.model.ApiResponse;
import com.elladex.cip.users.model.Airport;
import com.elladex.cip.users.model.ValetOrder;
import com.elladex.cip.users.trvokcip.db.SimpleChoseItem;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

public interface EdaiboApi {
    /**
     * The two lookups use the fully written com.ralmebex.data.ApiResponse, while the order calls
     * use the imported com.elladex.cip.users.model.ApiResponse. These are different types, so each
     * must be unwrapped with its own class.
     */
    @GET("/api/edaibo/city")
    Observable<com.ralmebex.data.ApiResponse<List<SimpleChoseItem>>> getCities();

    @GET("/api/edaibo/airportList")
    Observable<com.ralmebex.data.ApiResponse<List<Airport>>> getAirports(@Query("city") String city);

    /**
     * Each argument becomes a form field, and Retrofit omits any field whose value is null, so a
     * null comment is simply not sent. Create sends the in_ fields, and modify later sends the
     * out_ fields.
     */
    @FormUrlEncoded
    @POST("/api/edaibo/create")
    Observable<ApiResponse<ValetOrder>> createOrder(@Field("access_token") String access_token
            , @Field("airport_id") String airport_id
            , @Field("membership_id") String membership_id
            , @Field("in_plan_time") String in_plan_time
            , @Field("in_airport_name") String in_airport_name
            , @Field("in_airport") String in_airport
            , @Field("in_terminal") String in_terminal
            , @Field("car_no") String car_no
            , @Field("in_flight_no") String in_flight_no
            , @Field("in_flight_time") String in_flight_time
            , @Field("comment") String comment
    );

    /**
     * The order is identified by order_id. Pay and cancel below take the same order_id.
     */
    @FormUrlEncoded
    @POST("/api/edaibo/modify")
    Observable<ApiResponse<Object>> modifyOrder(@Field("access_token") String access_token
            , @Field("order_id") String order_id
            , @Field("out_plan_time") String out_plan_time
            , @Field("out_terminal") String out_terminal
            , @Field("out_flight_no") String out_flight_no
            , @Field("out_flight_time") String out_flight_time
    );

    @FormUrlEncoded
    @POST("/api/edaibo/paid")
    Observable<ApiResponse<Object>> payOrder(@Field("access_token") String access_token
            , @Field("order_id") String order_id
    );


    @FormUrlEncoded
    @POST("/api/edaibo/cancel")
    Observable<ApiResponse<Object>> cancelOrder(@Field("access_token") String access_token
            , @Field("order_id") String order_id
    );

    @GET("/api/edaibo/order")
    Observable<ApiResponse<ValetOrder>> getOrder(@Query("access_token") String access_token, @Query("membership_id") String membership_id);
}
