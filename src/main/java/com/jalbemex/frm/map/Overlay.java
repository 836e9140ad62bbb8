package com.jalbemex.frm.map;

import android.graphics.Canvas;

/**
 * A layer drawn by a MapView, in the order the layers were added.
 */
public abstract class Overlay {

    protected final MapView mapView;

    protected Overlay(MapView mapView) {
        this.mapView = mapView;
    }

    protected abstract void draw(Canvas canvas);
}
