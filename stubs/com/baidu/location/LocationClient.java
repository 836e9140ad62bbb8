/*
 * Stand-in for the Baidu location SDK (com.baidu.location, not on Maven Central). It locates
 * nothing: it reports the place set in the application's manifest <meta-data> entries
 * stub.location.city, stub.location.latitude and stub.location.longitude. Each start() hands that
 * place to every registered listener once, through the main looper.
 */
package com.baidu.location;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) throws Exception {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void setAgreePrivacy(boolean agree) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        handler.post(() -> {
            if (!started) {
                return;
            }
            BDLocation location = configuredLocation();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation configuredLocation() {
        Bundle meta = null;
        try {
            meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // No settings: report an unknown place.
        }
        if (meta == null) {
            return new BDLocation(null, 0, 0);
        }
        return new BDLocation(meta.getString("stub.location.city"),
                toDouble(meta.get("stub.location.latitude")), toDouble(meta.get("stub.location.longitude")));
    }

    // aapt stores a numeric android:value as a Float, any other as a String.
    private static double toDouble(Object value) {
        return value == null ? 0 : Double.parseDouble(String.valueOf(value));
    }
}
