/*
 * Describes one coupon or card entry bound by Gson to the server's keys. Two key styles land in
 * separate fields: snake_case keys such as card_id and card_code fill cardId and cardCode, while
 * camelCase keys such as cardId and cardCode fill the fields ending in _car. A caller must
 * therefore read whichever set its payload uses.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

public class CouponCard extends BaseModel {
  @SerializedName("Special_Offer_Code")
  public String specialOfferCode;
  @SerializedName("Membership_id")
  public String membershipId;
  @SerializedName("Cupon_code")
  public String cuponCode;
  @SerializedName("distribution_channel")
  public String distributionChannel;
  /**
   * Typed as Object so Gson accepts any JSON shape here; a number arrives as a Double and an
   * object as a map.
   */
  @SerializedName("operation_channel")
  public Object operationChannel;
  @SerializedName("dt")
  public Object dt;
  @SerializedName("fightno")
  public Object fightno;
  @SerializedName("card_id")
  public String cardId;
  @SerializedName("Name")
  public String name;
  /**
   * Keys are case-sensitive, so Describe and Desc fill different fields.
   */
  @SerializedName("Describe")
  public String Describe;
  @SerializedName("Desc")
  public String desc;
  /**
   * The value key lands in price.
   */
  @SerializedName("value")
  public String price;
  @SerializedName("usetype")
  public String usetype;
  @SerializedName("cardId")
  public String cardId_car;
  @SerializedName("cardType")
  public String cardType_car;
  @SerializedName("cardCode")
  public String cardCode_car;
  @SerializedName("cardImgUrl")
  public String cardImgUrl_car;
  @SerializedName("dt_start")
  public String dt_start;

  @SerializedName("cardCount")
  public String cardCount_car;
  @SerializedName("cardDtActivation")
  public String cardDtActivation_car;
  @SerializedName("cardDtExpire")
  public String cardDtExpire_car;
  @SerializedName("cardEnabled")
  public String cardEnabled_car;

  @SerializedName("card_code")
  public String cardCode;
  @SerializedName("dt_sell")
  public String dtSell;
  @SerializedName("dt_used")
  public String dtUsed;
  @SerializedName("special_offer_type")
  public String special_offer_type;
  @SerializedName("special_turn_type")
  public String special_turn_type;
  @SerializedName("use_rule")
  public String use_rule;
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

  /**
   * Has no annotation, so Gson also binds an isSelected key by name; otherwise it starts false.
   */
  public boolean isSelected;
}
