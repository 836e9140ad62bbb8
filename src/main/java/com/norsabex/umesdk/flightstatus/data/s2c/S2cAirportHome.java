package com.norsabex.umesdk.flightstatus.data.s2c;

import java.io.Serializable;

/**
 * Answer of the airport page request: the airport code and name.
 */
public class S2cAirportHome implements Serializable {

    private String pairport;
    private String pname;
}
