package com.wellelio.nut.api.a;

import com.wellelio.nut.api.model.BleDevice;

/**
 * Hears what a connected tag reports.
 */
public interface TagEventListener {

    /** A button action: BleDevice.ACTION_SINGLE_CLICK, ACTION_DOUBLECLICK or ACTION_LONGCLICK. */
    void onButtonEvent(BleDevice device, int event);

    /** The tag answered a command; code is the first byte of the answer. */
    void onCommandResponse(BleDevice device, int code);

    /** The battery level in percent; code is 0. */
    void onBatteryLevel(BleDevice device, int code, int battery);
}
