package com.wellelio.nut.api.ble.rssi;

import java.util.HashMap;
import java.util.Map;

/**
 * Smooths RSSI readings per device address: each new reading moves the kept value a quarter of
 * the way towards it, so single outliers do not make the distance jump.
 */
public class RssiTracker {

    private final Map<String, Long> values = new HashMap<>();

    /** Adds a reading for address and returns the smoothed value (the reading itself at first). */
    public synchronized Long update(String address, int rssi) {
        Long last = values.get(address);
        Long value = (last == null) ? Long.valueOf(rssi) : Long.valueOf(Math.round(last + (rssi - last) / 4.0));
        values.put(address, value);
        return value;
    }
}
