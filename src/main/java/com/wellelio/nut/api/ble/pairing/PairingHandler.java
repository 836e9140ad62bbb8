package com.wellelio.nut.api.ble.pairing;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.wellelio.nut.api.ble.BleDeviceConnection;

/**
 * Sets a freshly connected tag up, one GATT operation at a time: turns on notifications of the
 * tag's data characteristic, then those of the battery level, then reads the battery level. The
 * tag counts as paired when the data notifications are on; the battery steps are skipped on a tag
 * without the battery service.
 */
public class PairingHandler {

    private final BleDeviceConnection connection;
    private final PairingEvents.PairingCallback callback;
    private boolean finished;

    public PairingHandler(BleDeviceConnection connection, PairingEvents.PairingCallback callback) {
        this.connection = connection;
        this.callback = callback;
    }

    /** Called once the tag's services are discovered. */
    public void start(BluetoothGatt gatt) {
        BluetoothGattService service = gatt.getService(BleDeviceConnection.SERVICE_NUT);
        BluetoothGattCharacteristic data = service == null ? null
                : service.getCharacteristic(BleDeviceConnection.CHAR_NUT_DATA);
        if (data == null || !enableNotification(gatt, data)) {
            finish(false);
        }
    }

    /** Called for each finished descriptor write. */
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        if (finished) {
            return;
        }
        if (status != BluetoothGatt.GATT_SUCCESS
                && descriptor.getCharacteristic().getUuid().equals(BleDeviceConnection.CHAR_NUT_DATA)) {
            finish(false);
            return;
        }
        BluetoothGattCharacteristic battery = batteryLevel(gatt);
        if (descriptor.getCharacteristic().getUuid().equals(BleDeviceConnection.CHAR_NUT_DATA)
                && battery != null && enableNotification(gatt, battery)) {
            return;
        }
        if (battery != null) {
            gatt.readCharacteristic(battery);
        }
        finish(true);
    }

    private static BluetoothGattCharacteristic batteryLevel(BluetoothGatt gatt) {
        BluetoothGattService service = gatt.getService(BleDeviceConnection.SERVICE_BATTERY);
        return service == null ? null : service.getCharacteristic(BleDeviceConnection.CHAR_BATTERY_LEVEL);
    }

    private static boolean enableNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        BluetoothGattDescriptor cccd = characteristic.getDescriptor(BleDeviceConnection.DESCRIPTOR_CCCD);
        if (cccd == null || !gatt.setCharacteristicNotification(characteristic, true)) {
            return false;
        }
        cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        return gatt.writeDescriptor(cccd);
    }

    private void finish(boolean success) {
        finished = true;
        connection.onPairingFinished(success);
        callback.onConnectionResult(connection, success);
        connection.onPairingReported(success);
    }
}
