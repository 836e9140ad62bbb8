package com.wellelio.nut.api.ble.util;

/**
 * Reads a BLE advertisement (scan record): a run of AD structures, each a length byte, a type byte
 * and length-1 data bytes. Keeps the local name (type 0x09, or 0x08 shortened) and the record
 * itself, whose byte offsets the caller reads directly.
 */
public class AdvertisementParser {

    private String name;
    private byte[] data;

    public static AdvertisementParser parse(byte[] scanRecord) {
        AdvertisementParser adv = new AdvertisementParser();
        adv.data = scanRecord;
        if (scanRecord == null) {
            return adv;
        }
        int pos = 0;
        while (pos < scanRecord.length) {
            int length = scanRecord[pos] & 0xff;
            if (length == 0 || pos + length >= scanRecord.length) {
                break;
            }
            int type = scanRecord[pos + 1] & 0xff;
            if (type == 0x09 || (type == 0x08 && adv.name == null)) {
                try {
                    adv.name = new String(scanRecord, pos + 2, length - 1, "UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                    adv.name = null;
                }
            }
            pos += length + 1;
        }
        return adv;
    }

    public String getName() {
        return name;
    }

    public byte[] getData() {
        return data;
    }
}
