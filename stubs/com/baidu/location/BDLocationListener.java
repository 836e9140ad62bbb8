/*
 * Stand-in for the Baidu location SDK (com.baidu.location, not on Maven Central): receives the
 * places a LocationClient reports.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
