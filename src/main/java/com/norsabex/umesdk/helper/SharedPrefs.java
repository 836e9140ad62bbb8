package com.norsabex.umesdk.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences file, opened through Global.context. Without a context, reads give the
 * default and writes are dropped.
 */
public class SharedPrefs {

    private static SharedPreferences prefs() {
        return Global.context == null ? null
                : Global.context.getSharedPreferences("umesdk", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defValue : prefs.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }
}
