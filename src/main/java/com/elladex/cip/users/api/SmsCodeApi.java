/*
 * Declares one POST that sends a caller-built request body, with its own content type, to
 * smscode_General from the host root.
 */
package com.elladex.cip.users.api;

import com.ralmebex.data.ApiResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

public interface SmsCodeApi {
    @POST("/membership.svc/smscode_General")
    Observable<ApiResponse<Object>> sendSmsCode(@Body RequestBody body);
}
