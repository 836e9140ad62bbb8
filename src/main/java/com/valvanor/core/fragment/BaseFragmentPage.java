/*
 * Base for pages that load a single value of type T through a DataLoader, with this page acting as
 * the loader's source and its load callback. fetch() supplies the ItemApi's observable. Loader
 * outcomes go to an optional outside callback, and onFinish then redraws through updateView.
 * updateView stops any refresh spinner, shows the empty or content state, and saves non-empty data
 * back into the ItemApi. Subclasses must assign dynamicView before updateView or resetState run,
 * because both use it without a null check.
 */
package com.valvanor.core.fragment;

import android.content.Context;

import com.gartatra.refresh.RefreshCallback;
import com.gartatra.refresh.RefreshController;
import com.valvanor.api.ItemApi;
import com.valvanor.core.list.ContextPage;
import com.ralmebex.data.ApiResponse;
import com.ralmebex.data.DataLoader;
import com.ralmebex.data.LoadCallback;
import com.ralmebex.utilities.CollectionUtil;

import java.util.Collection;

import rx.Observable;

public abstract class BaseFragmentPage<T> extends ContextPage implements DataLoader.Source<T>, RefreshCallback, LoadCallback<T> {
    protected DataLoader<T> loader;
    RefreshController dynamicHelper;
    LoadCallback<T> callback;
    ItemApi config;

    String dynamicTag;
    String dynamicMode = "none";

    public BaseFragmentPage(Context context, ItemApi api) {
        super(context);
        this.config = api;

        // The loader exists from construction until release() sets it to null; ViewFragmentPage
        // makes a new one for a view attached after that.
        initLoader();
    }

    public void setCallback(LoadCallback<T> callback) {
        this.callback = callback;
    }

    public void setDynamicTag(String dynamicTag) {
        this.dynamicTag = dynamicTag;
    }

    public void setDynamicMode(String dynamicMode) {
        this.dynamicMode = dynamicMode;
    }

    protected void initLoader() {
        loader = new DataLoader<>(this, this, this);
    }

    /**
     * A Collection counts as empty through CollectionUtil; any other value counts as empty only
     * when null, so a non-null array of length zero is not empty.
     */
    public boolean isEmpty(T data) {
        if (data instanceof Collection) {
            return CollectionUtil.isEmpty((Collection) data);
        }

        return data == null;
    }

    /**
     * Drops the refresh controller and the loader. After this, onRefresh, updateView, resetState
     * and setData would reach a null loader until initLoader runs again.
     */
    protected void release() {
        if (dynamicHelper != null) {
            dynamicHelper.release();
            dynamicHelper = null;
        }

        if (loader != null) {
            loader.fetch();
            loader = null;
        }
    }

    @Override
    public void onRefresh() {
        loader.prepare();
    }

    public void updateView() {
        if (dynamicHelper != null) {
            dynamicHelper.stopRefreshing();
        }

        T data = loader.getData();

        if (isEmpty(data)) {
            dynamicView.showEmpty();
        } else {
            dynamicView.showContent();

            config.save(data);
        }
    }

    /**
     * Does nothing until a subclass has created dynamicHelper. Once it is bound, a pull to refresh
     * calls onRefresh, which asks the loader to prepare again.
     */
    protected void bindDynamic() {
        if (dynamicHelper == null) {
            return;
        }
        dynamicHelper.setRefreshListener(this);
    }

    /**
     * Shows progress first, so the view stays on progress until a later updateView switches it to
     * empty or content.
     */
    protected void resetState() {
        dynamicView.showProgress();
        loader.prepare();
    }

    @Override
    public void prepare() {

    }

    @Override
    public Observable<ApiResponse<T>> fetch() {
        return config.loadObservable();
    }

    public ApiResponse<T> transformResult(ApiResponse<T> result) {
        return result;
    }

    /**
     * Puts data into the loader directly, without fetch, and redraws at once.
     */
    public void setData(T data) {
        loader.setData(data);

        updateView();
    }

    @Override
    public void onSuccess(ApiResponse<T> result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }


    /**
     * The outside callback's onFinish runs before updateView redraws the page.
     */
    @Override
    public void onFinish() {
        if (callback != null) {
            callback.onFinish();
        }

        updateView();
    }

    @Override
    public void onFailure(ApiResponse<T> result, String message) {
        if (callback != null) {
            callback.onFailure(result, message);
        }
    }
}
