/*
 * Holds the detail of one coupon with the same snake_case keys as CouponCard, minus the camelCase
 * card fields. Here fightno is a String, so Gson accepts a text or number value but fails on a
 * JSON object or array. The value key keeps its own name.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

public class CouponDetail extends BaseModel {
  @SerializedName("Special_Offer_Code")
  public String specialOfferCode;
  @SerializedName("Membership_id")
  public String membershipId;
  @SerializedName("Cupon_code")
  public String cuponCode;
  @SerializedName("distribution_channel")
  public String distributionChannel;
  /**
   * Object fields take whatever JSON type the server sends.
   */
  @SerializedName("operation_channel")
  public Object operationChannel;
  @SerializedName("dt")
  public Object dt;
  @SerializedName("fightno")
  public String fightno;
  @SerializedName("card_id")
  public String cardId;
  @SerializedName("Name")
  public String name;
  @SerializedName("Desc")
  public String desc;
  @SerializedName("value")
  public String value;
  @SerializedName("usetype")
  public String usetype;

  @SerializedName("card_code")
  public String cardCode;
  @SerializedName("dt_sell")
  public String dtSell;
  @SerializedName("dt_used")
  public String dtUsed;
  @SerializedName("Status")
  public String status;
  @SerializedName("dt_activation")
  public String dtActivation;
  @SerializedName("dt_expire")
  public String dtExpire;
  @SerializedName("operation_log")
  public Object operationLog;
  @SerializedName("operation")
  public Object operation;

}
