package com.jalbemex.frm.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.jalbemex.a.b.Poi;

import java.util.List;

/**
 * Marks the points of a route on the floor shown: the start, the end and the points between, each
 * with its own bitmap, the bitmap's bottom centre on the point.
 */
public class MarkerOverlay extends Overlay {

    private final Bitmap startBitmap;
    private final Bitmap endBitmap;
    private final Bitmap viaBitmap;

    public MarkerOverlay(MapView mapView, Bitmap startBitmap, Bitmap endBitmap, Bitmap viaBitmap) {
        super(mapView);
        this.startBitmap = startBitmap;
        this.endBitmap = endBitmap;
        this.viaBitmap = viaBitmap;
    }

    /** Shows these route points (start first). */
    public void a(List<Poi> points) {
        mapView.setRoute(points);
        mapView.f();
    }

    @Override
    protected void draw(Canvas canvas) {
        List<Poi> points = mapView.getRoute();
        for (int i = 0; i < points.size(); i++) {
            Poi poi = points.get(i);
            Bitmap bitmap = i == 0 ? startBitmap : (i == points.size() - 1 ? endBitmap : viaBitmap);
            if (bitmap != null && mapView.getFloor().equals(poi.getFloor())) {
                canvas.drawBitmap(bitmap, mapView.toScreenX(poi.getX()) - bitmap.getWidth() / 2f,
                        mapView.toScreenY(poi.getY()) - bitmap.getHeight(), null);
            }
        }
    }
}
