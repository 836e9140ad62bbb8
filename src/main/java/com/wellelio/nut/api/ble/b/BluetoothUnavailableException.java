package com.wellelio.nut.api.ble.b;

/**
 * Thrown when the device has no Bluetooth adapter, so tags cannot be used at all.
 */
public class BluetoothUnavailableException extends Exception {

    public BluetoothUnavailableException(String message) {
        super(message);
    }
}
