/*
 * Stand-in for the Baidu location SDK (com.baidu.location, not on Maven Central): one located
 * place, as LocationClient reports it.
 */
package com.baidu.location;

public class BDLocation {
    private final String city;
    private final double latitude;
    private final double longitude;

    public BDLocation(String city, double latitude, double longitude) {
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
