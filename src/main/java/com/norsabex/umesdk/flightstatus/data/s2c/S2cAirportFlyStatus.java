package com.norsabex.umesdk.flightstatus.data.s2c;

import java.io.Serializable;

/**
 * Answer of the airport departures/arrivals request: one page of flight legs.
 */
public class S2cAirportFlyStatus implements Serializable {

    private int page;
    private S2cSearchFlyByCode[] pflystatus;
}
