/*
 * Pull-to-refresh through a SwipeRefreshLayout: the layout's refresh event goes to the
 * RefreshCallback, and stopRefreshing hides the spinner until release clears the layout.
 */
package com.gartatra.refresh;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

public class SwipeRefreshStrategy implements RefreshStrategy, SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeLayout;
    private RefreshCallback listener;

    public SwipeRefreshStrategy() {
    }

    @Override
    public void attachTo(View refreshView) {
        swipeLayout = (SwipeRefreshLayout) refreshView;

        // Subclasses may override getColorScheme; the base version returns null, which keeps the
        // layout's default colors.
        int[] colorSchemeResourceIds = getColorScheme();
        if (colorSchemeResourceIds != null) {
            swipeLayout.setColorSchemeColors(colorSchemeResourceIds);
        }
        // pull-to-refresh listener
        swipeLayout.setOnRefreshListener(this);

    }

    @Override
    public void release() {
        swipeLayout = null;
    }

    @Override
    public void onRefresh() {
        // setRefreshListener must be called before the first pull, because the listener is used
        // here without a null check.
        listener.onRefresh();
    }


    public void stopRefreshing() {
        if (swipeLayout == null) {
            return;
        }
        swipeLayout.setRefreshing(false);
    }

    protected int[] getColorScheme() {
        return null;
    }

    @Override
    public void setRefreshListener(RefreshCallback refreshListener) {
        this.listener = refreshListener;
    }
}
