package com.wellelio.nut.api.a;

import com.wellelio.nut.api.model.BleDevice;

/**
 * Hears the link state of the tags.
 */
public interface ConnectionListener {

    /** The tag is connected and set up (again). */
    void onConnected(BleDevice device);

    /** The tag is disconnected or could not be connected; errorCode is the GATT status. */
    void onDisconnected(BleDevice device, int errorCode);

    /** The smoothed signal strength of a connected tag. */
    void onRssiChanged(BleDevice device, int rssi);
}
