/*
 * List page that inflates fragment_recycler and binds its helpers using the attached view's own
 * context. onResume builds the pager. attachView then creates the refresh and status controllers,
 * wires the recycler view, marks the view attached and adds load-more, in that order. onDetach
 * releases the pager and marks the page finished, which stops state updates. onVisible detaches
 * load-more and the list, and onInvisible redraws or reloads through refreshData.
 */
package com.valvanor.core.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartatra.ViewStateHelper;
import com.valvanor.api.ListApi;
import com.valvanor.core.ViewLifecycle;
import com.ralmebex.R;

public class RecyclerViewPage<T> extends LoadMoreListPage<T> implements ViewLifecycle {
    private boolean viewAttached;

    public RecyclerViewPage(Context context, ListApi api) {
        super(context, api);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_recycler, container, false);
    }

    protected void initDynamicView(View contentView) {
        dynamicView = ViewStateHelper.createStatus(contentView.getContext(), R.id.factory_container);
        dynamicView.bindContainer(contentView);
    }

    protected void initDynamicList(View contentView) {
        dynamicHelper = ViewStateHelper.createRefresh(contentView.getContext(), R.id.factory_container);
        dynamicHelper.bindView(contentView, dynamicTag);
    }

    @Override
    public void onAttach() {
    }

    @Override
    public void onDetach() {
        release();
        viewAttached = false;
    }

    @Override
    public void onResume() {
        initPager();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {
    }

    @Override
    public void onVisible() {
        detachLoadMore();
        detachView();
    }

    @Override
    public void onInvisible() {
        refreshData();
    }

    /**
     * Finished means that no view is attached, so requests that end after onDetach leave the view
     * untouched.
     */
    @Override
    protected boolean isPageFinished() {
        return !viewAttached;
    }

    @Override
    public void attachView(View view) {
        initDynamicList(view);
        initDynamicView(view);

        setupView();
        viewAttached = true;
        attachLoadMore();
    }
}
