/*
 * Lists insurance kinds, each with a wire code and a Chinese label. The Gson code matches the code
 * returned by toString, and the static block keys STRING_MAPPING by that code. Upper-casing leaves
 * these digit codes unchanged.
 */
package com.elladex.cip.users.model.category;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum InsuranceType {
  @SerializedName("0")
  ACCIDENT_INSURANCE("0", "航意险"),
  @SerializedName("1")
  DELAY_INSURANCE("1", "航延险"),
  ;

  private final String mValue;
  private final String mName;

  InsuranceType(String value, String name) {
    this.mValue = value;
    this.mName = name;
  }

  private static final Map<String, InsuranceType> STRING_MAPPING = new HashMap<String, InsuranceType>();

  static {
    for (InsuranceType t : InsuranceType.values()) {
      STRING_MAPPING.put(t.toString().toUpperCase(), t);
    }
  }

  @Override
  public String toString() {
    return mValue;
  }
}
