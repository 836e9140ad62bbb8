/*
 * Chooses and drives a page presenter according to which marker interfaces the subclass
 * implements. onCreate runs initPresenter, which gives a BaseApi subclass a list or web layout and
 * presenter. ItemApi subclasses instead get their presenter when they call setContentView, which
 * wraps their layout in a shared container. Each later Activity callback forwards to the stored
 * PageLifecycle if one exists, and onSuccess calls onResume on every new presenter at once.
 */
package com.valvanor;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartatra.DynamicActivity;
import com.valvanor.api.BaseApi;
import com.valvanor.api.ItemApi;
import com.valvanor.api.ListApi;
import com.valvanor.api.WebApi;
import com.valvanor.core.PageLifecycle;
import com.valvanor.core.fragment.BaseFragmentPage;
import com.valvanor.core.fragment.FragmentPage;
import com.valvanor.core.list.ActivityPage;
import com.valvanor.core.list.ListPage;
import com.valvanor.web.ActivityWebView;
import com.ralmebex.R;

/**
 * 负责根据实现的接口自动加载策略
 */
public class UIPatternActivity extends DynamicActivity {

    private PageLifecycle presenter;

    private boolean hasPresenter() {
        return presenter != null;
    }

    public void onSuccess(PageLifecycle presenter) {
        this.presenter = presenter;
        this.presenter.onResume();
    }

    /**
     * Throws IllegalArgumentException when no presenter is set or it is not a BaseFragmentPage, so
     * call it only once a presenter of that kind exists.
     */
    public BaseFragmentPage getController() {
        if (!(this.presenter instanceof BaseFragmentPage)) {
            throw new IllegalArgumentException("The Activity must implement IContent");
        }
        return (BaseFragmentPage) this.presenter;
    }

    public ListPage asRecycler() {
        if (!(this.presenter instanceof ListPage)) {
            throw new IllegalArgumentException("The Activity must implement IRecycler");
        }
        return (ListPage) this.presenter;
    }

    /**
     * If a subclass implements both ListApi and WebApi, both branches run, and the web presenter,
     * set second, replaces the list one.
     */
    public void initPresenter() {
        if (!(this instanceof BaseApi)) {
            return;
        }
        //组装策略二ListPage
        if (this instanceof ListApi) {
            // Goes through the delegate directly, not through this class's setContentView
            // override, so ItemApi wrapping is not applied here.
            getDelegate().setContentView(R.layout.activity_recycler);
            onSuccess(new ActivityPage(this, (ListApi) this));
        }
        //组装策略三WebPage
        if (this instanceof WebApi) {
            getDelegate().setContentView(R.layout.valvanor_layout_web);
            onSuccess(new ActivityWebView(this, (WebApi) this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        // Tears down the presenter's view before the presenter itself.
        super.onDestroy();
        if (hasPresenter()) {
            presenter.onDestroyView();
            presenter.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (hasPresenter()) {
            presenter.onPause();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (hasPresenter()) {
            presenter.initData();
        }
    }

    /**
     * Forwards to the presenter's onCreate; the presenter's onResume was already called from
     * onSuccess.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (hasPresenter()) {
            presenter.onCreate();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (hasPresenter()) {
            presenter.onStop();
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        if (this instanceof ItemApi) {
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            View view = layoutInflater.inflate(R.layout.view_activity_content, null);
            // Inflates the caller's layout inside the wrapper's factory_container, so the wrapper
            // becomes the window content.
            layoutInflater.inflate(layoutResID, (ViewGroup) view.findViewById(R.id.factory_container), true);
            getDelegate().setContentView(view);
            //组装策略一
            onSuccess(new FragmentPage(this, (ItemApi) this));
        } else {
            super.setContentView(layoutResID);
        }
    }
}
