package com.wellelio.nut.api.ble.util;

/**
 * Conversions between a Bluetooth MAC address ("AA:BB:CC:DD:EE:FF"), the device id used in
 * messages (the 48-bit address as a decimal string), and little-endian byte fields as BLE sends
 * them.
 */
public class BleAddressUtils {

    public static boolean isEmpty(byte[] data) {
        return data == null || data.length == 0;
    }

    /** "AA:BB:CC:DD:EE:FF" gives "187723572702975". */
    public static String toDeviceId(String address) {
        return String.valueOf(Long.parseLong(address.replace(":", ""), 16));
    }

    /** The inverse of toDeviceId: 187723572702975 gives "AA:BB:CC:DD:EE:FF". */
    public static String toAddress(long deviceId) {
        StringBuilder sb = new StringBuilder(17);
        for (int shift = 40; shift >= 0; shift -= 8) {
            if (sb.length() > 0) {
                sb.append(':');
            }
            sb.append(String.format("%02X", (deviceId >> shift) & 0xff));
        }
        return sb.toString();
    }

    /** Unsigned little-endian value of up to 8 bytes: {0x34, 0x12} gives 0x1234. */
    public static long toLong(byte[] data) {
        long value = 0;
        for (int i = Math.min(data.length, 8) - 1; i >= 0; i--) {
            value = (value << 8) | (data[i] & 0xff);
        }
        return value;
    }

    /** As toLong, for up to 4 bytes. */
    public static int toInt(byte[] data) {
        return (int) toLong(data.length > 4 ? java.util.Arrays.copyOf(data, 4) : data);
    }
}
