package com.jalbemex.a.b;

/**
 * One indoor position fix: an error code (0 when located), the building id, the floor name and the
 * position on the floor plan.
 */
public class IndoorLocation {

    private final int errorCode;
    private final String buildId;
    private final String floor;
    private final float x;
    private final float y;

    public IndoorLocation(int errorCode, String buildId, String floor, float x, float y) {
        this.errorCode = errorCode;
        this.buildId = buildId;
        this.floor = floor;
        this.x = x;
        this.y = y;
    }

    /** The error code: 0 located, 1 the positioning engine is not available, 2 no position yet. */
    public int e() {
        return errorCode;
    }

    /** The building id. */
    public String f() {
        return buildId;
    }

    /** The floor name. */
    public String a() {
        return floor;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
