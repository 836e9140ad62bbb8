package com.elladex.cip.users.util;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Records analytics events. An event is named by a string resource and may carry a label or
 * parameters; it is written to the log. Events that come before init are not recorded.
 */
public class ToastUtil {
    private static final String TAG = "Analytics";
    private static Context context;

    public static void init(Context context) {
        ToastUtil.context = context.getApplicationContext();
    }

    public static void show(int eventId) {
        if (context != null) {
            Log.i(TAG, context.getString(eventId));
        }
    }

    public static void show(int eventId, String label) {
        if (context != null) {
            Log.i(TAG, context.getString(eventId) + " " + label);
        }
    }

    public static void show(int eventId, Map<String, ?> params) {
        if (context != null) {
            Log.i(TAG, context.getString(eventId) + " " + params);
        }
    }
}
