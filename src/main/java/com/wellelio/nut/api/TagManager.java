/*
 * Acts as the single in-process client of BleService. The constructor binds the service, and once
 * it connects, a register message carrying replyMessenger tells the service where to send its
 * reports. Commands go out through send as Message codes with a Bundle keyed by device_id. Replies
 * arrive on a main-thread handler and go through onServiceMessage, which looks the device up in
 * the devices cache and passes it to the matching listener list. While service is null every
 * command is dropped silently.
 */
package com.wellelio.nut.api;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.wellelio.nut.api.ble.BleService;
import com.wellelio.nut.api.ble.util.BleAddressUtils;
import com.wellelio.nut.api.model.BleDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's side of the tag service: one instance per process (getInstance(Context)), bound to
 * BleService and talking to it by Messenger. It passes the service's reports on to the listeners on
 * the main thread and remembers each tag seen, by device id.
 */
public class TagManager {

    /**
     * Created lazily under the class lock by getInstance and never cleared; nothing here unbinds
     * the service.
     */
    private static TagManager instance;

    private final Context context;
    /**
     * Null until onServiceConnected, and again after onServiceDisconnected or a failed send.
     */
    private Messenger service;
    private final Messenger replyMessenger;
    /**
     * Filled by connect and by any report for an unknown id, so listeners get the same object for
     * a tag each time.
     */
    private final Map<String, BleDevice> devices = new HashMap<>();

    private final List<ServiceBoundListener> boundListeners = new ArrayList<>();
    private final List<com.wellelio.nut.api.a.ConnectionListener> connectionListeners = new ArrayList<>();
    private final List<com.wellelio.nut.api.a.TagEventListener> eventListeners = new ArrayList<>();
    private final List<com.wellelio.nut.api.a.ScanListener> scanListeners = new ArrayList<>();

    /** The manager; the first call binds the service. */
    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) {
            // Holds the application context rather than the caller's, so the long-lived singleton
            // does not keep an Activity alive. It falls back to the given context when there is
            // none.
            instance = new TagManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    private TagManager(Context context) {
        this.context = context;
        // Bound to the main looper, so onServiceMessage and every listener callback run on the
        // main thread.
        replyMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                onServiceMessage(msg);
            }
        });
        context.bindService(new Intent(context, BleService.class), connection, Context.BIND_AUTO_CREATE);
    }

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = new Messenger(binder);
            // Code 1 carries replyMessenger as replyTo, the Messenger that the service's reports
            // come back to.
            Message register = Message.obtain(null, 1);
            register.replyTo = replyMessenger;
            send(register);
            // Iterates a copy, so a listener may remove itself from inside onServiceBound.
            for (ServiceBoundListener listener : new ArrayList<>(boundListeners)) {
                listener.onServiceBound();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    public void addServiceBoundListener(ServiceBoundListener listener) {
        // A listener already present is ignored and not told again. A new one is told at once if
        // the service is already bound.
        if (!boundListeners.contains(listener)) {
            boundListeners.add(listener);
            if (service != null) {
                listener.onServiceBound();
            }
        }
    }

    public void removeServiceBoundListener(ServiceBoundListener listener) {
        boundListeners.remove(listener);
    }

    public void addConnectionListener(com.wellelio.nut.api.a.ConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(com.wellelio.nut.api.a.ConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public void addTagEventListener(com.wellelio.nut.api.a.TagEventListener listener) {
        if (!eventListeners.contains(listener)) {
            eventListeners.add(listener);
        }
    }

    public void removeTagEventListener(com.wellelio.nut.api.a.TagEventListener listener) {
        eventListeners.remove(listener);
    }

    public void addScanListener(com.wellelio.nut.api.a.ScanListener listener) {
        if (!scanListeners.contains(listener)) {
            scanListeners.add(listener);
        }
    }

    public void removeScanListener(com.wellelio.nut.api.a.ScanListener listener) {
        scanListeners.remove(listener);
    }

    /**
     * Whether Bluetooth is on.
     *
     * @throws com.wellelio.nut.api.ble.b.BluetoothUnavailableException when the device has no Bluetooth adapter
     */
    public boolean isBluetoothEnabled(Context context) throws com.wellelio.nut.api.ble.b.BluetoothUnavailableException {
        // getSystemService can return null, and getAdapter returns null on hardware without
        // Bluetooth. Both cases throw rather than return false.
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null) {
            throw new com.wellelio.nut.api.ble.b.BluetoothUnavailableException("Bluetooth is not available");
        }
        return adapter.isEnabled();
    }

    /** Starts a scan that reports every tag seen to the scan listeners (for up to 2 minutes). */
    public void startScan() {
        Bundle data = new Bundle();
        // Code 4 with single_scan_enable true starts the scan; stopScan sends the same code with
        // false.
        data.putBoolean("single_scan_enable", true);
        send(4, data);
    }

    /** Ends that scan; the service goes back to its own background scans. */
    public void stopScan() {
        Bundle data = new Bundle();
        data.putBoolean("single_scan_enable", false);
        send(4, data);
    }

    /** Connects a tag; with autoConnect the link is made again when it is lost. */
    public void connect(BleDevice device, boolean autoConnect) {
        // Caches the caller's object first, so later reports for this id update and pass on this
        // same instance.
        devices.put(device.id, device);
        Bundle data = deviceData(device);
        data.putBoolean("is_auto", autoConnect);
        send(7, data);
    }

    /** Disconnects a tag and stops tracking it. */
    public void disconnect(BleDevice device) {
        send(23, deviceData(device));
    }

    /** Whether a connected tag alerts when the link is lost. */
    public void setDisconnectAlert(BleDevice device, boolean enabled) {
        Bundle data = deviceData(device);
        data.putBoolean("open_disconnect_alert", enabled);
        send(17, data);
    }

    private static Bundle deviceData(BleDevice device) {
        Bundle data = new Bundle();
        data.putString("device_id", device.id);
        return data;
    }

    private void send(int what, Bundle data) {
        Message msg = Message.obtain(null, what);
        msg.setData(data);
        send(msg);
    }

    private void send(Message msg) {
        // Before the first bind, or while unbound, the message is simply not sent and the caller
        // is not told.
        if (service != null) {
            try {
                service.send(msg);
            } catch (RemoteException e) {
                // Clearing service makes every later send a no-op until onServiceConnected sets it
                // again.
                service = null;
            }
        }
    }

    private BleDevice device(Bundle data) {
        String deviceId = data.getString("device_id");
        BleDevice device = devices.get(deviceId);
        if (device == null) {
            // For an id not seen before, builds a device whose address comes from the id read as a
            // decimal long. Long.parseLong throws NumberFormatException for any other id. The new
            // device is cached like the rest.
            device = new BleDevice("nut", BleAddressUtils.toAddress(Long.parseLong(deviceId)), 0, deviceId, 0);
            devices.put(deviceId, device);
        }
        return device;
    }

    private void onServiceMessage(Message msg) {
        Bundle data = msg.getData();
        // Messages with no Bundle or no device_id are dropped before their code is looked at.
        // device() relies on this check, since it parses the id.
        if (data == null || data.getString("device_id") == null) {
            return;
        }
        BleDevice device;
        switch (msg.what) {
            // Scan report: name, rssi and product_id overwrite the cached device's fields before
            // listeners get it. Bundle.getInt gives 0 for a missing key.
            case 11:
                device = device(data);
                device.name = data.getString("name");
                device.rssi = data.getInt("rssi");
                device.productId = data.getInt("product_id");
                for (com.wellelio.nut.api.a.ScanListener listener : new ArrayList<>(scanListeners)) {
                    listener.onTagFound(device);
                }
                break;
            case 13:
                device = device(data);
                // Only -2 counts as connected. Any other connect_state, including a missing one
                // read as 0, is reported as a disconnect with pair_state_error as the code.
                boolean connected = data.getInt("connect_state") == -2;
                for (com.wellelio.nut.api.a.ConnectionListener listener : new ArrayList<>(connectionListeners)) {
                    if (connected) {
                        listener.onConnected(device);
                    } else {
                        listener.onDisconnected(device, data.getInt("pair_state_error"));
                    }
                }
                break;
            case 9:
                device = device(data);
                // The stored rssi is updated first, so the device object and the rssi argument
                // agree.
                device.rssi = data.getInt("rssi");
                for (com.wellelio.nut.api.a.ConnectionListener listener : new ArrayList<>(connectionListeners)) {
                    listener.onRssiChanged(device, device.rssi);
                }
                break;
            case 15:
                device = device(data);
                for (com.wellelio.nut.api.a.TagEventListener listener : new ArrayList<>(eventListeners)) {
                    // Battery reports always pass 0 as code.
                    listener.onBatteryLevel(device, 0, data.getInt("battery"));
                }
                break;
            case 16:
                device = device(data);
                for (com.wellelio.nut.api.a.TagEventListener listener : new ArrayList<>(eventListeners)) {
                    // getByte returns 0 when action is absent, and the byte widens to an int with
                    // its sign.
                    listener.onButtonEvent(device, data.getByte("action"));
                }
                break;
            case 22:
                device = device(data);
                byte[] response = data.getByteArray("response");
                for (com.wellelio.nut.api.a.TagEventListener listener : new ArrayList<>(eventListeners)) {
                    // Only the first byte is passed, sign-extended, so a response starting 0xFF
                    // reaches listeners as -1. A missing or empty response gives 0.
                    listener.onCommandResponse(device, response == null || response.length == 0 ? 0 : response[0]);
                }
                break;
            // Codes not listed are ignored, after the device_id check above.
            default:
                break;
        }
    }
}
