package com.norsabex.umesdk.flightstatus.activity;

/**
 * The host app's user id and airport code, handed to the flight pages as "third_user_id" and
 * "airport_code".
 */
public class TrvokcipGlobal {

    public static String USER_ID = "";
    public static String AIRPORT = "";
}
