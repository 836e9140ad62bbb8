/*
 * Lifecycle for pages that build their own view: createView inflates it, attachView binds it, and
 * the other hooks follow visibility and host state.
 */
package com.valvanor.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface ViewLifecycle {
    View createView(LayoutInflater inflater, ViewGroup container);

    void attachView(View view);

    void onAttach();

    void onDetach();

    void onResume();

    void onPause();

    void onStop();

    void onVisible();

    void onInvisible();
}
