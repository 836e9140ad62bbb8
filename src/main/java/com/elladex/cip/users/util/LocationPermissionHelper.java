/*
 * Keeps two pieces of state about location permission, each in its own private preference file:
 * when it was last saved and whether the user refused it. isLocationPermissionExpired treats a
 * missing timestamp or one older than two days as expired, and savePermissionDate restarts that
 * window. markLocationRefused stores the flag "1", which getLocationRefusedValue reads back, or an
 * empty string when the flag was never set.
 */
package com.elladex.cip.users.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralmebex.App;

public class LocationPermissionHelper {

    private static String isSettingLocationPermission = "LOCATION_REFUSEED_";
    private static String refusedPref = "LOCATION_REFUSEED";
    private static String permissionDatePrefs = "PERMISSION_DATE";
    private static String locationKey = "LOCATION";

    public static boolean isLocationPermissionExpired() {
        SharedPreferences sharedPreferences = App.getInstance().getSharedPreferences(permissionDatePrefs, Context.MODE_PRIVATE);
        long date = sharedPreferences.getLong(locationKey, 0);
        if (date == 0) {
            return true;
        } else {
            long currentMillis = System.currentTimeMillis();
            // 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms, two days, which fits in an int; a clock
            // set back gives a negative difference and counts as not expired.
            if (currentMillis - date > 2 * 24 * 60 * 60 * 1000) {
                return true;
            }
        }
        return false;
    }

    public static String getLocationRefusedValue() {
        SharedPreferences sharedPreferences = App.getInstance().getSharedPreferences(refusedPref, Context.MODE_PRIVATE);
        if (sharedPreferences.contains(isSettingLocationPermission)) {
            return sharedPreferences.getString(isSettingLocationPermission, null);
        } else return "";
    }


    public static void savePermissionDate() {
        SharedPreferences sharedPreferences = App.getInstance().getSharedPreferences(permissionDatePrefs, Context.MODE_PRIVATE);
        // commit writes synchronously; markLocationRefused uses apply, which updates memory at
        // once and writes in the background, so an immediate read still sees it.
        sharedPreferences.edit().putLong(locationKey, System.currentTimeMillis()).commit();
    }

    public static void markLocationRefused() {
        SharedPreferences sharedPreferences = App.getInstance().getSharedPreferences(refusedPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(isSettingLocationPermission, "1");
        edit.apply();
    }

}
