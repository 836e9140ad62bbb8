/*
 * Wraps a Baidu LocationClient that is created at construction. It is configured for
 * high-accuracy, GPS-enabled fixes in bd09ll coordinates, with address, location description and
 * POI results, requested every 1000 ms once started. Results go to listeners passed to
 * registerListener. Every public method checks locationClient for null before use.
 */
package com.elladex.cip.users.util;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ralmebex.App;
import com.ralmebex.rx.RxBus;

import rx.functions.Action1;

public class LocationHelper {
    /**
     * Set by init, which rethrows any creation failure. After the constructor returns it is
     * non-null unless something outside this class resets it.
     */
    public LocationClient locationClient = null;

    public LocationHelper(){
        init();
    }

    private void configure(){
        if(locationClient != null){
       // A new option object is built on each call and applied whole with setLocOption. Changing a
       // setting here takes effect only where configure runs, which is inside init.
       LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy );//高精度定位模式
            option.setCoorType("bd09ll");//设置返回的定位结果坐标系
            option.setScanSpan(1000);//设置发起定位请求的间隔，单位ms
            option.setIsNeedAddress(true);//需要地址信息
            option.setOpenGps(true);//使用gps
            option.setLocationNotify(true);
            option.setIsNeedLocationDescribe(true);//需要位置语义化结果
            option.setIsNeedLocationPoiList(true);//需要POI结果
            option.setIgnoreKillProcess(false);
            option.SetIgnoreCacheException(false);
            option.setEnableSimulateGps(false);
            locationClient.setLocOption(option);
        }
    }

    public void init(){
        try {
            locationClient = new LocationClient(App.getAppContext());
        } catch (Exception e) {
            // Wraps the failure in an unchecked exception, so constructing a LocationHelper fails
            // outright instead of leaving a null client.
            throw new RuntimeException(e);
        }
        //设置locationClientOption
        configure();
        //订阅事件总线，过滤条件恒为false
        RxBus.getInstance().getObservable().filter(o -> false)
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o){
                          startLocation();

                    }
                });
    }
    /**
     * Starts periodic requests at the 1000 ms scan span set in configure. They continue until
     * stopLocation is called.
     */
    public void startLocation(){
        if(locationClient != null){
            locationClient.start();
        }
    }

    public void registerListener(BDLocationListener listener) {
        if(locationClient != null){
            locationClient.registerLocationListener(listener);
        }
    }

    public void stopLocation(BDLocationListener listener) {
        if(locationClient != null){
            // Removes only the listener passed in, then stops the client. Any other registered
            // listeners stay attached.
            locationClient.unRegisterLocationListener(listener);
            locationClient.stop();
        }
    }
}
