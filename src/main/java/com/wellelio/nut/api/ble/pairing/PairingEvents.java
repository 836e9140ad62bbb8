package com.wellelio.nut.api.ble.pairing;

import com.wellelio.nut.api.ble.BleDeviceConnection;

/**
 * Events of the pairing step that follows a GATT connection.
 */
public class PairingEvents {

    public interface PairingCallback {
        /** The tag's services are set up (success) or could not be (the link is then closed). */
        void onConnectionResult(BleDeviceConnection connection, boolean success);
    }
}
