/*
 * Stand-in for SwipeBackLayout (me.imid.swipebacklayout, not on Maven Central): holds the
 * swipe-back settings the app makes; the edge-drag gesture itself is not performed.
 */
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = 1;

    private Activity activity;
    private int edgeFlags;
    private int edgeSize;
    private boolean enableGesture = true;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public void attachToActivity(Activity activity) {
        this.activity = activity;
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
    }

    public void setEdgeSize(int size) {
        this.edgeSize = size;
    }

    public void setEnableGesture(boolean enable) {
        this.enableGesture = enable;
    }

    /**
     * Finishes the activity, as the finished slide-out would.
     */
    public void scrollToFinishActivity() {
        if (activity != null) {
            activity.finish();
        }
    }
}
