package com.jalbemex.a.b;

import java.io.Serializable;

/**
 * A point of interest of a building: its id, name, floor name and position on the floor plan (map
 * units, x to the right, y downwards).
 */
public class Poi implements Serializable {

    private String id;
    private String name;
    private String floor;
    private float x;
    private float y;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFloor() {
        return floor;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
