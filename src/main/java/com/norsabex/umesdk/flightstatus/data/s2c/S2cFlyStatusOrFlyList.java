package com.norsabex.umesdk.flightstatus.data.s2c;

import java.io.Serializable;

/**
 * Answer of the flight query: ptype "1" is a flight status, the legs come in s2cFlightStatusReturnForSDKList and are copied into pflystatus for the pages.
 */
public class S2cFlyStatusOrFlyList implements Serializable {

    private String ptype;
    private S2cSearchFlyByCode[] pflystatus;
    private S2cSearchFlyByCode[] s2cFlightStatusReturnForSDKList;

    public String getPtype() {
        return ptype;
    }

    public S2cSearchFlyByCode[] getPflystatus() {
        return pflystatus;
    }

    public void setPflystatus(S2cSearchFlyByCode[] pflystatus) {
        this.pflystatus = pflystatus;
    }

    public S2cSearchFlyByCode[] getS2cFlightStatusReturnForSDKList() {
        return s2cFlightStatusReturnForSDKList;
    }
}
