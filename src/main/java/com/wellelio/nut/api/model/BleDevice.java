/*
 * Carries one BLE record (name, address, rssi, id, productId) and flattens it into and out of an
 * Android Parcel. Equality and hashing look only at address and id, so records that differ just in
 * name, rssi or productId count as the same device in hash-based collections.
 */
package com.wellelio.nut.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BleDevice implements Parcelable {

	/* action */
	public static final int ACTION_SINGLE_CLICK = 0;
	public static final int ACTION_DOUBLECLICK = 1;
	public static final int ACTION_LONGCLICK = 2;
	
	/* state */
	public static final int STATE_RING = 0;
	public static final int STATE_QUIT = 1;
	
 	public String name;
 	/**
 	 * Address and id feed hashCode, so changing either while the object is stored in a HashSet or
 	 * used as a HashMap key leaves it unreachable there.
 	 */
 	public String address;
    public int rssi;
    public String id;
    public int productId;
    
    public BleDevice(String name, String address, int rssi, String id, int productId) {
		this.name = name;
		this.address = address;
		this.rssi = rssi;
		this.id = id;
		this.productId = productId;
	}
    
    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * assigns values to the wrong fields.
     */
    public BleDevice(Parcel p) {
    	this.name = p.readString();
    	this.address = p.readString();
    	this.rssi = p.readInt();
    	this.id = p.readString();
    	this.productId = p.readInt();
	}

    @Override
    public int hashCode() {
    	// Both address and id must be non-null, or this method and equals throw
    	// NullPointerException.
    	return address.hashCode() + id.hashCode();
    }
    
    @Override
    public boolean equals(Object o) {
    	if (o == null || !(o instanceof BleDevice)) {
    		return false;
    	}
    	BleDevice d = (BleDevice)o;
    	
		return address.equals(d.address) && id.equals(d.id);
    }
    
    @Override
    public String toString() {
    	StringBuilder builder = new StringBuilder();
    	builder.append("name=").append(name).append("\n")
				.append("address=").append(address).append("\n")
				.append("rssi=").append(rssi).append("\n")
				.append("id=").append(id).append("\n")
				.append("productId=").append(productId).append("\n");
    	return builder.toString();
    }
	
    @Override
    public int describeContents() {
        // Zero means no file descriptors among the flattened contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeString(name);
        p.writeString(address);
        p.writeInt(rssi);
        p.writeString(id);
        p.writeInt(productId);
    }

    public static final Parcelable.Creator<BleDevice> CREATOR
    = new Parcelable.Creator<BleDevice>() {
        public BleDevice createFromParcel(Parcel in) {
            return new BleDevice(in);
        }

        public BleDevice[] newArray(int size) {
            // A negative size becomes an empty array instead of throwing
            // NegativeArraySizeException.
            return new BleDevice[size < 0 ? 0 : size];
        }
    };
}
