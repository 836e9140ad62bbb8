/*
 * Page with no view of its own; its status and refresh helpers are bound to R.id.factory_container
 * with null views. onResume creates the status controller, and initData must come after it because
 * resetState shows progress through that controller. onDestroyView releases the loader.
 */
package com.valvanor.core.fragment;

import android.content.Context;

import com.gartatra.ViewStateHelper;
import com.valvanor.api.ItemApi;
import com.valvanor.core.PageLifecycle;
import com.ralmebex.R;

public class FragmentPage<T> extends BaseFragmentPage<T> implements PageLifecycle {

    public FragmentPage(Context context, ItemApi api) {
        super(context, api);
    }

    @Override
    public void onCreate() {
    }

    private void initStatus(Context context) {
        dynamicView = ViewStateHelper.createStatus(context, R.id.factory_container);
        dynamicView.bindContainer(null);
    }

    @Override
    public void onDestroyView() {
        release();
    }

    @Override
    public void onResume() {
        initStatus(context);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void initData() {
        // The refresh helper is created only when dynamicMode has been changed from its default
        // "none".
        if (!"none".equals(dynamicMode)) {
            initRefresh();
        }
        resetState();
    }

    protected void initRefresh() {
        dynamicHelper = ViewStateHelper.createRefresh(context, R.id.factory_container);
        dynamicHelper.bindView(null, dynamicTag);

        bindDynamic();
    }
}
