/*
 * Lifecycle callbacks plus initData, implemented by FragmentPage and ActivityPage.
 */
package com.valvanor.core;

public interface PageLifecycle {
    void onCreate();

    void onDestroyView();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void initData();
}
