/*
 * Lists payment states for orders: code 0 for all, 1 for awaiting payment and 2 for completed.
 * getName returns the Chinese label, and toString returns the code, which is also the Gson wire
 * value.
 */
package com.elladex.cip.users.model.category;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum PayType {
  @SerializedName("0")
  ALL("0", "全部"),
  @SerializedName("1")
  NO_PAY("1", "待付款"),
  @SerializedName("2")
  HAS_PAY("2", "已完成");

  private final String mValue;
  private final String mName;

  PayType(String value, String name) {
    this.mValue = value;
    this.mName = name;
  }

  private static final Map<String, PayType> STRING_MAPPING = new HashMap<String, PayType>();

  static {
    for (PayType t : PayType.values()) {
      STRING_MAPPING.put(t.toString().toUpperCase(), t);
    }
  }

  public String getName() {
    return mName;
  }

  @Override
  public String toString() {
    return mValue;
  }
}
