/*
 * Holds one discount line. name, value and amount match by field name, and any missing numeric key
 * leaves its double at 0.0.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

public class DiscountInfo extends BaseModel {
  public String name;
  public double value;
  public double amount;
  @SerializedName("special_offer_code")
  public String specialOfferCode;
  @SerializedName("special_offer_type")
  public String specialOfferType;
  @SerializedName("actual_amount")
  public double actualAmount;
  @SerializedName("cupon_code")
  public String cuponCode;
}
