package com.elladex.cip.users.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralmebex.App;

/**
 * What the signed QR codes are built from: the local time the server time was fetched, the
 * server time itself, and the sign key. Kept in shared preferences.
 */
public class PassportCache {

    private static SharedPreferences prefs() {
        return App.getAppContext().getSharedPreferences("storage_passport", Context.MODE_PRIVATE);
    }

    /**
     * An empty value leaves the one kept before: the card list saves the times and the key apart.
     */
    public static void save(String time, String token, String key) {
        SharedPreferences.Editor editor = prefs().edit();
        if (!TextUtils.isEmpty(time)) {
            editor.putString("key_time", time);
        }
        if (!TextUtils.isEmpty(token)) {
            editor.putString("key_token", token);
        }
        if (!TextUtils.isEmpty(key)) {
            editor.putString("key_key", key);
        }
        editor.apply();
    }

    public static String getSavedTime() {
        return prefs().getString("key_time", "");
    }

    public static String getSavedToken() {
        return prefs().getString("key_token", "");
    }

    public static String getSavedKey() {
        return prefs().getString("key_key", "");
    }

    /**
     * True while any of the three values is missing, so no code can be built yet.
     */
    public static boolean isEmpty() {
        return TextUtils.isEmpty(getSavedTime()) || TextUtils.isEmpty(getSavedToken()) || TextUtils.isEmpty(getSavedKey());
    }

    public static void clear() {
        prefs().edit().clear().apply();
    }
}
