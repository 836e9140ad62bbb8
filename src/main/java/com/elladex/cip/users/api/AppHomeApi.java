/*
 * Declares two Retrofit GET calls. One fetches app start-up config with no parameters, and the
 * other fetches home page config for an airport id sent as a query value.
 */
package com.elladex.cip.users.api;

import com.elladex.cip.users.model.AppConfig;
import com.elladex.cip.users.model.HomeConfig;
import com.ralmebex.data.ApiResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface AppHomeApi {
    @GET("app.svc/init")
    Observable<ApiResponse<AppConfig>> init();

    @GET("app.svc/searchAppHomePage")
    Observable<ApiResponse<HomeConfig>> searchHomePage(@Query("airportId") String airportId);
}
