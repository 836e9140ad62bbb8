/*
 * Picks the item closest to the app's current longitude and latitude by great-circle distance.
 * When the coordinates are both 0, or the list is empty, it returns a fixed default of 首都机场 / 北京.
 */
package com.elladex.cip.users.util;

import com.elladex.cip.users.TrvokcipApp;
import com.elladex.cip.users.trvokcip.db.SimpleChoseItem;

import java.util.List;

public class NearestCityFinder {

    public static SimpleChoseItem findNearest(List<SimpleChoseItem> items) {

        // A position of exactly 0,0 is treated as having no fix.
        if (TrvokcipApp.getLongitude() == 0 && TrvokcipApp.getLatitude() == 0) {
            return new SimpleChoseItem(1, "首都机场", false, "北京");
        }
        SimpleChoseItem nearest = new SimpleChoseItem(1, "首都机场", false, "北京");
        double minDistance=0;
        for(SimpleChoseItem item:items){
            // Item coordinates are stored as strings, so Double.valueOf throws on a null or
            // non-numeric value, and the exception propagates to the caller.
            double distance=distance(TrvokcipApp.getLongitude(), TrvokcipApp.getLatitude(), Double.valueOf(item.longitude), Double.valueOf(item.latitude));
            // A minDistance of 0 marks "nothing chosen yet", so the first item is always taken
            // before the comparisons start.
            if(minDistance==0||minDistance>distance){
                minDistance=distance;
                nearest=item;
            }
        }
        return nearest;
    }

    // 半正矢公式计算两点间距离，结果单位为米
    private static double distance(double longitude1, double latitude1, double longitude2, double latitude2) {
        // 纬度
        double lat1 = latitude1 * Math.PI / 180.0;
        double lat2 = latitude2 * Math.PI / 180.0;
        double sinLat = Math.sin((lat1 - lat2) / 2.0);
        // 经度差
        double sinLon = Math.sin((longitude1 - longitude2) * Math.PI / 180.0 / 2.0);
        // 1.2741994E07 为地球直径（米）
        return Math.asin(Math.sqrt(sinLat * sinLat + Math.cos(lat1) * Math.cos(lat2) * sinLon * sinLon)) * 1.2741994E07;
    }
}
