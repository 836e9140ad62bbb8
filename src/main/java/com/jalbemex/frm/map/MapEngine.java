package com.jalbemex.frm.map;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The map SDK's setup: keeps the application context and the city id, which the manifest gives as
 * the meta-data com.jalbemex.CITY_ID ("" without it).
 */
public class MapEngine {

    private static final MapEngine INSTANCE = new MapEngine();

    private Context context;
    private String cityId = "";

    /** The single instance. */
    public static MapEngine b() {
        return INSTANCE;
    }

    /** Sets the SDK up for this app. */
    public void a(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        try {
            ApplicationInfo info = this.context.getPackageManager().getApplicationInfo(
                    this.context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getString("com.jalbemex.CITY_ID") != null) {
                cityId = info.metaData.getString("com.jalbemex.CITY_ID");
            }
        } catch (PackageManager.NameNotFoundException e) {
            cityId = "";
        }
    }

    /** The city id. */
    public String a() {
        return cityId;
    }

    public Context getContext() {
        return context;
    }
}
