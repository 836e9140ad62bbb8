/*
 * Lists order kinds, each with a numeric string code, a Chinese label and an icon from R.drawable.
 * Gson writes and reads a constant by its annotated code, which equals the value toString returns;
 * for example, PARKING becomes "3".
 */
package com.elladex.cip.users.model.category;

import com.elladex.cip.users.R;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum OrderType {
  @SerializedName("0")
  VIP_CARD("0", "会员卡", R.drawable.icon_vip_card),
  @SerializedName("1")
  INSURANCE("1", "保险", R.drawable.icon_insurance),
  @SerializedName("2")
  SINGLE_SERVICE("2", "服务", R.drawable.icon_single_service),
  @SerializedName("3")
  PARKING("3", "代客泊车", R.drawable.icon_parking),
  ;

  private final String mValue;
  private final String mName;
  private final int mIconRes;

  OrderType(String value, String name, int iconRes) {
    this.mValue = value;
    this.mName = name;
    this.mIconRes = iconRes;
  }

  /**
   * The map is filled after all constants exist, because an enum's static initialisers run after
   * its constants are constructed. Its keys are the codes.
   */
  private static final Map<String, OrderType> STRING_MAPPING = new HashMap<String, OrderType>();

  static {
    for (OrderType t : OrderType.values()) {
      STRING_MAPPING.put(t.toString().toUpperCase(), t);
    }
  }

  @Override
  public String toString() {
    return mValue;
  }
}
