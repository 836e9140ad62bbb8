/*
 * One refresh mechanism that attaches to its wrapper view, reports refreshes to a callback and
 * stops its indicator.
 */
package com.gartatra.refresh;

import android.view.View;

public interface RefreshStrategy {

    void stopRefreshing();

    void attachTo(View refreshView);

    void setRefreshListener(RefreshCallback refreshListener);

    void release();
}
