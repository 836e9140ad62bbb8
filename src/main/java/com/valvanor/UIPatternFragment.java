/*
 * Picks a ViewLifecycle presenter in onCreate from the marker interfaces the fragment implements,
 * then forwards fragment callbacks to it. The presenter supplies the view when the superclass
 * returns none, receives the created view, and is notified on pause, stop, destroy and the other
 * callbacks. setPresenter calls onResume on each presenter as soon as it is stored.
 */
package com.valvanor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvanor.api.BaseApi;
import com.valvanor.api.ItemApi;
import com.valvanor.api.ListApi;
import com.valvanor.api.WebApi;
import com.valvanor.core.ViewLifecycle;
import com.valvanor.core.fragment.BaseFragmentPage;
import com.valvanor.core.fragment.ViewFragmentPage;
import com.valvanor.core.list.RecyclerViewPage;
import com.valvanor.core.list.ListPage;
import com.valvanor.web.LayoutWebView;
import com.ralmebex.rx.RxFragment;

/**
 * 负责根据实现的接口绑定相应的组件
 */
public class UIPatternFragment extends RxFragment {

    private ViewLifecycle presenter;

    private boolean hasPresenter() {
        return presenter != null;
    }

    public void setPresenter(ViewLifecycle presenter) {
        this.presenter = presenter;
        this.presenter.onResume();
    }

    /**
     * Throws IllegalArgumentException when the presenter is null or not a BaseFragmentPage.
     */
    public BaseFragmentPage asContent() {
        if (!(this.presenter instanceof BaseFragmentPage)) {
            throw new IllegalArgumentException("The Activity must implement IContent");
        }
        return (BaseFragmentPage) this.presenter;
    }

    public ListPage asRecycler() {
        if (!(this.presenter instanceof ListPage)) {
            throw new IllegalArgumentException("The Fragment must implement IRecycler");
        }
        return (ListPage) this.presenter;
    }

    /**
     * 根据实现的接口创建对应的组件
     */
    public void initPresenter() {
        if (!(this instanceof BaseApi)) {
            return;
        }
        //组装策略二ListPage
        if (this instanceof ListApi) {
            // getActivity() is read during onCreate, when the fragment is already attached to its
            // activity.
            setPresenter(new RecyclerViewPage(getActivity(), (ListApi) this));
        }
        //组装策略三WebPage
        if (this instanceof WebApi) {
            setPresenter(new LayoutWebView(getActivity(), (WebApi) this));
        }
        //组装策略一
        if (this instanceof ItemApi) {
            setPresenter(new ViewFragmentPage(getActivity(), (ItemApi) this));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sends onInvisible here; onDestroyView below sends onVisible, onResume sends onAttach and
        // onDestroy sends onDetach.
        if (hasPresenter()) {
            presenter.onInvisible();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass takes priority; only a null result falls back to the
        // presenter, and with neither source the fragment has no view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view == null && hasPresenter()) {
            return presenter.createView(inflater, container);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (hasPresenter()) {
            presenter.onDetach();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (hasPresenter()) {
            presenter.onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (hasPresenter()) {
            presenter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hasPresenter()) {
            presenter.onAttach();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (hasPresenter()) {
            presenter.onStop();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hands the final view, whichever source produced it, to the presenter.
        if (hasPresenter()) {
            presenter.attachView(view);
        }
    }
}
