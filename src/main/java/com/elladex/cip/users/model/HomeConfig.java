/*
 * Gson-mapped home-page configuration. It declares every key AppConfig has, namely update info,
 * URLs, services, verification message and ads. On top of those it adds a default display hint,
 * activity and recommendation items, and two AirportLounge lists. Fields without @SerializedName
 * map by their own names.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

import java.util.List;

public class HomeConfig extends BaseModel {

    // Android 升级相关
    //升级相关
    @SerializedName("update_ver")
    public String updateVer;
    @SerializedName("update_file")
    public String updateFile;
    @SerializedName("update_size")
    public String updateSize;
    @SerializedName("update_note")
    public String updateNote;
    // url 相关
    @SerializedName("url_app")
    public String appUrl;
    @SerializedName("url_basepath")
    public String basePath;// 基本路径
    @SerializedName("url_basepath_https")
    public String urlBasepathHttps;
    @SerializedName("url_upfile")
    public String urlUpfile;
    @SerializedName("url_airport")
    public String urlAirport;
    @SerializedName("url_airportAdd")

    public String url_airportAdd;
    @SerializedName("url_help")
    public String urlHelp;
    @SerializedName("url_agreement")
    public String urlAgreement;
    // 服务手册
    public List<ServiceItem> services;
    //微信 那边验证成功提示后面需要链接
    @SerializedName("verification_success_message")
    public String verificationSuccessMessage;
    // 主页 中间滚动版
    @SerializedName("ad_main")
    public List<AdImage> mainAd;
    // 推荐栏
    @SerializedName("ad_top")
    public List<AdImage> topAd;
    public String servicearea;
    public String showmessage;

    // 供主页自定义排序参考
    @SerializedName("default_display")
    public String default_display;

    @SerializedName("activityModule")
    public List<ActivityItem> activityModule;
    @SerializedName("recommend")
    public List<ActivityItem> recommend;

    /**
     * Both area lists reuse AirportLounge, so its price and formatting helpers apply to each
     * entry.
     */
    @SerializedName("beforArea")
    public List<AirportLounge> beforArea;
    @SerializedName("afterArea")
    public List<AirportLounge> afterArea;
}
