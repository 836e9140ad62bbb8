/*
 * Lists order states with two codes: the annotated Gson code, 0 to 14, and an int step from -1 to
 * 7 that toString and getValue return. Several states share a step, such as the two with step 0
 * and the two with step 5.
 */
package com.elladex.cip.users.model.category;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum TaxiOrderStatus {
  @SerializedName("0")
  WAIT_ORDER(0, "等待接单"),
  @SerializedName("1")
  ORDER_CANCEL(-1, "代泊单已取消"),
  @SerializedName("2")
  ORDER_SUCCESS(0, "等待接单"),
  @SerializedName("3")
  CAR_ALLOCATION(1, "预约成功"),
  @SerializedName("4")
  WATT_CAR(2, "接车中"),
  @SerializedName("5")
  STOP_CAR(3, "停车中"),
  @SerializedName("6")
  STOP_CAR_SUCCESS(4, "停车完成"),
  @SerializedName("7")
  TAKE_CAR_BOOK(5, "已预约取车"),
  @SerializedName("8")
  TAKE_CAR_BOOK_ALLOCATION(5, "已预约取车"),
  @SerializedName("9")
  TAKE_CAR_ING(6, "取车中"),
  @SerializedName("10")
  TAKE_CAR_ING_ARRIVED(6, "取车中"),
  @SerializedName("11")
  TAKE_CAR_FINISH(7, "取车完成"),
  @SerializedName("12")
  PAY_SUCCESS(-1, "代泊单已支付"),
  @SerializedName("13")
  ORDER_CONFIRM_FINISH(-1, "司机确认订单完成"),
  @SerializedName("14")
  ORDER_FAIL(-1, "订单失败"),
  ;

  private final String mName;
  private final int mValue;

  TaxiOrderStatus(int value, String name) {
    this.mValue = value;
    this.mName = name;
  }

  private static final Map<String, TaxiOrderStatus> STRING_MAPPING = new HashMap<String, TaxiOrderStatus>();

  static {
    for (TaxiOrderStatus t : TaxiOrderStatus.values()) {
      STRING_MAPPING.put(t.toString().toUpperCase(), t);
    }
  }

  public String getName() {
    return mName;
  }

  public int getValue() {
    return mValue;
  }

  @Override
  public String toString() {
    return String.valueOf(mValue);
  }

  /**
   * Looks up by step, not by Gson code. Because shared steps overwrite earlier map keys,
   * fromString("0") gives ORDER_SUCCESS and fromString("-1") gives ORDER_FAIL. An unknown step
   * gives null, and a null argument throws NullPointerException.
   */
  public static TaxiOrderStatus fromString(String value) {
    return STRING_MAPPING.get(value.toUpperCase());
  }
}
