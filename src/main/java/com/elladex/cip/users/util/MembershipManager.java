/*
 * A lazy singleton that holds the signed-in account as an AccountInfo. The constructor loads it
 * from the storage_membership preferences as Gson JSON, and saveToPrefs writes it back. Static
 * getters read through the singleton and catch exceptions, returning 0, "" or null when no account
 * is loaded. saveToPrefs and clear both post a VoucherHolder on the RxBus, then change storage.
 */
package com.elladex.cip.users.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.elladex.cip.users.event.VoucherHolder;
import com.elladex.cip.users.model.AccountInfo;
import com.elladex.cip.users.model.CardProduct;
import com.google.gson.Gson;
import com.ralmebex.App;
import com.ralmebex.rx.RxBus;
import com.ralmebex.utilities.CollectionUtil;

public class MembershipManager {
    /**
     * The holder idiom: the class-initialization lock creates the instance, and runs its
     * preferences load, exactly once, on the first getInstance call.
     */
    private static class InstanceHolder {
        private static final MembershipManager INSTANCE = new MembershipManager();
    }

    public static MembershipManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private AccountInfo membership;

    private MembershipManager() {
        loadFromPrefs();
    }

    // 获取积分
    public static int getPoint() {
        try {
            // Before anything is loaded, membership is null. The resulting NullPointerException is
            // caught and 0 is returned.
            return getInstance().membership.membership.point;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getNickname() {
        try {
            return getUserInfo().membership.nickname;
        }catch (Exception e) {
            return "";
        }
    }

    public static void setNickname(String nickname) {
        try {
            // With no account, getMembershipInfo returns null. The assignment then throws, the
            // exception is printed, and saveToPrefs is skipped.
            getMembershipInfo().nickname = nickname;
            saveToPrefs();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static AccountInfo.MemberProfile getMembershipInfo() {
        try {
            return getUserInfo().membership;
        } catch (Exception e) {
            return null;
        }
    }

    public static void setMembershipInfo(AccountInfo.MemberProfile member) {
        // This setter has no try/catch, so it throws NullPointerException when no account is
        // loaded.
        getInstance().membership.membership = member;
        saveToPrefs();
    }

    /**
     * Returns null until setUserInfo runs or saved JSON has been loaded.
     */
    public static AccountInfo getUserInfo() {
        return getInstance().membership;
    }

    public static void setUserInfo(AccountInfo info) {
        if (info == null) {
            return;
        }
        //保险权益处理
        if(!CollectionUtil.isEmpty(info.membershipCardList)){
            for (CardProduct cp : info.membershipCardList) {
                if (cp.hangYiTime > 0) {
                    info.isHasEntitlement = true;    //有权益
                    break;
                }
            }
        }
        // The profile test is > -1, so a hangYiTime of 0 marks the account insured. For example, a
        // profile with 0 and cards that all have 0 gives isInsured true and leaves
        // isHasEntitlement unchanged.
        if(info.membership != null && info.membership.hangYiTime > -1) {
            info.isInsured = true; //是否投保
        }
        getInstance().membership = info;
        saveToPrefs();
    }

    //用于判断是否是会员
    public static boolean hasMembership() {
        boolean result = false;
        try {
            AccountInfo.MemberProfile memberProfile = getInstance().membership.membership;

            if (memberProfile != null) {
                // Counts as a member when either name or sex is non-empty. The result is false
                // only when both are empty, or when no profile is loaded.
                result = !(TextUtils.isEmpty(memberProfile.name) && TextUtils.isEmpty(memberProfile.sex));
            }
        } catch (Exception e) {

        }

        return result;
    }

    public void clear() {
        membership = null;
        // The event is posted after membership is nulled, so subscribers that call getUserInfo see
        // null.
        RxBus.getInstance().post(new VoucherHolder());
        clearPrefs();
    }

    private void clearPrefs() {
        SharedPreferences pref = App.getInstance().getSharedPreferences("storage_membership", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.apply();
    }

    private void loadFromPrefs() {
        SharedPreferences pref = App.getInstance().getSharedPreferences("storage_membership", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // A missing key leaves membership null. Malformed JSON makes Gson throw from the
        // constructor.
        String membershipStr = pref.getString("key_membership_json", null);
        if(membershipStr!=null) {
            membership = gson.fromJson(membershipStr, AccountInfo.class);
        }
    }

    public static void saveToPrefs() {
         RxBus.getInstance().post(new VoucherHolder());
        SharedPreferences pref = App.getInstance().getSharedPreferences("storage_membership", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        Gson gson = new Gson();
        // When membership is null, nothing is written and the previously stored JSON remains,
        // although the VoucherHolder event has already been posted.
        if (getInstance().membership != null) {
            editor.putString("key_membership_json", gson.toJson(getInstance().membership));
        }
        editor.apply();
    }

    public String mapCardCode(final String code) {
        String _code = code;
        try {
            // Returns the code of the card whose newCode equals the input, or the input itself
            // when no card matches. For example, "N01" becomes "C01" if such a card exists. A null
            // account, list or code is caught, and the input is returned unchanged.
            for (CardProduct productBrief : membership.membershipCardList) {
                if (code.equals(productBrief.newCode)) {
                    _code = productBrief.code;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return _code;
    }
}
