package com.elladex.cip.users.api;

import com.elladex.cip.users.model.AppConfig;
import com.elladex.cip.users.model.HomeConfig;
import com.ralmebex.data.a_2;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AppHomeApi {
    /**
     * Declares no access token, unlike most endpoints in these interfaces.
     */
    @GET("app.svc/init")
    i.b_2<a_2<AppConfig>> init();

    @GET("app.svc/searchAppHomePage")
    i.b_2<a_2<HomeConfig>> searchHomePage(@Query("airportId") String airportId);
}
