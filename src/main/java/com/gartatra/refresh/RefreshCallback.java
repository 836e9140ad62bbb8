/*
 * Callback that the spring and swipe strategies call when the user pulls to refresh.
 */
package com.gartatra.refresh;

public interface RefreshCallback {

    void onRefresh();
}
