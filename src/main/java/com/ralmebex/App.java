/*
 * Holds the process-wide Application object and its context in static fields set by onCreate, and
 * exposes them along with a lazily built Utilities object and an AppInfo snapshot. onCreate also
 * starts Fresco with the shared pipeline config from ImageConfig. Every static accessor depends on
 * onCreate having run first, because getInstance and getAppContext return null before then.
 */
package com.ralmebex;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ralmebex.cache.ImageConfig;
import com.ralmebex.utilities.Utilities;

public class App extends Application {
    private static App instance;
    private static Context appContext;
    private Utilities utilities;

    public static Context getAppContext() {
        return appContext;
    }

    public static Utilities getUtilities() {
        // Created on the first call and reused by later calls.
        if (getInstance().utilities == null) {
            getInstance().utilities = new Utilities(getAppContext());
        }
        return getInstance().utilities;
    }

    /**
     * Version name, version code and device id, as sent in the request headers.
     */
    public static AppInfo getAppInfo() {
        AppInfo info = new AppInfo();
        info.version = getUtilities().versionName;
        info.build = String.valueOf(getUtilities().versionCode);
        // ANDROID_ID is read again from the secure settings on every call.
        info.deviceId = Settings.Secure.getString(getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return info;
    }

    public static Resources getResources2() {
        return getAppContext().getResources();
    }

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        appContext = getApplicationContext();

        Fresco.initialize(this, ImageConfig.getImagePipelineConfig(getApplicationContext()));
    }

    public static class AppInfo {
        public String version;
        public String build;
        public String deviceId;
    }
}
