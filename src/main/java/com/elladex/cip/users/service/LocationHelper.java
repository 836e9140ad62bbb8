/*
 * Shares one process-wide location client among all instances through static fields. The first
 * construction creates the client and applies the options from getLocationOption; later
 * constructions reuse that client and ignore their context. Callers register listeners and then
 * call start, and undo this with stop and unregisterListener. The option object is built once and
 * cached, so every caller gets the same settings.
 */
package com.elladex.cip.users.service;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {

    /**
     * Static, so every helper instance drives the same client and the same set of listeners.
     */
    private static LocationClient locationClient;
    private static LocationClientOption locationOption;
    private Object lock = new Object();

    public LocationHelper(Context context) {
        synchronized (lock) {
            if (locationClient == null) {
                try {
                    // Any failure while creating or configuring the client is rethrown unchecked,
                    // so the constructor never leaves a half-built client behind quietly.
                    locationClient = new LocationClient(context);
                    locationClient.setLocOption(getLocationOption());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Returns true only when both the client and the listener are non-null; otherwise nothing is
     * registered.
     */
    public boolean registerListener(BDAbstractLocationListener locationListener) {
        boolean isSuccess = false;
        if (locationClient != null && locationListener != null) {
            locationClient.registerLocationListener(locationListener);
            isSuccess = true;
        }
        return isSuccess;
    }

    public void unregisterListener(BDAbstractLocationListener locationListener) {
        if (locationClient != null && locationListener != null) {
            locationClient.unRegisterLocationListener(locationListener);
        }
    }

    public void start() {
        synchronized (lock) {
            // The isStarted check makes repeated start calls harmless; stop below applies the same
            // check in reverse.
            if (locationClient != null && !locationClient.isStarted()) {
                locationClient.start();
            }
        }
    }

    public void stop() {
        synchronized (lock) {
            if (locationClient != null && locationClient.isStarted()) {
                locationClient.stop();
            }
        }
    }

    /**
     * Builds the options only on the first call and returns the cached object after that, so
     * changes made to it affect the shared client's configuration. With a scan span of 1000 ms, a
     * started client requests a location about once per second.
     */
    public LocationClientOption getLocationOption() {
        if (locationOption == null) {
            locationOption = new LocationClientOption();
            locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            //设置定位模式，高精度，低功耗，仅设备
            locationOption.setCoorType("bd09ll");
            //设置坐标类型,可选gcj02，bd09ll，bd09
            locationOption.setScanSpan(1000);
            //设置发起定位请求的间隔，单位毫秒
            locationOption.setIsNeedAddress(true);
            //设置是否需要地址信息
            locationOption.setIsNeedLocationDescribe(true);
            //设置是否需要地址描述
            locationOption.setNeedDeviceDirect(false);
            //设置是否需要设备方向结果
            locationOption.setLocationNotify(false);
            //设置是否当gps有效时按照1S/1次频率输出GPS结果
            locationOption.setIgnoreKillProcess(true);
            //设置是否忽略结束定位进程
            locationOption.setIsNeedLocationDescribe(true);
            //设置是否需要位置语义化结果
            locationOption.setIsNeedLocationPoiList(true);
            //设置是否需要POI结果
            locationOption.SetIgnoreCacheException(false);
            //设置是否收集CRASH信息
            locationOption.setOpenGps(true);
            //设置是否开启gps
            locationOption.setIsNeedAltitude(false);
            //设置是否需要海拔高度
        }
        return locationOption;
    }
}
