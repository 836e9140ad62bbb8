package com.wellelio.nut.api.a;

import com.wellelio.nut.api.model.BleDevice;

/**
 * Hears the tags a scan finds (TagManager.startScan() starts one).
 */
public interface ScanListener {

    /** A tag was seen; the same tag comes again with each new signal strength. */
    void onTagFound(BleDevice device);
}
