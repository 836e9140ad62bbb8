package com.gartatra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies a status view (e.g. under "loopeer_empty") in place of the layout named in XML.
 */
public interface CustomViewLoader {

    View createView(LayoutInflater inflater, ViewGroup parent);

    /**
     * Fills in the view once it has been added to its container.
     */
    default void bindView(View view) {
    }

    default void recycle(View view) {
    }

    /**
     * Called by the status controller after the created view is in the container.
     */
    default void onViewAttached(View view) {
        bindView(view);
    }
}
