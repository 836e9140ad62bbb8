/*
 * Draws the floor that the MapView is showing, as given by getFloorInfo: first the outline as a
 * filled and stroked polygon, then each point of interest as a ring with its name beside it. Every
 * map coordinate goes through mapView.toScreenX/Y, which use the centre MapView works out in
 * onDraw before it draws its layers. All sizes come from the screen density.
 */
package com.jalbemex.frm.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.jalbemex.a.b.FloorInfo;
import com.jalbemex.a.b.Poi;

/**
 * The floor plan: the floor's outline, and its points of interest with their names.
 */
public class BaseLayer extends Overlay {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseLayer(MapView mapView) {
        super(mapView);
        // Sizes are in dp. At density 2 the stroke is 2 px and the text is 24 px. The ring radius
        // (6 px) and the label offset (10 px) are both derived from the stroke width.
        float density = mapView.getResources().getDisplayMetrics().density;
        fillPaint.setColor(Color.rgb(0xf4, 0xf1, 0xea));
        linePaint.setColor(Color.rgb(0x9e, 0x9e, 0x9e));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(density);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12 * density);
    }

    @Override
    protected void draw(Canvas canvas) {
        FloorInfo floor = mapView.getFloorInfo();
        // There is no floor before a floor is shown, when the building failed to load, or after
        // e(). In those cases nothing is drawn.
        if (floor == null) {
            return;
        }
        float[][] outline = floor.getOutline();
        // An outline needs at least three vertices to enclose an area, so shorter outlines are
        // skipped. The points of interest are still drawn.
        if (outline != null && outline.length > 2) {
            Path path = new Path();
            path.moveTo(mapView.toScreenX(outline[0][0]), mapView.toScreenY(outline[0][1]));
            for (int i = 1; i < outline.length; i++) {
                path.lineTo(mapView.toScreenX(outline[i][0]), mapView.toScreenY(outline[i][1]));
            }
            // Closing the path joins the last vertex back to the first, so the outline data does
            // not need to repeat its first point.
            path.close();
            // The fill goes first so that the border stroke lands on top of it.
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, linePaint);
        }
        if (floor.getPois() != null) {
            for (Poi poi : floor.getPois()) {
                float x = mapView.toScreenX(poi.getX());
                float y = mapView.toScreenY(poi.getY());
                // The circle is drawn with the stroke paint, so each point shows as a ring, not a
                // solid dot.
                canvas.drawCircle(x, y, linePaint.getStrokeWidth() * 3, linePaint);
                // A point without a name still gets its ring.
                if (poi.getName() != null) {
                    // The point's y is the text baseline, so the name sits to the right of the
                    // ring and just above its centre line.
                    canvas.drawText(poi.getName(), x + linePaint.getStrokeWidth() * 5, y, textPaint);
                }
            }
        }
    }
}
