/*
 * Lists service categories with codes 1 to 8, used as Gson wire values and returned by toString.
 * The nested CategoryFilter holds a second, separate set of codes.
 */
package com.elladex.cip.users.model.category;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum ServiceCategory {
  @SerializedName("1")
  AIRPORT_REST("1"),
  @SerializedName("2")
  AIRPORT_PASSAGE("2"),
  @SerializedName("3")
  HIGH_SPEED_RAIL("3"),
  @SerializedName("4")
  CITY("4"),
  @SerializedName("5")
  CTRIP_CITY("5"),
  @SerializedName("6")
  AIRPORT_AND_RAIL("6"),
  @SerializedName("7")
  ALL_SERVICE("7"),
  @SerializedName("8")
  ALL_SERVICE_REST("8"),

  ;

  private final String mValue;

  ServiceCategory(String value) {
    this.mValue = value;
  }

  private static final Map<String, ServiceCategory> STRING_MAPPING = new HashMap<String, ServiceCategory>();

  static {
    for (ServiceCategory t : ServiceCategory.values()) {
      STRING_MAPPING.put(t.toString().toUpperCase(), t);
    }
  }

  @Override
  public String toString() {
    return mValue;
  }

  /**
   * These constants carry no annotation, so Gson would write them by constant name. toString is
   * what yields the code; for example, AIRPORT gives "2".
   */
  public enum CategoryFilter {
    ALL(""),
    DOMESTIC("0"),
    INTERNATIONAL("1"),
    AIRPORT("2"),
    HIGH_SPEED_RAI("3"),
    ;

    private final String mValue;

    CategoryFilter(String value) {
      this.mValue = value;
    }

    @Override
    public String toString() {
      return mValue;
    }
  }
}
