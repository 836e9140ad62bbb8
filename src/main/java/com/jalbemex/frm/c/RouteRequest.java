package com.jalbemex.frm.c;

import android.os.Handler;
import android.os.Looper;

import com.jalbemex.a.b.Poi;
import com.jalbemex.frm.b.RouteResult;
import com.jalbemex.frm.map.MapEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Plans a route inside a building: from start through the via points to end. Answers on the main
 * thread.
 */
public class RouteRequest {

    public interface Callback {
        void onResult(RouteResult result);
    }

    /**
     * Requests the route. via may be null. Without crossFloor, start and end must be on the same
     * floor.
     */
    public static void a(String cityId, String buildId, Poi start, Poi end, List<Poi> via,
                         boolean crossFloor, final Callback callback) {
        final RouteResult result;
        if (BuildingRequest.load(MapEngine.b().getContext(), cityId, buildId) == null) {
            result = new RouteResult(1, null);
        } else if (!crossFloor && start.getFloor() != null && !start.getFloor().equals(end.getFloor())) {
            result = new RouteResult(2, null);
        } else {
            List<Poi> points = new ArrayList<>();
            points.add(start);
            if (via != null) {
                points.addAll(via);
            }
            points.add(end);
            result = new RouteResult(0, points);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
