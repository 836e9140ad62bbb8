package com.elladex.cip.users.data.adapter;

import retrofit2.CallAdapter;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Call adapter of every Retrofit that RetrofitProvider builds: service methods return rx
 * Observables, which make the call when subscribed to.
 */
public class RxCallAdapterFactory {
    public static CallAdapter.Factory create() {
        return RxJavaCallAdapterFactory.create();
    }
}
