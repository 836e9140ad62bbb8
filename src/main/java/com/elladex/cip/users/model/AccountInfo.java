/*
 * Gson-mapped account payload for the home page: a member profile, the member's card products,
 * expired-activity entries, two purchase flags and auth status entries. setAuthData stores the
 * list on the nested membership object, not on this object's own authData field. That means a
 * profile must already be present, from deserialization or setMembership, before it is called.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccountInfo extends com.ralmebex.model.BaseModel {

    // 主页会员信息
    @SerializedName("membership")
    public MemberProfile membership;
    //主页会员卡信息
    @SerializedName("membershipcard")
    public List<CardProduct> membershipCardList;
    // 主页会员过期活动信息
    @SerializedName("last")
    public List<Object> lastList;
    // 航延卡是否购买
    public boolean isHasEntitlement;
    // 保险是否购买
    public boolean isInsured;
    public String showmessage;
    // 航延卡的 code
    @SerializedName("line_code")
    public String lineCode;
    /**
     * Top-level auth list as received; kept apart from the copy setAuthData writes into
     * membership.
     */
    @SerializedName("authData")
    public List<AuthStatus> authData;

    /**
     * Writes to membership.authData and leaves this.authData unchanged; throws
     * NullPointerException while membership is still null.
     */
    public void setAuthData(List<AuthStatus> authData) {
        membership.authData = authData;
    }

    public void setMembership(MemberProfile membership) {
        this.membership = membership;

    }

    // 会员信息
    public static class MemberProfile extends com.ralmebex.model.BaseModel {
        //访问token
        @SerializedName("access_token")
        public String token;
        // 头像
        public String photo;
        ///会员手机号
        public String mobile;
        //会员昵称
        public String nickname;
        //会员logo
        public String logo;
        //用户名
        public String name;
        public String login;
        @SerializedName("chargeMembershipName")
        public String chargeMembershipName;
        @SerializedName("chargeMembershipType")
        public String chargeMembershipType;
        @SerializedName("authData")
        public List<AuthStatus> authData;
        @SerializedName("car_card_num")
        public String car_card_num;
        @SerializedName("bank_card_num")
        public String bank_card_num;
        /**
         * Primitive int, so an absent point key leaves 0 rather than null.
         */
        @SerializedName("point")
        public int point;
        /**
         * Counts such as gift_packs_num and cupon_info_num arrive as strings, unlike point and the
         * two time fields, which are ints.
         */
        @SerializedName("gift_packs_num")

        public String gift_packs_num;
        @SerializedName("cupon_info_num")//优惠券
        public String cuponNum;
        @SerializedName("HangYiTime")
        public int hangYiTime;
        @SerializedName("HangYanTime")
        public int hangYanTime;

        /**
         * Missing paypwd_exists reads as false, which looks the same as an explicit false.
         */
        @SerializedName("paypwd_exists")
        public boolean isPayPwdSet;

        /**
         * The four idcard_* keys each map to a separate string field; none of them is checked or
         * combined here.
         */
        @SerializedName("idcard_mtp")
        public String compatroitCard;

        @SerializedName("idcard")
        public String idCard;

        @SerializedName("idcard_passport")
        public String passportCard;

        @SerializedName("idcard_officer")
        public String officerCard;

        public String sex;

        @SerializedName("bank_show")
        public String bankShow;
        /**
         * Explicit no-arg constructor, so Gson can build the object through it.
         */
        public MemberProfile() {
        }
    }

    /**
     * Pairs an auth type with its status, both kept as the raw strings the server sends.
     */
    public static class AuthStatus extends com.ralmebex.model.BaseModel {
        @SerializedName("auth_type")
        public String auth_type;
        @SerializedName("isauth")
        public String isauth;
    }
}
