/*
 * Application subclass that holds process-wide static state: city names and coordinates, screen
 * size, search history, feature flags, connected luggage tags and two activity lists.
 * attachBaseContext installs MultiDex and sets up crash logging. onCreate registers this object
 * for activity lifecycle callbacks, records the display size and runs initSdk only when
 * UserSession holds a token. startedActivities is filled and emptied by the start and stop
 * callbacks, while activities is filled by explicit calls and emptied on destroy. The city getters
 * default to "北京" and strip "市", and setLocatedCity pushes the stripped name to HomeFragment when
 * one is active.
 */
package com.elladex.cip.users;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.elladex.cip.users.service.LocationHelper;
import com.elladex.cip.users.ui.fragment.HomeFragment;
import com.elladex.cip.users.util.CrashLogFile;
import com.elladex.cip.users.util.ToastUtil;
import com.elladex.cip.users.util.UserSession;
import com.ralmebex.App;
import com.wellelio.nut.api.model.BleDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;

public class TrvokcipApp extends App implements BDLocationListener, Application.ActivityLifecycleCallbacks {

    /**
     * Stays null until initSdk runs, and initSdk uses that null check so that its body runs only
     * once.
     */
    public LocationHelper locationService;
    /**
     * Stored raw, and read through getSelectedCity, which applies the default and the stripping.
     */
    public static String selectedCity;
    public static double longitude;
    public static double latitude;
    public static String locatedCity;
    public static int screenWidth;
    public static int screenHeight;

    /**
     * Holds each activity between onActivityStarted and onActivityStopped; isAlertEnabled reports
     * whether it is empty.
     */
    private static LinkedList<Activity> startedActivities = new LinkedList<>();//已启动的 activity


    /**
     * Filled only by addActivity or trackActivity, never by the lifecycle callbacks;
     * onActivityDestroyed removes each entry.
     */
    private static LinkedList<Activity> activities = new LinkedList<>();

    /**
     * Null until onCreate runs.
     */
    public static ArrayList<String> searchHistory;

    /**
     * 添加一个Activity 到列表
     *
     * @param act1
     */
    public static void addActivity(Activity act1) {
        // There is no duplicate check, so the same activity can be listed more than once; one
        // destroy callback still removes every copy.
        activities.add(act1);
    }

    public static void  trackActivity(Activity act1){
        activities.add(act1);
    }

    /**
     * Calls finish in insertion order but removes nothing itself; entries leave the list later,
     * through onActivityDestroyed.
     */
    public static void finishAllActivities() {
        for (int i = 0; i < activities.size(); i++) {
            activities.get(i).finish();
        }
    }


    public static double getLatitude() {
        return latitude;
    }

    public static double getLongitude() {
        return longitude;
    }


    /**
     * 获取当前选择的城市名
     */
    public static String getSelectedCity() {
        // A null or empty name falls back to "北京".
        if (TextUtils.isEmpty(selectedCity)) {
            return "北京";
        }
        // replace drops every "市" character in the name, not only a trailing one.
        return selectedCity.replace("市", "");
    }

    /**
     * 获取当前定位的城市名
     */
    public static String getLocatedCity() {
        if (TextUtils.isEmpty(locatedCity)) {
            return "北京";
        }
        return locatedCity.replace("市", "");
    }

    /**
     * 设置当前定位的城市名
     */
    public static void setLocatedCity(String locatedCity) {
        // The raw name is stored; stripping happens on read in getLocatedCity.
        TrvokcipApp.locatedCity = locatedCity;
        if (HomeFragment.activeFragment != null) {
            HomeFragment.setCityName(getLocatedCity());
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext, before onCreate, so that later code can load classes
        // from the secondary dex files.
        MultiDex.install(base);


        // The posted task runs on the main thread. Each time a Throwable escapes a message it is
        // logged and written out, and Looper.loop() is entered again; the while loop never exits.
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                /**
                 * 在主线程中执行
                 * 异常跳出 Looper.loop() 后记录堆栈，并重新进入循环
                 */
                while (true) {
                    try {
                        Looper.loop();
                    } catch (Throwable e) {
                        Log.d("", "Looper.loop(): " + e.getMessage());
                        String ex = "";
                        // Only the stack frames are written, not the message, and nothing is
                        // written when the trace has no frames.
                        if (e.getStackTrace() != null && e.getStackTrace().length > 0) {
                            for (int i = 0; i < e.getStackTrace().length; i++) {
                                ex = ex + e.getStackTrace()[i];
                            }
                            new CrashLogFile(getApplicationContext()).write(ex);
                        }
                    }
                }
            }
        });

        // Replaces any earlier default handler for threads that have no handler of their own; it
        // records the frames in the same way as the main-loop catch.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                /**
                 * 将捕获到的异常记录下来
                 */
                Log.d("", "UncaughtExceptionHandler: " + e.getMessage());
                String ex = "";
                if (e.getStackTrace() != null && e.getStackTrace().length > 0) {
                    for (int i = 0; i < e.getStackTrace().length; i++) {
                        ex = ex + e.getStackTrace()[i];
                    }

                    new CrashLogFile(getApplicationContext()).write(ex);
                }
            }
        });

    }

    /**
     * Does nothing once locationService is set, so repeat calls are harmless; without a stored
     * token it waits until something calls it.
     */
    public void initSdk() {


        if (locationService == null) {
            ToastUtil.init(getApplicationContext());

            // The privacy flag is set before LocationHelper is built, so it is already in effect
            // when that helper is created.
            LocationClient.setAgreePrivacy(true);

            locationService = new LocationHelper(getApplicationContext());

            Vibrator mVibrator;
            mVibrator = (Vibrator) getApplicationContext().getSystemService(
                    Context.VIBRATOR_SERVICE);

            Log.w("dddddd", "SDK初始化完成");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Registering itself lets the onActivity callbacks below keep startedActivities and
        // activities up to date.
        registerActivityLifecycleCallbacks(this);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Recorded once at startup in pixels; this class never updates them.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;



        searchHistory = new ArrayList<>();


        // The SDK is set up at launch only when a session token already exists.
        if (UserSession.getToken() != null) {
            initSdk();
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Paired with the removal in onActivityStopped; while any activity is started,
        // isAlertEnabled is false.
        startedActivities.add(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // remove(Object) drops only the first matching entry.
        startedActivities.remove(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // removeAll with a singleton removes every copy of the activity, including duplicates
        // added by addActivity and trackActivity.
        activities.removeAll(Collections.singleton(activity));
    }

    public TrvokcipApp() {
        new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {

                // A null location or an empty city name leaves all state unchanged and keeps
                // locating.
                if (location == null || TextUtils.isEmpty(location.getCity())) {

                } else {
                    TrvokcipApp.locatedCity = location.getCity();
                    // selectedCity is overwritten with the raw located name, so a city fix
                    // replaces any earlier choice.
                    TrvokcipApp.selectedCity = locatedCity;
                    if (HomeFragment.activeFragment != null) {
                        HomeFragment.setCityName(getLocatedCity());
                    }
                    // Locating stops after the first fix that has a city; locationService must
                    // already be set by initSdk at that point.
                    locationService.stop();
                }
            }

            @Override
            public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
                super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);

            }

            @Override
            public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
                super.onConnectHotSpotMessage(connectWifiMac, hotSpotState);

            }
        };
    }


    public static int functionEntranceLoaded;
    public static int vvipEnabled;
    public static int ptEnabled;
    public static int boardingEnabled;

    /**
     * Luggage tags connected in this run, by address.
     */
    public static HashMap<String, BleDevice> connectedDevices = new HashMap<>();

    /**
     * Cleared while a tag is being bound, so its expected disconnects raise no notice.
     */
    public static boolean showDisconnectAlert = true;

    /**
     * True while no activity is started (the app is in the background): luggage-tag events are
     * then also announced with a sound.
     */
    public static boolean isAlertEnabled() {
        // For example, after the last visible activity is stopped the list is empty and this
        // returns true.
        return startedActivities.isEmpty();
    }
}
