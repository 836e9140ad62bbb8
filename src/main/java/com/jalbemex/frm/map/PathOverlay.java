package com.jalbemex.frm.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.jalbemex.a.b.Poi;

import java.util.List;

/**
 * Draws the route as a line through its points on the floor shown, with a dot at each point.
 */
public class PathOverlay extends Overlay {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float pointRadius;

    public PathOverlay(MapView mapView) {
        super(mapView);
        linePaint.setColor(Color.argb(0xc0, 0x1e, 0x88, 0xe5));
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(6);
        pointRadius = 6;
    }

    /** The line width in pixels. */
    public void a(int width) {
        linePaint.setStrokeWidth(width);
    }

    /** The diameter of the dots in pixels. */
    public void b(int diameter) {
        pointRadius = diameter / 2f;
    }

    @Override
    protected void draw(Canvas canvas) {
        List<Poi> points = mapView.getRoute();
        Poi last = null;
        for (Poi poi : points) {
            if (!mapView.getFloor().equals(poi.getFloor())) {
                last = null;
                continue;
            }
            float x = mapView.toScreenX(poi.getX());
            float y = mapView.toScreenY(poi.getY());
            if (last != null) {
                canvas.drawLine(mapView.toScreenX(last.getX()), mapView.toScreenY(last.getY()), x, y, linePaint);
            }
            canvas.drawCircle(x, y, pointRadius, linePaint);
            last = poi;
        }
    }
}
