package com.norsabex.umesdk.helper;

/**
 * Switches of the flight-status SDK.
 */
public class NorsabexSdk {

    /** When true, failed requests are written to the log. */
    public static boolean debug = false;
}
