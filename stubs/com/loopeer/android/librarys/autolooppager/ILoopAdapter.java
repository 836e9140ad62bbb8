/*
 * Stand-in for ILoopAdapter of the loopeer autolooppager library (not on Maven Central): makes and
 * fills the page views that AutoLoopLayout shows, one page for each item.
 */
package com.loopeer.android.librarys.autolooppager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface ILoopAdapter<T> {
    /**
     * Makes an empty page; it is not attached to the container yet.
     */
    View createView(ViewGroup container, LayoutInflater inflater, Context context);

    void bindItem(View view, int position, T item);
}
