/*
 * Stand-in for SwipeBackLayout's Utils (me.imid.swipebacklayout, not on Maven Central).
 */
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.os.Build;

public class Utils {

    /**
     * Makes the activity translucent where the platform offers it publicly (API 30 and up).
     */
    public static void convertActivityToTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= 30) {
            activity.setTranslucent(true);
        }
    }
}
