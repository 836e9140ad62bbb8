/*
 * No-op strategy chosen when the refresh style is neither spring nor swipe; every call, including
 * refresh events, does nothing, so callers can use it like any other strategy.
 */
package com.gartatra.refresh;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

public class EmptyRefreshStrategy implements RefreshStrategy, SwipeRefreshLayout.OnRefreshListener {
    @Override
    public void stopRefreshing() {

    }

    @Override
    public void attachTo(View view) {

    }

    @Override
    public void setRefreshListener(RefreshCallback refreshListener) {

    }

    @Override
    public void release() {

    }

    @Override
    public void onRefresh() {

    }
}
