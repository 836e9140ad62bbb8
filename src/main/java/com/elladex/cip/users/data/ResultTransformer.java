/*
 * Turns a stream of ApiResponse wrappers into their payloads; responses whose isSuccess is false
 * are dropped with no error, so that call emits nothing.
 */
package com.elladex.cip.users.data;

import com.ralmebex.data.ApiResponse;

import rx.Observable;

public class ResultTransformer {
    public static <T> Observable<T> extractData(Observable<ApiResponse<T>> source) {
        return source
                .filter(r -> r.isSuccess())
                .map(r -> r.mData);
    }
}
