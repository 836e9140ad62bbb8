package com.elladex.cip.users.ui.activity;

import android.content.Context;

import com.ralmebex.App;
import com.wellelio.nut.api.b_2;
import com.wellelio.nut.api.model.BleDevice;

/**
 * Static shortcuts to the app's luggage-tag manager (b_2), for screens that do not keep one in a
 * field.
 */
public class LuggageTagBleHelper {

    private static b_2 manager() {
        return b_2.a(App.getAppContext());
    }

    /**
     * False when Bluetooth is off or the device has no Bluetooth adapter.
     */
    public static boolean isBluetoothAvailable(Context context) {
        try {
            return manager().b(context);
        } catch (com.wellelio.nut.api.ble.b.BluetoothUnavailableException e) {
            return false;
        }
    }

    public static void connect(Context context, BleDevice device, boolean autoConnect) {
        b_2.a(context).connect(device, autoConnect);
    }

    public static void disconnect(Context context, BleDevice device) {
        b_2.a(context).disconnect(device);
    }

    /**
     * Whether the tag alerts when its link is lost.
     */
    public static void setMonitoring(BleDevice device, boolean enabled) {
        manager().setDisconnectAlert(device, enabled);
    }

    public static void addListener(com.wellelio.nut.api.ServiceBoundListener listener) {
        manager().a(listener);
    }

    public static void addListener(com.wellelio.nut.api.a.ConnectionListener listener) {
        manager().a(listener);
    }

    public static void addListener(com.wellelio.nut.api.a.TagEventListener listener) {
        manager().a(listener);
    }

    public static void removeListener(com.wellelio.nut.api.ServiceBoundListener listener) {
        manager().b(listener);
    }

    public static void removeListener(com.wellelio.nut.api.a.ConnectionListener listener) {
        manager().b(listener);
    }

    public static void removeListener(com.wellelio.nut.api.a.TagEventListener listener) {
        manager().b(listener);
    }
}
