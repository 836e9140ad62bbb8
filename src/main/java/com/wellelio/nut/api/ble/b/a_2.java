package com.wellelio.nut.api.ble.b;

/**
 * Thrown when the device has no Bluetooth adapter, so tags cannot be used at all.
 */
public class a_2 extends Exception {

    public a_2(String message) {
        super(message);
    }
}
