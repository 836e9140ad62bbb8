/*
 * Stores two push-registration ids as strings in the app's default shared preferences, each under
 * its own key. Saves use apply, so a read right after a save in the same process already sees the
 * new value.
 */
package com.elladex.cip.users.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The ids the push service bound this device with. Getters return "" when never saved.
 */
public class PushPrefs {
    public static void saveUserId(Context context, String userId) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_push_user_id", userId).apply();
    }

    /**
     * The context only selects the default preferences file, so any context of the app gives the
     * same value.
     */
    public static String getUserId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_push_user_id", "");
    }

    public static void saveChannelId(Context context, String channelId) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_push_channel_id", channelId).apply();
    }

    public static String getChannelId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_push_channel_id", "");
    }
}
