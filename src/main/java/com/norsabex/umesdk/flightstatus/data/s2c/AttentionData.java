/*
 * Serializable record of one followed flight. Tools keeps a list of these as JSON in the SDK's
 * preferences, appends new ones and removes them by subId.
 */
package com.norsabex.umesdk.flightstatus.data.s2c;

import java.io.Serializable;

/**
 * A followed flight as kept on the device: departure and arrival codes, date, flight number, and the subscription id the server gave.
 */
public class AttentionData implements Serializable {

    private String pcity1;
    private String pcity2;
    private String pdate1;
    private String pflycode;
    /**
     * A primitive long, so a record stored without it reads back as 0. Tools.removeAttention
     * deletes every record whose subId matches, duplicates included.
     */
    private long subId;
    private String sessionId;

    public String getPcity1() {
        return pcity1;
    }

    public void setPcity1(String pcity1) {
        this.pcity1 = pcity1;
    }

    public String getPcity2() {
        return pcity2;
    }

    public void setPcity2(String pcity2) {
        this.pcity2 = pcity2;
    }

    public String getPdate1() {
        return pdate1;
    }

    public void setPdate1(String pdate1) {
        this.pdate1 = pdate1;
    }

    public String getPflycode() {
        return pflycode;
    }

    public void setPflycode(String pflycode) {
        this.pflycode = pflycode;
    }

    public long getSubId() {
        return subId;
    }

    public void setSubId(long subId) {
        this.subId = subId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
