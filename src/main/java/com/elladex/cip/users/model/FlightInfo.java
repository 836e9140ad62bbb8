/*
 * One flight record bound field by field to its JSON keys: flight number, share data, carrier,
 * departure and arrival places with codes and timezones, several sets of times, states, stop and
 * push flags and airports. Every value, including the times and flags, is a String, so callers
 * must parse as needed.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

public class FlightInfo extends BaseModel {
    @SerializedName("ID")
    public String ID;
    @SerializedName("FlightNo")
    public String FlightNo;
    @SerializedName("ShareFlag")
    public String ShareFlag;
    @SerializedName("ShareFlightNo")
    public String ShareFlightNo;
    @SerializedName("FlightCompany")
    public String FlightCompany;
    @SerializedName("FlightDep")
    public String FlightDep;
    @SerializedName("FlightDepcode")
    public String FlightDepcode;
    @SerializedName("FlightArr")
    public String FlightArr;
    @SerializedName("FlightArrcode")
    public String FlightArrcode;
    /**
     * Origin and destination timezones come as separate strings beside the times, and nothing here
     * applies them.
     */
    @SerializedName("org_timezone")
    public String org_timezone;
    @SerializedName("dst_timezone")
    public String dst_timezone;
    /**
     * Each direction has plain, Plan, Ready and Show time variants, each under its own key, so
     * filling one never fills another.
     */
    @SerializedName("FlightDeptimeDate")
    public String FlightDeptimeDate;
    @SerializedName("FlightArrtimeDate")
    public String FlightArrtimeDate;
    @SerializedName("FlightDeptimePlanDate")
    public String FlightDeptimePlanDate;
    @SerializedName("FlightArrtimePlanDate")
    public String FlightArrtimePlanDate;
    @SerializedName("FlightDeptimeReadyDate")
    public String FlightDeptimeReadyDate;
    @SerializedName("FlightArrtimeReadyDate")
    public String FlightArrtimeReadyDate;
    @SerializedName("FlightShowDeptimeDate")
    public String FlightShowDeptimeDate;
    @SerializedName("FlightShowArrtimeDate")
    public String FlightShowArrtimeDate;
    @SerializedName("BoardState")
    public String BoardState;
    @SerializedName("FlightState")
    public String FlightState;
    @SerializedName("StopFlag")
    public String StopFlag;
    @SerializedName("IsPush")
    public String IsPush;
    /**
     * fcategory and flightAlertStatus use lowercase keys unlike the rest; the annotation strings,
     * not the Java names, must match the JSON.
     */
    @SerializedName("fcategory")
    public String fcategory;
    @SerializedName("FlightDepAirport")
    public String FlightDepAirport;
    @SerializedName("FlightArrAirport")
    public String FlightArrAirport;
    @SerializedName("flightAlertStatus")
    public String flightAlertStatus;

}
