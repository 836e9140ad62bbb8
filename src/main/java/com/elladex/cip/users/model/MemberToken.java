/*
 * Gson model of a member login token: access and refresh token strings, an integer lifetime from
 * expires_in, and the member's id, mobile, uuid and charge membership name and type.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

public class MemberToken extends BaseModel {

    @SerializedName("access_token")
    public String token;

    @SerializedName("refresh_token")
    public String refreshToken;

    @SerializedName("expires_in")
    public int expiresIn;

    @SerializedName("membership_id")
    public String membershipId;

    @SerializedName("membership_mobile")
    public String membershipMobile;

    @SerializedName("membership_uuid")
    public String membershipUuid;

    @SerializedName("chargeMembershipName")
    public String chargeMembershipName;

    //卡种信息
    @SerializedName("chargeMembershipType")
    public String chargeMembershipType;
}
