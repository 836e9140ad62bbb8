/*
 * Fragment base that forwards progress calls to its hosting BaseActivity and binds ButterKnife
 * views once the fragment's view exists. The host is captured in onAttach, and views are unbound
 * in onDestroy.
 */
package com.ralmebex.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.valvanor.UIPatternFragment;

public abstract class BaseFragment extends UIPatternFragment {
    /**
     * Stays null when the host is not a BaseActivity, which turns every progress call into a
     * no-op.
     */
    protected BaseActivity activity;

    private void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    public void showProgress(String message) {
        if (activity != null) {
            activity.showProgress(message);
        }
    }

    public void hasPresenter() {
        if (activity != null) {
            activity.hasPresenter();
        }
    }

    public void showLoading(String message) {
        showProgress(message);
    }

    public void dismissLoading() {
        hasPresenter();
    }

    public void hideLoading() {
        hasPresenter();
    }

    public void hideProgress() {
        hasPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            this.activity = (BaseActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes through unchanged; the view itself comes from UIPatternFragment.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding waits for onViewCreated because the fragment's view does not exist before then.
        bindViews(view);
    }
}
