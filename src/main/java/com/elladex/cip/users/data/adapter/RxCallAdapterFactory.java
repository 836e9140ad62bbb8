package com.elladex.cip.users.data.adapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Call adapter of every Retrofit that RetrofitProvider builds: service methods return rx
 * Observables, which make the call on the io scheduler when subscribed to and hand its answer to
 * the main thread.
 */
public class RxCallAdapterFactory extends CallAdapter.Factory {
    private final CallAdapter.Factory calls = RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io());

    public static CallAdapter.Factory create() {
        return new RxCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        final CallAdapter<Object, ?> call = (CallAdapter<Object, ?>) calls.get(returnType, annotations, retrofit);
        if (call == null || getRawType(returnType) != Observable.class) {
            return call;
        }
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return call.responseType();
            }

            @Override
            public Object adapt(Call<Object> request) {
                return ((Observable<?>) call.adapt(request)).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
