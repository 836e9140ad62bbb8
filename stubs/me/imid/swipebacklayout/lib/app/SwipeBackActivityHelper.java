/*
 * Stand-in for SwipeBackLayout's SwipeBackActivityHelper (me.imid.swipebacklayout, not on Maven
 * Central): creates the activity's SwipeBackLayout; the activity's views stay where they are.
 */
package me.imid.swipebacklayout.lib.app;

import android.app.Activity;
import android.view.View;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class SwipeBackActivityHelper {
    private final Activity activity;
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public void onActivityCreate() {
        swipeBackLayout = new SwipeBackLayout(activity);
    }

    public void onPostCreate() {
        swipeBackLayout.attachToActivity(activity);
    }

    public View findViewById(int id) {
        return swipeBackLayout.findViewById(id);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}
