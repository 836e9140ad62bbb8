package com.norsabex.umesdk.flightstatus.data.c2s;

/**
 * Parameters of the airport departures/arrivals request (service 300351): type -1 is all, page counts from 0.
 */
public class C2sAirportInOut {

    private String airPort;
    private int type;
    private int page;
    private String timeFilter;

    public void setAirPort(String airPort) {
        this.airPort = airPort;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTimeFilter(String timeFilter) {
        this.timeFilter = timeFilter;
    }
}
