/*
 * Stores and reads three string settings (card receive type, card receive uuid and park city) in
 * the app's default shared preferences, one fixed key each. Each getter returns an empty string
 * when its key was never written.
 */
package com.elladex.cip.users.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class CardReceivePrefs {
    public static void setCardReceiveType(Context context, String value) {
       // commit writes to disk before returning, so a getter called right after sees the new
       // value; the boolean result of commit is ignored here and in the other setters.
       PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_card_receive_type", value).commit();
    }

    public static String getCardReceiveType(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_card_receive_type", "");
    }

    public static void setCardReceiveUuid(Context context, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_card_receive_uuid", value).commit();
    }

    public static String getCardReceiveUuid(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_card_receive_uuid", "");
    }

    public static void setParkCity(Context context, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_park_city", value).commit();
    }

    public static String getParkCity(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_park_city", "");
    }
}
