/*
 * View loader that inflates one fixed layout resource for each request and keeps no per-view
 * state, so recycle has nothing to release.
 */
package com.elladex.cip.users.viewprovider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartatra.CustomViewLoader;

public class LayoutViewProvider implements CustomViewLoader {

    private int layoutRes;

    public LayoutViewProvider(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        // Passing false uses the parent only for layout params, and the caller attaches the view.
        return inflater.inflate(layoutRes, parent, false);
    }

    @Override
    public void recycle(View view) {
    }

}
