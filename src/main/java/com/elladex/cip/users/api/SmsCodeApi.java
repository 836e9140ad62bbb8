package com.elladex.cip.users.api;

import com.ralmebex.data.a_2;

import f.a0;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SmsCodeApi {
    /**
     * The leading slash resolves this path from the host root.
     */
    @POST("/membership.svc/smscode_General")
    i.b_2<a_2<Object>> sendSmsCode(@Body a0 body);
}
