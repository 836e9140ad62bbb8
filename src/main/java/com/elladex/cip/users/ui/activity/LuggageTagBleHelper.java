/*
 * Each call fetches the TagManager again rather than keeping it, then forwards to one of its
 * methods. The listener overloads let a screen attach and detach Bluetooth callbacks without
 * holding the manager.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Context;

import com.ralmebex.App;
import com.wellelio.nut.api.TagManager;
import com.wellelio.nut.api.model.BleDevice;

/**
 * Static shortcuts to the app's luggage-tag manager (TagManager), for screens that do not keep one
 * in a field.
 */
public class LuggageTagBleHelper {

    /**
     * Uses the application context, so this lookup keeps no activity.
     */
    private static TagManager manager() {
        return TagManager.getInstance(App.getAppContext());
    }

    /**
     * False when Bluetooth is off or the device has no Bluetooth adapter.
     */
    public static boolean isBluetoothAvailable(Context context) {
        // BluetoothUnavailableException becomes false, so callers get one answer for both cases.
        try {
            return manager().isBluetoothEnabled(context);
        } catch (com.wellelio.nut.api.ble.b.BluetoothUnavailableException e) {
            return false;
        }
    }

    /**
     * connect and disconnect look the manager up from the caller's context, not from the
     * application context.
     */
    public static void connect(Context context, BleDevice device, boolean autoConnect) {
        TagManager.getInstance(context).connect(device, autoConnect);
    }

    public static void disconnect(Context context, BleDevice device) {
        TagManager.getInstance(context).disconnect(device);
    }

    /**
     * Whether the tag alerts when its link is lost.
     */
    public static void setMonitoring(BleDevice device, boolean enabled) {
        manager().setDisconnectAlert(device, enabled);
    }

    /**
     * The overload is picked at compile time from the listener's declared type; the matching
     * removeListener takes the same type.
     */
    public static void addListener(com.wellelio.nut.api.ServiceBoundListener listener) {
        manager().addServiceBoundListener(listener);
    }

    public static void addListener(com.wellelio.nut.api.a.ConnectionListener listener) {
        manager().addConnectionListener(listener);
    }

    public static void addListener(com.wellelio.nut.api.a.TagEventListener listener) {
        manager().addTagEventListener(listener);
    }

    public static void removeListener(com.wellelio.nut.api.ServiceBoundListener listener) {
        manager().removeServiceBoundListener(listener);
    }

    public static void removeListener(com.wellelio.nut.api.a.ConnectionListener listener) {
        manager().removeConnectionListener(listener);
    }

    public static void removeListener(com.wellelio.nut.api.a.TagEventListener listener) {
        manager().removeTagEventListener(listener);
    }
}
