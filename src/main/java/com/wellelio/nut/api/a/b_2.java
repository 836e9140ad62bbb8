package com.wellelio.nut.api.a;

import com.wellelio.nut.api.model.BleDevice;

/**
 * Hears what a connected tag reports.
 */
public interface b_2 {

    /** A button action: BleDevice.ACTION_SINGLE_CLICK, ACTION_DOUBLECLICK or ACTION_LONGCLICK. */
    void c(BleDevice device, int event);

    /** The tag answered a command; code is the first byte of the answer. */
    void d(BleDevice device, int code);

    /** The battery level in percent; code is 0. */
    void a(BleDevice device, int code, int battery);
}
