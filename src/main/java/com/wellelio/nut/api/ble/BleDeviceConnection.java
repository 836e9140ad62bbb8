package com.wellelio.nut.api.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.wellelio.nut.api.ble.listener.BleEventListener;
import com.wellelio.nut.api.ble.pairing.PairingHandler;

import java.util.UUID;

/**
 * The GATT link to one tag. All GATT callbacks are passed on on the main thread, so BleService
 * sees them in the same order as its own messages.
 * <p>
 * connect_state values: 0 disconnected, -1 connecting, -2 connected and set up, -3 being
 * disconnected.
 * <p>
 * A lost link is made again while waitingReconnect is set, unless autoConnect is off or the user
 * disconnected. The tag's data characteristic notifies three kinds of values: {0x01, action} is a button action,
 * a value of 12 bytes or more is raw sensor data (getRawData), anything else is the answer to a
 * command. The call and the disconnect alert use the standard Immediate Alert and Link Loss
 * services, the battery level the standard Battery service.
 */
public class BleDeviceConnection {

    public static final UUID SERVICE_NUT = uuid16(0xFFE0);
    public static final UUID CHAR_NUT_DATA = uuid16(0xFFE1);
    public static final UUID SERVICE_BATTERY = uuid16(0x180F);
    public static final UUID CHAR_BATTERY_LEVEL = uuid16(0x2A19);
    public static final UUID SERVICE_IMMEDIATE_ALERT = uuid16(0x1802);
    public static final UUID SERVICE_LINK_LOSS = uuid16(0x1803);
    public static final UUID CHAR_ALERT_LEVEL = uuid16(0x2A06);
    public static final UUID DESCRIPTOR_CCCD = uuid16(0x2902);

    private static final long RSSI_INTERVAL = 2000L;

    public interface ConnectionCallback {
        void onConnectStateChanged(BleDeviceConnection connection, int newState, int status);

        void onConnectionResult(BleDeviceConnection connection, boolean success);
    }

    public interface DataCallback {
        /** Raw sensor data arrived; read it with getRawData(). */
        void onDataReceived(BleDeviceConnection connection);

        /** The tag answered a command. */
        void onResponse(BleDeviceConnection connection, byte[] rsp);
    }

    public interface DisconnectListener {
        void onResult(BleDeviceConnection conn, boolean disconnected);
    }

    public interface RssiListener {
        void onRssiRead(int rssi);
    }

    private final Context context;
    private final BluetoothDevice device;
    private ConnectionCallback callback;
    private DataCallback dataCallback;
    private BleEventListener eventListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BluetoothGatt gatt;
    private PairingHandler pairingHandler;
    private DisconnectListener disconnectListener;
    private RssiListener rssiListener;

    private int connectState = 0;
    private boolean autoConnect;
    private boolean manualDisconnect;
    private boolean waitingReconnect;
    private boolean pairing;
    private boolean pairReported;
    private boolean disconnectAlert;
    private byte[] rawData;

    /**
     * callback also gets the raw data and the tag's events when it implements DataCallback or
     * BleEventListener.
     */
    public BleDeviceConnection(Context context, BluetoothDevice device, boolean autoConnect,
                               ConnectionCallback callback) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.device = device;
        this.autoConnect = autoConnect;
        this.callback = callback;
        if (callback instanceof DataCallback) {
            dataCallback = (DataCallback) callback;
        }
        if (callback instanceof BleEventListener) {
            eventListener = (BleEventListener) callback;
        }
    }

    private static UUID uuid16(int value) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", value));
    }

    /**
     * Opens the GATT link; handler sets the tag up once its services are known. A tag never set
     * up before is pairing until the result is reported.
     */
    public void connect(Context context, PairingHandler handler) {
        pairingHandler = handler;
        pairing = !pairReported;
        connectState = -1;
        if (gatt != null && gatt.connect()) {
            return;
        }
        gatt = device.connectGatt(context, false, gattCallback);
    }

    /** Asks the tag to drop the link; listener hears when it is down. */
    public void disconnect(DisconnectListener listener) {
        disconnectListener = listener;
        if (gatt == null || connectState == 0) {
            disconnectListener = null;
            listener.onResult(this, true);
            return;
        }
        connectState = -3;
        gatt.disconnect();
    }

    /**
     * Drops and closes the link at once. With notify, a link that was not down yet is reported
     * as disconnected with status.
     */
    public void close(boolean notify, int status) {
        boolean wasUp = connectState != 0;
        stopRssi();
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        connectState = 0;
        if (notify && wasUp && callback != null) {
            callback.onConnectStateChanged(this, BluetoothProfile.STATE_DISCONNECTED, status);
        }
    }

    /** A connect that failed with status 133: the GATT client is closed so the next try opens anew. */
    public void onConnectError() {
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
    }

    public void onDisconnected() {
        connectState = 0;
        stopRssi();
    }

    /** Ends a pairing in progress and forgets the last data. */
    public void reset() {
        pairing = false;
        rawData = null;
        stopRssi();
    }

    /** Lets go of every callback and listener. */
    public void release() {
        callback = null;
        dataCallback = null;
        eventListener = null;
        disconnectListener = null;
        rssiListener = null;
        pairingHandler = null;
    }

    /** True when the link was lost without the user asking, and it should be made again. */
    public boolean canReconnect() {
        return autoConnect && waitingReconnect && !manualDisconnect && connectState == 0;
    }

    public int getConnectState() {
        return connectState;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public byte[] getRawData() {
        return rawData;
    }

    public boolean isPairing() {
        return pairing;
    }

    public boolean isPairReported() {
        return pairReported;
    }

    /** Called by the PairingHandler before the result is reported. */
    public void onPairingFinished(boolean success) {
        if (success) {
            connectState = -2;
            waitingReconnect = false;
            writeAlertLevel(SERVICE_LINK_LOSS, disconnectAlert);
        }
    }

    /** Called by the PairingHandler after the result is reported. */
    public void onPairingReported(boolean success) {
        if (success) {
            pairReported = true;
        }
        pairing = false;
    }

    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }

    public void setManualDisconnect(boolean manualDisconnect) {
        this.manualDisconnect = manualDisconnect;
    }

    public void setWaitingReconnect(boolean waitingReconnect) {
        this.waitingReconnect = waitingReconnect;
    }

    /** Makes the tag ring (true) or stop (false). */
    public void setCallEnabled(boolean enabled) {
        writeAlertLevel(SERVICE_IMMEDIATE_ALERT, enabled);
    }

    /** Whether the tag itself alerts when the link is lost. */
    public void setDisconnectAlert(boolean enabled) {
        disconnectAlert = enabled;
        writeAlertLevel(SERVICE_LINK_LOSS, enabled);
    }

    /** Reads the signal strength every 2 s while connected and passes it to listener. */
    public void setRssiListener(RssiListener listener) {
        rssiListener = listener;
        stopRssi();
        if (listener != null) {
            mainHandler.postDelayed(readRssi, RSSI_INTERVAL);
        }
    }

    private final Runnable readRssi = new Runnable() {
        @Override
        public void run() {
            if (gatt != null && connectState == -2 && rssiListener != null) {
                gatt.readRemoteRssi();
                mainHandler.postDelayed(this, RSSI_INTERVAL);
            }
        }
    };

    private void stopRssi() {
        mainHandler.removeCallbacks(readRssi);
    }

    private void writeAlertLevel(UUID serviceUuid, boolean on) {
        if (gatt == null || connectState != -2) {
            return;
        }
        BluetoothGattService service = gatt.getService(serviceUuid);
        BluetoothGattCharacteristic level = service == null ? null : service.getCharacteristic(CHAR_ALERT_LEVEL);
        if (level != null) {
            level.setValue(new byte[]{(byte) (on ? 2 : 0)});
            level.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            gatt.writeCharacteristic(level);
        }
    }

    private void onValue(BluetoothGattCharacteristic characteristic) {
        byte[] value = characteristic.getValue();
        if (value == null || callback == null) {
            return;
        }
        if (CHAR_BATTERY_LEVEL.equals(characteristic.getUuid())) {
            if (eventListener != null && value.length > 0) {
                eventListener.onBatteryLevel(this, value[0] & 0xff);
            }
        } else if (CHAR_NUT_DATA.equals(characteristic.getUuid())) {
            if (value.length == 2 && value[0] == 0x01) {
                if (eventListener != null) {
                    eventListener.onRemoteAction(this, value[1]);
                }
            } else if (value.length >= 12) {
                rawData = value;
                if (dataCallback != null) {
                    dataCallback.onDataReceived(this);
                }
            } else if (dataCallback != null) {
                dataCallback.onResponse(this, value);
            }
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (g != gatt) {
                        return;
                    }
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        if (!g.discoverServices()) {
                            close(true, status);
                        }
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        connectState = 0;
                        stopRssi();
                        if (callback != null) {
                            callback.onConnectStateChanged(BleDeviceConnection.this, newState, status);
                        }
                        if (disconnectListener != null) {
                            DisconnectListener listener = disconnectListener;
                            disconnectListener = null;
                            listener.onResult(BleDeviceConnection.this, true);
                        }
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (g != gatt || pairingHandler == null) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        pairingHandler.start(g);
                    } else if (callback != null) {
                        callback.onConnectionResult(BleDeviceConnection.this, false);
                    }
                }
            });
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt g, final BluetoothGattDescriptor descriptor, final int status) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (g == gatt && pairingHandler != null) {
                        pairingHandler.onDescriptorWrite(g, descriptor, status);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicRead(final BluetoothGatt g, final BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                onCharacteristicChanged(g, characteristic);
            }
        }

        @Override
        public void onCharacteristicChanged(final BluetoothGatt g, final BluetoothGattCharacteristic characteristic) {
            final BluetoothGattCharacteristic copy = new BluetoothGattCharacteristic(
                    characteristic.getUuid(), characteristic.getProperties(), characteristic.getPermissions());
            copy.setValue(characteristic.getValue());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (g == gatt) {
                        onValue(copy);
                    }
                }
            });
        }

        @Override
        public void onReadRemoteRssi(final BluetoothGatt g, final int rssi, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (g == gatt && rssiListener != null) {
                        rssiListener.onRssiRead(rssi);
                    }
                }
            });
        }
    };
}
