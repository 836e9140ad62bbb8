package com.jalbemex.frm.b;

import com.jalbemex.a.b.Poi;

import java.util.List;

/**
 * Answer of a route request: code 0 with the route's points from start to end, or an error code.
 */
public class RouteResult {

    private final int code;
    private final List<Poi> points;

    public RouteResult(int code, List<Poi> points) {
        this.code = code;
        this.points = points;
    }

    /** The code: 0 found, 1 no map data, 2 start and end on different floors. */
    public int a() {
        return code;
    }

    /** The route's points, start first. */
    public List<Poi> b() {
        return points;
    }
}
