package com.norsabex.umesdk.helper;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norsabex.umesdk.flightstatus.data.s2c.AttentionData;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * Request signing and the locally kept list of followed flights.
 */
public class Tools {

    private static final String KEY_ATTENTIONS = "attention_list";

    /**
     * The MD5 (lower-case hex) of the app id, the values in order, and the app key. Gives "ERROR"
     * without a context or an app key.
     */
    public static String getKey(Context context, String... values) {
        if (context == null || TextUtils.isEmpty(Global.APP_KEY)) {
            return "ERROR";
        }
        StringBuilder sb = new StringBuilder(Global.get_id());
        for (String value : values) {
            sb.append(value == null ? "" : value);
        }
        sb.append(Global.APP_KEY);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "ERROR";
        }
    }

    /** The followed flights, oldest first; never null. */
    public static List<AttentionData> getAttentionList() {
        List<AttentionData> list = new Gson().fromJson(SharedPrefs.getString(KEY_ATTENTIONS, "[]"),
                new TypeToken<List<AttentionData>>() {}.getType());
        return list == null ? new ArrayList<AttentionData>() : list;
    }

    /** The followed flights as an array, as handed to the pages. */
    public static AttentionData[] getAttentions() {
        List<AttentionData> list = getAttentionList();
        return list.toArray(new AttentionData[list.size()]);
    }

    public static void add2AttentionList(AttentionData data) {
        List<AttentionData> list = getAttentionList();
        list.add(data);
        SharedPrefs.putString(KEY_ATTENTIONS, new Gson().toJson(list));
    }

    /** Removes every followed flight with this subscription id. */
    public static void removeAttention(long subId) {
        List<AttentionData> list = getAttentionList();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getSubId() == subId) {
                list.remove(i);
            }
        }
        SharedPrefs.putString(KEY_ATTENTIONS, new Gson().toJson(list));
    }
}
