/*
 * Pull-to-refresh on a CoordinatorLayout. attachTo gives the single content child a
 * DependentViewBehavior and inserts a SimpleRefreshHeader at index 0, and refresh events from the
 * header go to the RefreshCallback. stopRefreshing turns off the header's refreshing state; after
 * release it does nothing, because the coordinator has been cleared.
 */
package com.gartatra.refresh;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;

import com.ralmebex.R;
import com.ralmebex.widget.springheader.DependentViewBehavior;
import com.ralmebex.widget.springheader.RefreshHeader;
import com.ralmebex.widget.springheader.SimpleRefreshHeader;

public class SpringRefreshStrategy implements RefreshStrategy, RefreshHeader.OnRefreshListener {

    private CoordinatorLayout coordinator;
    private RefreshCallback listener;
    private RefreshHeader header;

    public SpringRefreshStrategy() {
    }

    @Override
    public void attachTo(View refreshView) {

        coordinator = (CoordinatorLayout) refreshView;
        // A coordinator that already has more than one child gets no new behavior or header, so
        // attaching again adds no second header.
        if (coordinator.getChildCount() > 1) {
            return;
        }
        View child = coordinator.getChildAt(0);
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        DependentViewBehavior behavior = new DependentViewBehavior();
        lp.setBehavior(behavior);

        SimpleRefreshHeader header = new SimpleRefreshHeader(refreshView.getContext());
        // The header height comes from the ralmebex_spring_refresh_height dimension, as whole
        // pixels.
        int headerHeight = refreshView.getContext().getResources().getDimensionPixelSize(R.dimen.ralmebex_spring_refresh_height);
        CoordinatorLayout.LayoutParams headerLp = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
        header.setLayoutParams(headerLp);
        setHeader(header);
    }

    @Override
    public void release() {
        coordinator = null;
    }

    @Override
    public void onRefresh() {

        if (listener != null) {
            listener.onRefresh();
        }
    }


    public void setHeader(View layout) {

        if (layout == null) {
            return;
        }

        if (coordinator != null) {
            // Index 0 puts the header before the content child; without a coordinator the header
            // is still stored and listened to but is not added.
            coordinator.addView(layout, 0);
        }

        // The view must implement RefreshHeader, or this cast throws.
        this.header = (RefreshHeader) layout;
        header.setOnRefreshListener(this);
    }

    public void stopRefreshing() {
        // Does nothing before attach, after release, or when no header was set.
        if (coordinator == null || header == null) {
            return;
        }
        header.setRefreshing(false);
    }

    @Override
    public void setRefreshListener(RefreshCallback refreshListener) {
        this.listener = refreshListener;
    }


}
