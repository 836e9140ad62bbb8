/*
 * Finds the view with refreshId, wraps it in a container that matches the refresh style, and hands
 * refresh behaviour to the matching strategy. bindView must find the view before release,
 * stopRefreshing or setRefreshListener are called, because those calls use the strategy that
 * attachTo creates. Each bind makes a new strategy, so a listener set earlier has to be set again.
 */
package com.gartatra.refresh;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import com.gartatra.BaseViewController;

import java.util.HashMap;

public class RefreshViewController extends BaseViewController implements RefreshController, RefreshStrategy {

    private int refreshId;
    private RefreshStrategy strategy;
    private String style;

    public RefreshViewController(Context context, int refreshId, HashMap<String, String> config) {
        super(context, config);
        this.refreshId = refreshId;
    }

    /**
     * When no view has refreshId, no strategy is created.
     */
    private void attachIfPresent(View refreshView) {
        if (refreshView == null)
            return;
        attachTo(refreshView);
    }

    @Override
    public void bindView(View root, String refreshStyle) {
        this.style = refreshStyle;
        View refreshView;
        if (root == null) {
            // A null root means the whole activity is searched, which requires the context to be
            // an Activity.
            refreshView = ((Activity) context).findViewById(refreshId);
        }
        else {
            refreshView = root.findViewById(refreshId);
        }
        attachIfPresent(refreshView);
    }

    @Override
    public void release() {
        strategy.release();
    }

    @Override
    public void attachTo(View refreshView) {

        ViewGroup refreshWrapper;
        // A style passed to bindView wins over the "loopeer_refresh" config entry; at least one of
        // them must be non-null.
        String s = style != null ? style : config.get("loopeer_refresh");
        if (s.equals("spring_refresh")) {
            refreshWrapper = new CoordinatorLayout(context);
            strategy = new SpringRefreshStrategy();
        }
        else if (s.equals("swipe_refresh")) {
            refreshWrapper = new SwipeRefreshLayout(context);
            strategy = new SwipeRefreshStrategy();
        }
        else {
            // Any other style gets the no-op strategy and the view is left unwrapped.
            strategy = new EmptyRefreshStrategy();
            return;
        }


        // The view must have a parent. The wrapper takes over the view's layout params and its
        // position in the parent.
        ViewGroup parent = (ViewGroup)refreshView.getParent();
        ViewGroup.LayoutParams layoutParams = refreshView.getLayoutParams();
        // Example: a list at index 2 of its parent is removed, and the wrapper is inserted at
        // index 2 with the list's old params, so the siblings keep their order.
        int index = parent.indexOfChild(refreshView);
        parent.removeView(refreshView);
        parent.addView(refreshWrapper, index, layoutParams);


        // The original view fills the wrapper; SpringRefreshStrategy later reads it as the
        // coordinator's child 0.
        refreshWrapper.addView(refreshView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        strategy.attachTo(refreshWrapper);
    }

    @Override
    public void stopRefreshing() {
        strategy.stopRefreshing();
    }

    @Override
    public void setRefreshListener(RefreshCallback refreshListener) {
        strategy.setRefreshListener(refreshListener);
    }
}
