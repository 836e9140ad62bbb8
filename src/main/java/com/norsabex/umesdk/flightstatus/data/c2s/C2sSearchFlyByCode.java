package com.norsabex.umesdk.flightstatus.data.c2s;

/**
 * Parameters of the flight query (service 300027): flight number, date, and departure and arrival codes.
 */
public class C2sSearchFlyByCode {

    private String rflycode;
    private String rdate;
    private String rstartcity;
    private String rendcity;

    public void setRflycode(String rflycode) {
        this.rflycode = rflycode;
    }

    public void setRdate(String rdate) {
        this.rdate = rdate;
    }

    public void setRstartcity(String rstartcity) {
        this.rstartcity = rstartcity;
    }

    public void setRendcity(String rendcity) {
        this.rendcity = rendcity;
    }
}
