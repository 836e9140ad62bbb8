/*
 * Gson model of a valet parking order. It holds order and payment numbers, a fetch code, the car
 * number and customer details, and matching in and out fields for terminal, airport, flight,
 * planned and actual times, address, and in_des and out_des name, mobile and photo. Most fields
 * map snake_case JSON keys to camelCase names.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

public class ValetOrder extends BaseModel {

    @SerializedName("order_no")
    public String orderNo;

    @SerializedName("payment_time")
    public String paymentTime;

    @SerializedName("payment_no")
    public String paymentNo;

    @SerializedName("fetch_code")
    public String fetchCode;

    @SerializedName("car_no")
    public String carNo;

    @SerializedName("cus_name")
    public String cusName;

    @SerializedName("cus_mobile")
    public String cusMobile;

    @SerializedName("in_des_mobile")
    public String inDesMobile;

    @SerializedName("in_des_name")
    public String inDesName;

    @SerializedName("out_des_mobile")
    public String outDesMobile;

    @SerializedName("out_des_name")
    public String outDesName;

    @SerializedName("out_terminal")
    public String outTerminal;

    @SerializedName("in_flight_time")
    public String inFlightTime;

    /**
     * Has no SerializedName, so Gson reads the JSON key "status" into the order status type.
     */
    public com.elladex.cip.users.model.category.TaxiOrderStatus status;

    @SerializedName("in_terminal")
    public String inTerminal;

    @SerializedName("out_plan_time")
    public String outPlanTime;

    @SerializedName("out_addr")
    public String outAddr;

    @SerializedName("out_flight_no")
    public String outFlightNo;

    @SerializedName("in_airport_name")
    public String inAirportName;

    @SerializedName("out_des_photo")
    public String outDesPhoto;

    @SerializedName("car_front_photo")
    public String carFrontPhoto;

    @SerializedName("car_dashboard_photo")
    public String carDashboardPhoto;

    @SerializedName("in_des_photo")
    public String inDesPhoto;

    @SerializedName("in_time")
    public String inTime;

    @SerializedName("in_airport")
    public String inAirport;

    /**
     * Latitude and longitude are kept as unparsed strings.
     */
    public String latitude;

    public String longitude;

    /**
     * Held as a whole number, unlike fee below, which stays as text.
     */
    public long payment;

    public String comment;

    @SerializedName("out_flight_time")
    public String outFlightTime;

    @SerializedName("in_plan_time")
    public String inPlanTime;

    @SerializedName("in_addr")
    public String inAddr;

    @SerializedName("out_time")
    public String outTime;

    @SerializedName("in_flight_no")
    public String inFlightNo;

    public String fee;

    /**
     * Nested Airport object read from the JSON key "airport".
     */
    public Airport airport;

    @SerializedName("membership_id")
    public String membershipId;
}
