package com.ralmebex.utilities;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Device and package facts read once from the context: screen width in pixels and the app's
 * version code and name.
 */
public class Utilities {
    public int screenWidth;
    public int versionCode;
    public String versionName;

    public Utilities(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The own package is always installed; the fields keep 0 and null otherwise.
        }
    }
}
