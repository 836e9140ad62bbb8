/*
 * Activity base that attaches a swipe-back layout through SwipeBackActivityHelper. onCreate builds
 * the helper, tracks only the left edge, sets the edge width from a dimension resource and turns
 * the gesture off, so subclasses opt in with setSwipeBackEnable. onPostCreate must then reach the
 * helper as well. findViewById falls back to the helper for views not found in the content.
 */
package com.ralmebex.ui;

import android.os.Bundle;
import android.view.View;

import com.valvanor.UIPatternActivity;
import com.ralmebex.R;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

public class BaseSwipeActivity extends UIPatternActivity implements SwipeBackActivityBase {

    private SwipeBackActivityHelper swipeBackHelper;

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        View v = super.findViewById(id);
        // The helper is null until onCreate runs, so earlier lookups return only the content's own
        // result.
        if (v == null && swipeBackHelper != null) {
            return (T) swipeBackHelper.findViewById(id);
        }
        return (T) v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        // Throws NullPointerException if called before onCreate has created the helper.
        return swipeBackHelper.getSwipeBackLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackHelper = new SwipeBackActivityHelper(this);
        swipeBackHelper.onActivityCreate();
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        getSwipeBackLayout().setEdgeSize(getResources().getDimensionPixelSize(R.dimen.ralmebex_swip_back_edge_size));
        getSwipeBackLayout().setEnableGesture(false);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackHelper.onPostCreate();
    }

    @Override
    public void scrollToFinishActivity() {
        // The window becomes translucent first so the activity below shows while this one slides
        // away.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    @Override
    public void setSwipeBackEnable(boolean enabled) {
        getSwipeBackLayout().setEnableGesture(enabled);
    }
}
