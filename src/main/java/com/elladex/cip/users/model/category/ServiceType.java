/*
 * Lists service and account menu entries, each with a code, a Chinese label and an int passed as
 * its drawable resource. Gson maps a constant to its annotated code, toString returns the stored
 * code, getName returns the label and getDrawableRes returns the int. values() follows declaration
 * order rather than code order: MODULE_MORE, with code 13, comes after VVIP, with 17.
 */
package com.elladex.cip.users.model.category;

import com.elladex.cip.users.R;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 服务类别
 *
 */
public enum ServiceType {
  /**
   * Entries from here to VVIP take their icon from R.drawable, so the int follows Android's
   * generated resource class.
   */
  @SerializedName("0")
  REST("0", "休息室", R.drawable.icon_home_rest),
  @SerializedName("1")
  PASSAGE("1", "速通服务", R.drawable.icon_home_passage),
  @SerializedName("2")
  HIGH_SPEED_RAIL("2", "高铁", R.drawable.icon_home_high_speed_rail),
  @SerializedName("3")
  PARKING("3", "航班值机", R.drawable.icon_home_parking),
  @SerializedName("4")
  ENTERTAINMENT("4", "e豆专享", R.drawable.icon_entertainment),
  @SerializedName("5")
  AIRPORT_STEWARD("5", "机场管家", R.drawable.icon_home_airport_steward),
  @SerializedName("6")
  FLIGHT_QUERY("6", "航班提醒", R.drawable.icon_home_flight_query),
  @SerializedName("7")
  BIND_CARD("7", "激活服务", R.drawable.icon_bind_card),
  @SerializedName("8")
  PASSENGER_TICKET("8", "机票预订", R.drawable.icon_ticket),
  @SerializedName("9")
  HOTEL("9", "酒店", R.drawable.icon_hotel),
  @SerializedName("10")
  TRAVEL("10", "旅游", R.drawable.icon_travel),
  @SerializedName("11")
  TAKE_TAXI("11", "专车", R.drawable.icon_take_taxi),
  @SerializedName("12")
  ALL_SERVICE("12", "商务贵宾", R.drawable.icon_all_service),
  @SerializedName("14")
  CONCIERGE_CAR("14", "礼宾车", R.drawable.icon_home_conciergecar),
  @SerializedName("15")
  BOARDING_PASS("15", "代打登机牌", R.drawable.icon_home_boardingpass),
  @SerializedName("16")
  AREA_SEARCH("16", "点位查询", R.drawable.icon_home_area_search),
  @SerializedName("17")
  VVIP("17", "VVIP", R.drawable.icon_vvip),

  /**
   * From here on, the third argument is a literal int rather than an R.drawable reference, so the
   * compiler does not tie it to any named resource. getDrawableRes returns it unchanged.
   */
  @SerializedName("13")
  MODULE_MORE("13", "其它", 2131231170),
  @SerializedName("18")
  MODULE_ACCOUNT_WODEKABAO("18", "我的卡包", 2131230825),
  @SerializedName("19")
  MODULE_ACCOUNT_YINHANGKA("19", "银行卡", 2131230836),
  @SerializedName("20")
  MODULE_ACCOUNT_QIANBAO("20", "我的钱包", 2131230828),
  @SerializedName("21")
  MODULE_ACCOUNT_JIPIAO("21", "我的机票", 2131230824),
  @SerializedName("22")
  MODULE_ACCOUNT_DAIZHIFU("22", "待支付", 2131230820),
  @SerializedName("23")
  MODULE_ACCOUNT_WEISHIYONG("23", "未使用", 2131230833),
  @SerializedName("24")
  MODULE_ACCOUNT_QUANBUDINGDAN("24", "全部订单", 2131230821),
  @SerializedName("25")
  MODULE_ACCOUNT_JIHUOFUWU("25", "激活服务", 2131230823),
  @SerializedName("26")
  MODULE_ACCOUNT_QUANYIBANGDING("26", "权益查询", 2131230829),
  @SerializedName("27")
  MODULE_ACCOUNT_XINGLIPAI("27", "绑定行李牌", 2131230834),
  @SerializedName("28")
  MODULE_ACCOUNT_SAOYISAO("28", "扫一扫", 2131230830),
  @SerializedName("29")
  MODULE_ACCOUNT_YAOQINGHAOYOU("29", "邀请好友", 2131230835),
  @SerializedName("30")
  MODULE_ACCOUNT_LIANXIWOMEN("30", "联系我们", 2131230826),
  @SerializedName("31")
  MODULE_ACCOUNT_SHENFENBANGDING("31", "身份绑定", 2131230831),
  @SerializedName("32")
  MODULE_ACCOUNT_SHEZHI("32", "设置", 2131230832),
  @SerializedName("33")
  MODULE_ACCOUNT_PASSPORT("32", "护照", 2131230827),
  @SerializedName("34")
  MODULE_ACCOUNT_SUGGESTION("34", "意见反馈", 2131231176),
  ;

  private static final Map<String, ServiceType> STRING_MAPPING = new HashMap<>();

  static {
    // Runs after every constant is built, because an enum's constants are initialised before the
    // rest of its statics, so values() is complete here. Keys are toString codes; for example, "9"
    // maps to HOTEL.
    for (ServiceType t : ServiceType.values()) {
      STRING_MAPPING.put(t.toString().toUpperCase(), t);
    }
  }

  private final String mName;
  private final String mValue;
  private final int mDrawableRes;

  /**
   * Arguments come as code, label and drawable, matching the order in each constant above.
   */
  ServiceType(String value, String name, int drawableRes) {
    this.mName = name;
    this.mValue = value;
    this.mDrawableRes = drawableRes;
  }

  public int getDrawableRes() {
    return mDrawableRes;
  }

  public String getName() {
    return mName;
  }

  @Override
  public String toString() {
    return mValue;
  }
}
