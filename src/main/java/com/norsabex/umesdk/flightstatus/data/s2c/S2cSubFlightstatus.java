package com.norsabex.umesdk.flightstatus.data.s2c;

import java.io.Serializable;

/**
 * Answer of the follow request: result 0 is followed, -1 failed, -2 already followed; psubid is the subscription id.
 */
public class S2cSubFlightstatus implements Serializable {

    private long result;
    private long psubid;

    public long getResult() {
        return result;
    }

    public long getPsubid() {
        return psubid;
    }
}
