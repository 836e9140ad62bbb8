/*
 * Page that wraps a caller-chosen layout inside view_fragment_content and runs a BaseFragmentPage
 * load against it. setLayoutId must be called before createView. createView builds the status
 * controller over the wrapper, and attachView then adds a refresh controller over the given view.
 * onInvisible starts a fresh load through resetState, and onVisible releases the loader and the
 * refresh controller.
 */
package com.valvanor.core.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartatra.ViewStateHelper;
import com.valvanor.api.ItemApi;
import com.valvanor.core.ViewLifecycle;
import com.ralmebex.R;

public class ViewFragmentPage<T> extends BaseFragmentPage<T> implements ViewLifecycle {
    private int layoutId;

    public ViewFragmentPage(Context context, ItemApi api) {
        super(context, api);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Layout id 0 means none was set, so no view is built and dynamicView is left unassigned.
        if (layoutId == 0) {
            return null;
        }
        // The wrapper is inflated with the page's context and no parent, while the content uses
        // the passed inflater; the content is then added into the wrapper's factory_container.
        ViewGroup containerView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_fragment_content, null);
        View contentView = inflater.inflate(layoutId, null);
        ViewGroup contentContainer = (ViewGroup) containerView.findViewById(R.id.factory_container);
        contentContainer.addView(contentView);

        dynamicView = ViewStateHelper.createStatus(context, R.id.factory_container);
        dynamicView.bindContainer(containerView);

        return containerView;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public void onAttach() {
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onVisible() {
        release();
    }

    @Override
    public void onInvisible() {
        resetState();
    }


    /**
     * A new refresh controller is made for each attached view, and this page then listens to it
     * for refresh. A view attached after release() also gets a new loader.
     */
    protected void attachToView(View contentView) {
        if (loader == null) {
            initLoader();
        }
        dynamicHelper = ViewStateHelper.createRefresh(context, R.id.factory_container);
        dynamicHelper.bindView(contentView, dynamicTag);

        bindDynamic();
    }

    @Override
    public void attachView(View contentView) {
        attachToView(contentView);
    }
}
