/*
 * Takes a position, loads its building (location.f()) and floor (location.a()), and returns that
 * floor's points of interest ordered by distance from the position. The loading and sorting run on
 * the calling thread; only the callback is posted.
 */
package com.jalbemex.location.d;

import android.os.Handler;
import android.os.Looper;

import com.jalbemex.a.b.BuildingInfo;
import com.jalbemex.a.b.FloorInfo;
import com.jalbemex.a.b.IndoorLocation;
import com.jalbemex.a.b.Poi;
import com.jalbemex.a.b.PoiSearchResult;
import com.jalbemex.frm.c.BuildingRequest;
import com.jalbemex.frm.map.MapEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Finds the points of interest on the floor of a position, nearest first. Answers on the main
 * thread.
 */
public class NearbyPoiSearch {

    public interface Callback {
        void onResult(PoiSearchResult result);
    }

    public static void a(String cityId, final IndoorLocation location, final Callback callback) {
        // An unknown building or floor gives an empty list, not a null result.
        BuildingInfo building = BuildingRequest.load(MapEngine.b().getContext(), cityId, location.f());
        FloorInfo floor = building == null ? null : building.getFloor(location.a());
        List<Poi> pois = new ArrayList<>();
        if (floor != null && floor.getPois() != null) {
            // The points are copied so that sorting does not reorder the floor's own list.
            pois.addAll(floor.getPois());
            Collections.sort(pois, new Comparator<Poi>() {
                @Override
                public int compare(Poi p1, Poi p2) {
                    // Squared distances keep the same order as real distances. Points at (3,4) and
                    // (5,0), seen from (0,0), both give 25; the sort is stable, so they keep their
                    // floor order.
                    return Float.compare(distance(p1, location), distance(p2, location));
                }
            });
        }
        final PoiSearchResult result = new PoiSearchResult(pois);
        // The callback is posted even when the caller is already on the main thread, so it always
        // runs after a() has returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }

    private static float distance(Poi poi, IndoorLocation location) {
        float dx = poi.getX() - location.getX();
        float dy = poi.getY() - location.getY();
        return dx * dx + dy * dy;
    }
}
