/*
 * Gson-mapped app configuration: update details, base and feature URLs, a service list, a
 * verification message and two ad lists. Fields without @SerializedName (services, showmessage,
 * servicearea) match JSON keys of the same name. HomeConfig declares all of these same keys and
 * adds home-page sections.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

import java.util.List;

public class AppConfig extends BaseModel {
    //升级相关
    @SerializedName("update_ver")
    public String updateVer;
    @SerializedName("update_file")
    public String updateFile;
    /**
     * Kept as the raw string the server sends; nothing here parses it as a number.
     */
    @SerializedName("update_size")
    public String updateSize;
    @SerializedName("update_note")
    public String updateNote;
    @SerializedName("url_app")
    public String appUrl;
    // 基本路径
    @SerializedName("url_basepath")
    public String basePath;
    /**
     * Separate https base path, read alongside basePath; nothing here chooses between them.
     */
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
    public List<ServiceItem> services;
    //验证成功提示后面需要链接
    @SerializedName("verification_success_message")
    public String verificationSuccessMessage;
    @SerializedName("ad_main")
    public List<AdImage> mainAd;
    public String showmessage;
    public String servicearea;
    @SerializedName("ad_top")
    public List<AdImage> topAd;
}
