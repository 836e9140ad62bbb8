package com.norsabex.umesdk.flightstatus.data.c2s;

/**
 * Parameters of the airport page request (service 200350).
 */
public class C2sAiportHome {

    private String airPort;

    public void setAirPort(String airPort) {
        this.airPort = airPort;
    }
}
