package com.wellelio.nut.api.ble.listener;

import com.wellelio.nut.api.ble.BleDeviceConnection;

/**
 * What a connected tag reports by itself: a button action and its battery level.
 */
public interface BleEventListener {

    /** action: BleDevice.ACTION_SINGLE_CLICK, ACTION_DOUBLECLICK or ACTION_LONGCLICK. */
    void onRemoteAction(BleDeviceConnection connection, byte action);

    /** level in percent. */
    void onBatteryLevel(BleDeviceConnection connection, int level);
}
