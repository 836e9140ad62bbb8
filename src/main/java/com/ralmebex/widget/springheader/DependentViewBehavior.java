package com.ralmebex.widget.springheader;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;

/**
 * Keeps the content directly below the RefreshHeader, moving it down as the header is pulled.
 */
public class DependentViewBehavior extends CoordinatorLayout.Behavior<View> {

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof RefreshHeader;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        child.setTranslationY(dependency.getTranslationY() + dependency.getHeight());
        return true;
    }
}
