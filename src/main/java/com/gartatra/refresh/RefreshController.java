/*
 * Refresh API for an activity: bindView finds and wraps the refresh view for a style, and the
 * other calls act on the strategy chosen.
 */
package com.gartatra.refresh;

import android.view.View;

public interface RefreshController {

    void bindView(View root, String refreshType);

    void release();

    void stopRefreshing();

    void setRefreshListener(RefreshCallback refreshListener);
}
