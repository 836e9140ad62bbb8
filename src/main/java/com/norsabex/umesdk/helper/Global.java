package com.norsabex.umesdk.helper;

import android.content.Context;

/**
 * Client identity sent with each request. APP_ID and APP_KEY come from the "app_id" and "app_key"
 * extras of the screen that started the SDK; context is the application context.
 */
public class Global {

    public static final String VERSION_CODE = "1.0";
    public static final String CHANNEL_CODE = "android";

    public static Context context;
    public static String APP_ID = "";
    public static String APP_KEY = "";

    public static String get_id() {
        return APP_ID;
    }
}
