/*
 * Contract for a single item: an observable that loads it and a method that saves it.
 */
package com.valvanor.api;

import com.ralmebex.data.ApiResponse;

import rx.Observable;

public interface ItemApi<T> extends BaseApi {
    Observable<ApiResponse<T>> loadObservable();

    void save(T data);
}
