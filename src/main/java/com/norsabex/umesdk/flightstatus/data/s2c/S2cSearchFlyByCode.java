/*
 * Read-only flight leg filled only by deserialization, since the class has getters and no setters.
 * FlightListActivity copies arrays of these into S2cFlyStatusOrFlyList, and the page reads them as
 * JSON.
 */
package com.norsabex.umesdk.flightstatus.data.s2c;

import java.io.Serializable;

/**
 * One flight leg: flight number, airline name, date, departure and arrival airport codes and planned times.
 */
public class S2cSearchFlyByCode implements Serializable {

    private String pflycode;
    private String pname;
    private String pdate1;
    private String pairport1;
    private String pairport2;
    private String pplantime1;
    private String pplantime2;

    public String getPflycode() {
        return pflycode;
    }

    public String getPname() {
        return pname;
    }

    public String getPdate1() {
        return pdate1;
    }

    public String getPairport1() {
        return pairport1;
    }

    public String getPairport2() {
        return pairport2;
    }

    public String getPplantime1() {
        return pplantime1;
    }

    public String getPplantime2() {
        return pplantime2;
    }
}
