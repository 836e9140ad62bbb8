package com.jalbemex.a.b;

import java.util.List;

/**
 * One floor of a building: its name, the outline of its plan as [x, y] corners (map units) and its
 * points of interest.
 */
public class FloorInfo {

    private String name;
    private float[][] outline;
    private List<Poi> pois;

    /** The floor name. */
    public String a() {
        return name;
    }

    public float[][] getOutline() {
        return outline;
    }

    public List<Poi> getPois() {
        return pois;
    }
}
