/*
 * Carries a city list reply. Gson reads result and description by field name, the data key into
 * City entries and the citydata key into CityItem entries. A key absent from the JSON leaves its
 * list null rather than empty, so callers should check before iterating.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

import java.util.List;

/**
 * Des : 城市列表响应
 */
public class CityListResponse extends BaseModel {
  public int result;
  public String description;
  @SerializedName("data")
  public List<City> data;
  @SerializedName("citydata")
  public List<CityItem> citydata;

  /**
   * Mixes public annotated fields with private ones that have getters and setters. letter, ename,
   * shortName and pinyin carry no annotation, so Gson matches them by field name.
   */
  public static class City {

    public String getLetter() {
      return letter;
    }

    private String letter;
    @SerializedName("city_name")
    public String cityName;
    @SerializedName("city_id")
    public String cityId;
    private String ename;
    private String shortName;
    private String pinyin;

    public String getEname() {
      return ename;
    }

    public String getShortName() {
      return shortName;
    }

    public String getPinyin() {
      return pinyin;
    }

    public void setLetter(String letter) {
      this.letter = letter;
    }

    public void setEname(String ename) {
      this.ename = ename;
    }

    public void setShortName(String shortName) {
      this.shortName = shortName;
    }

    public void setPinyin(String pinyin) {
      this.pinyin = pinyin;
    }
  }

  /**
   * The id key arrives as an int and name as a string.
   */
  public static class CityItem {
    @SerializedName("id")
    public int itemId;
    @SerializedName("name")
    public String itemName;
  }
}
