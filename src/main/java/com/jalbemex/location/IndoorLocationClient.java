package com.jalbemex.location;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.jalbemex.a.b.IndoorLocation;
import com.jalbemex.location.d.LocationListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Indoor positioning through the native engine (JNILocation): once a second, while started, it
 * asks the engine for a position, given as "buildId,floor,x,y", and hands the fix to the
 * listeners on the main thread. Starting needs the SDK key, the manifest meta-data
 * com.jalbemex.API_KEY. When the native engine cannot be loaded, one failure (code 1) is reported
 * and positioning stops.
 */
public class IndoorLocationClient {

    private static final IndoorLocationClient INSTANCE = new IndoorLocationClient();
    private static final long INTERVAL = 1000L;

    private final List<LocationListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private Handler worker;
    private boolean started;
    private boolean engineReady;
    private int cycle;

    /** The single instance. */
    public static IndoorLocationClient a() {
        return INSTANCE;
    }

    /** Sets positioning up for this app. */
    public void a(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public synchronized void a(LocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void b(LocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Checks the SDK key and, when it is there, starts positioning.
     *
     * @return false without a key (nothing is started)
     */
    public boolean g() {
        if (context == null || TextUtils.isEmpty(apiKey())) {
            return false;
        }
        if (!started) {
            started = true;
            if (worker == null) {
                HandlerThread thread = new HandlerThread("IndoorLocation");
                thread.start();
                worker = new Handler(thread.getLooper());
            }
            worker.post(locate);
        }
        return true;
    }

    /** Stops positioning until g() is called again. */
    public void h() {
        started = false;
        if (worker != null) {
            worker.removeCallbacks(locate);
        }
    }

    private String apiKey() {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("com.jalbemex.API_KEY");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            IndoorLocation location;
            try {
                if (!engineReady) {
                    File dir = new File(context.getFilesDir(), "jalbemex");
                    JNILocation.Init(new File(dir, "map").getPath(), new File(dir, "log").getPath());
                    engineReady = true;
                }
                location = parse(JNILocation.getPosition(cycle++));
            } catch (LinkageError e) {
                started = false;
                location = new IndoorLocation(1, "", "", 0, 0);
            }
            deliver(location);
            if (started) {
                worker.postDelayed(this, INTERVAL);
            }
        }
    };

    private static IndoorLocation parse(String position) {
        String[] parts = position == null ? new String[0] : position.split(",");
        if (parts.length < 4) {
            return new IndoorLocation(2, "", "", 0, 0);
        }
        try {
            return new IndoorLocation(0, parts[0].trim(), parts[1].trim(),
                    Float.parseFloat(parts[2].trim()), Float.parseFloat(parts[3].trim()));
        } catch (NumberFormatException e) {
            return new IndoorLocation(2, "", "", 0, 0);
        }
    }

    private void deliver(final IndoorLocation location) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<LocationListener> copy;
                synchronized (IndoorLocationClient.this) {
                    copy = new ArrayList<>(listeners);
                }
                for (LocationListener listener : copy) {
                    listener.a(location);
                }
            }
        });
    }
}
