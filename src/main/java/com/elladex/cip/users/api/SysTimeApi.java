/*
 * Declares one parameterless GET whose reply is read directly as Countdown, without any wrapper.
 */
package com.elladex.cip.users.api;

import com.elladex.cip.users.model.Countdown;

import retrofit2.http.GET;
import rx.Observable;

public interface SysTimeApi {
    @GET("membership.svc/getSysTimes")
    Observable<Countdown> getSysTimes();
}
