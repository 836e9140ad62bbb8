package com.norsabex.umesdk.flightstatus.data.s2c;

import java.io.Serializable;

/**
 * Answer of the unfollow request: result 0 is done.
 */
public class S2cCancelSubFs implements Serializable {

    private int result;

    public int getResult() {
        return result;
    }
}
