/*
 * Gson-mapped lounge or service-area record. It holds airport and location details, descriptive
 * text, up to five image fields, nested facility and set-info lists, and sale price fields. Three
 * helpers turn the raw values into display text: getMaxQty parses the string quantity. isoPrice
 * always formats the sale price, while isoPrePrice shows the original price only when it marks a
 * real reduction. HomeConfig reuses this type for its before and after area lists.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

import java.util.List;

public class AirportLounge extends BaseModel {
    @SerializedName("AirlineCompany")
    public String AirlineCompany;
    @SerializedName("Lounge_Address")
    public String loungeAddress;
    @SerializedName("Lounge_Desc")
    public String loungeDesc;
    public String service;

    /**
     * Non-static inner class, so building one outside deserialization needs an enclosing
     * AirportLounge instance.
     */
    public class Facility extends BaseModel {
        @SerializedName("FacilitiesImage")
        public String FacilitiesImage;
        @SerializedName("FacilitiesName")
        public String FacilitiesName;
    }

    @SerializedName("FacilitiesData")
    public List<Facility> FacilitiesData;
    @SerializedName("Image")
    public String image;
    @SerializedName("Image2")
    public String image2;
    @SerializedName("Image3")
    public String image3;
    @SerializedName("Image4")
    public String image4;

    @SerializedName("Image5")
    public String image5;
    /**
     * Quantity arrives as text; getMaxQty is the parsed view of it.
     */
    @SerializedName("max_sale_qty")
    public String maxQty;

    @SerializedName("Airport_id")
    public String airportId;
    @SerializedName("Airport_Name")
    public String airportName;
    @SerializedName("Airport_Terminal")
    public String airportTerminal;
    @SerializedName("Recently_gate")
    public String recentlyGate;
    @SerializedName("Departure_Port")
    public String departurePort;
    @SerializedName("Facilities")
    public String facilities;
    @SerializedName("Regulations")
    public String regulations;
    @SerializedName("Region")
    public String region;
    @SerializedName("Hours_section")
    public String hoursSection;
    @SerializedName("RemarkNotice")
    public String RemarkNotice;
    @SerializedName("AirPortRemarkNotice")
    public String AirPortRemarkNotice;
    @SerializedName("ShowGuide")
    public String ShowGuide;
    @SerializedName("GuideImage")
    public String GuideImage;
    @SerializedName("FoodExperience")
    public String FoodExperience;
    @SerializedName("ShowType")
    public String ShowType;
    @SerializedName("SetinfoData")
    public List<SetInfo> SetinfoData;
    @SerializedName("enabled")
    public int enabled;


    /**
     * The area_* keys, poi and price fields describe the sellable area; area_id maps to id.
     */
    @SerializedName("area_id")
    public String id;
    @SerializedName("poi_id")
    public String poiId;
    @SerializedName("poi_name")
    public String poiName;
    @SerializedName("buy_once")
    public String buyOnce;
    @SerializedName("building_id")
    public String buildingId;
    @SerializedName("floor")
    public String floor;
    @SerializedName("area_type")
    public String areaType;
    @SerializedName("area_name")
    public String areaName;
    @SerializedName("line_code")
    public String lineCode;
    @SerializedName("card_code")
    public String cardCode;
    @SerializedName("card_name")
    public String cardName;
    /**
     * Both prices are primitive doubles, so missing keys leave 0.0, which isoPrePrice treats as
     * "no original price".
     */
    @SerializedName("price")
    public double price;
    @SerializedName("yuan_price")
    public double originalPrice;
    @SerializedName("point_x")
    public String pointX;
    @SerializedName("point_y")
    public String pointY;
    @SerializedName("services")
    public String services;
    @SerializedName("international")
    public String international;

    /**
     * Integer.valueOf parses maxQty; null or non-numeric text throws NumberFormatException, so
     * call only when max_sale_qty is present.
     */
    public int getMaxQty() {
        return Integer.valueOf(maxQty);
    }

    /**
     * Returns the original price with two decimals only when it is non-zero and above the sale
     * price. For example, price 88 and originalPrice 128 give "128.00". Price 128 with
     * originalPrice 128 gives "", and so does any originalPrice of 0.
     */
    public String isoPrePrice() {
        if (price >= originalPrice || originalPrice == 0) {
            return "";
        } else {
            // String.format uses the default locale, so the decimal separator follows the device
            // settings.
            return String.format("%.2f", originalPrice);
        }
    }

    /**
     * Always formats, with no zero check: price 88 gives "88.00", and an absent price gives
     * "0.00".
     */
    public String isoPrice() {
        return String.format("%.2f", price);
    }

    /**
     * Groups a translated name, opening time and image with a list of title/value detail rows.
     */
    public class SetInfo extends BaseModel {
        @SerializedName("TranslatesName")
        public String TranslatesName;
        @SerializedName("OpeningTime")
        public String OpeningTime;
        @SerializedName("TranslateImageUrl")
        public String TranslateImageUrl;
        @SerializedName("SetInfoDetail")
        public List<SetInfoDetail> SetInfoDetail;

    }

    /**
     * One title/value row shown under a SetInfo.
     */
    public class SetInfoDetail extends BaseModel {
        @SerializedName("Title")
        public String Title;
        @SerializedName("Value")
        public String Value;

    }

}
