package com.elladex.cip.users.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.elladex.cip.users.event.VoucherHolder;
import com.elladex.cip.users.model.MemberToken;
import com.google.gson.Gson;
import com.ralmebex.App;
import com.ralmebex.rx.RxBus;

/**
 * The signed-in member: the token the login returned, kept in shared preferences so the session
 * outlives the process. The member's profile and cards live in MembershipManager.
 */
public class UserSession {
    private static MemberToken memberToken;
    private static boolean loaded;

    /**
     * Reads the stored token again. True when a member is signed in.
     */
    public static boolean loadFromPrefs() {
        SharedPreferences pref = App.getInstance().getSharedPreferences("storage_session", Context.MODE_PRIVATE);
        String tokenStr = pref.getString("key_member_token_json", null);
        memberToken = tokenStr == null ? null : new Gson().fromJson(tokenStr, MemberToken.class);
        loaded = true;
        return isLoggedIn();
    }

    public static void save(MemberToken token) {
        memberToken = token;
        loaded = true;
        SharedPreferences pref = App.getInstance().getSharedPreferences("storage_session", Context.MODE_PRIVATE);
        pref.edit().putString("key_member_token_json", new Gson().toJson(token)).apply();
    }

    /**
     * Tells the screens that show member data to redraw.
     */
    public static void notifyLoginChanged() {
        RxBus.getInstance().post(new VoucherHolder());
    }

    /**
     * Signs out: drops the token and the member's profile.
     */
    public static void clear() {
        memberToken = null;
        loaded = true;
        SharedPreferences pref = App.getInstance().getSharedPreferences("storage_session", Context.MODE_PRIVATE);
        pref.edit().clear().apply();
        MembershipManager.getInstance().clear();
    }

    public static boolean isLoggedIn() {
        return getMembership() != null && !TextUtils.isEmpty(getMembership().token);
    }

    /**
     * Null when nobody is signed in.
     */
    public static MemberToken getMembership() {
        if (!loaded) {
            loadFromPrefs();
        }
        return memberToken;
    }

    public static String getToken() {
        return getMembership() == null ? null : getMembership().token;
    }

    public static String getUserId() {
        return getMembership() == null ? null : getMembership().membershipId;
    }

    public static String getPhone() {
        return getMembership() == null ? null : getMembership().membershipMobile;
    }

    public static String getUserCode() {
        return getMembership() == null ? null : getMembership().membershipUuid;
    }
}
