/*
 * List page hosted by an Activity. Its helpers bind to factory_container with null views, and its
 * finished state follows Activity.isFinishing. initData runs the setup in order: pager, refresh
 * and status controllers, recycler binding, load-more listener, then the first load. onStop
 * removes the load-more listener, and onDestroyView detaches the list and releases the pager.
 */
package com.valvanor.core.list;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.gartatra.ViewStateHelper;
import com.valvanor.api.ListApi;
import com.valvanor.core.PageLifecycle;
import com.ralmebex.R;

public class ActivityPage<T> extends LoadMoreListPage<T> implements PageLifecycle {

    public ActivityPage(Context context, ListApi api) {
        super(context, api);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroyView() {
        detachView();

        release();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {
        detachLoadMore();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void initData() {
        initPager();
        initDynamicList((View) null);
        initDynamicView((View) null);

        setupView();
        attachLoadMore();
        refreshData();
    }

    protected void initDynamicView(View contentView) {
        dynamicView = ViewStateHelper.createStatus(context, R.id.factory_container);
        dynamicView.bindContainer(contentView);
    }

    protected void initDynamicList(View contentView) {
        dynamicHelper = ViewStateHelper.createRefresh(context, R.id.factory_container);
        dynamicHelper.bindView(contentView, dynamicTag);
    }

    @Override
    protected boolean isPageFinished() {
        // Casts context, so this page must be built with an Activity.
        return ((Activity) context).isFinishing();
    }
}
