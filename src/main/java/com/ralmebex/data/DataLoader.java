/*
 * Runs one request at a time from a Source and routes the result to a LoadCallback. prepare
 * subscribes to the Source's observable on the io scheduler and passes each response through
 * ResponseMapper to the repository's transformResult. It then switches to the main thread, where
 * ResponseConsumer calls handleResponse. LoadFinisher or the doOnError step then clears the busy
 * flag and calls onFinish.
 */
package com.ralmebex.data;

import com.valvanor.core.fragment.BaseFragmentPage;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DataLoader<T> {

    public interface Source<T> {
        void prepare();

        Observable<ApiResponse<T>> fetch();
    }

    private Source<T> view;
    private LoadCallback<T> callback;
    private Subscription subscription;
    private BaseFragmentPage<T> repository;
    private T data;
    /**
     * True while a request is running; cleared when the request completes, fails or is cancelled.
     */
    private boolean loaded;

    public DataLoader(Source<T> view, LoadCallback<T> callback, BaseFragmentPage<T> repository) {
        this.view = view;
        this.callback = callback;
        this.repository = repository;
    }

    ApiResponse mapResponse(ApiResponse response) {
        return transform(response);
    }

    final void notifyFinished() {
        resetLoading();
    }

    private void resetLoading() {
        loaded = false;
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void setData(T data) {
        this.data = data;
    }

    public void prepare() {
        if (loaded) {
            return;
        }

        // fetch() is called here and again below, so the Source must return a non-null observable
        // on both calls; a null result leaves the loader idle without calling prepare or onFinish.
        if (view.fetch() == null) {
            return;
        }

        // Set before subscribing, so a second prepare during the request returns early.
        loaded = true;

        view.prepare();

        subscription = view.fetch()
                .subscribeOn(Schedulers.io())
                .map(ResponseMapper.create(this))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On error the subscriber's completion action never runs, so onFinish is
                        // reached through this step instead of through LoadFinisher.
                        notifyFinished();
                    }
                })
                .subscribe(ResponseConsumer.create(this), ErrorHandler.getInstance(), LoadFinisher.create(this));
    }

    /**
     * 实现个性化请求和处理
     */
    public ApiResponse<T> transform(ApiResponse<T> response) {
        return repository.transformResult(response);
    }

    public T getData() {
        return data;
    }

    public void fetch() {
        // Cancelling does not call onFinish; only the busy flag is cleared, which lets the next
        // prepare start a new request.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
            loaded = false;
        }
    }

    final void handleResponse(ApiResponse response) {
        // Success means a result code of 0; only then is mData stored for getData.
        if (response.isSuccess()) {
            data = (T) response.mData;
            if (callback != null) {
                callback.onSuccess(response);
            }
        } else {
            if (callback != null) {
                callback.onFailure(response, response.mMsg);
            }
        }
    }

    /**
     * Errors are only logged; onFailure is not called.
     */
    static void handleError(Throwable throwable) {
        logError(throwable);
    }

    private static void logError(Throwable throwable) {
    }
}
