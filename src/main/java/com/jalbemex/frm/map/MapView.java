package com.jalbemex.frm.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jalbemex.a.b.BuildingInfo;
import com.jalbemex.a.b.FloorInfo;
import com.jalbemex.a.b.IndoorLocation;
import com.jalbemex.a.b.Poi;
import com.jalbemex.frm.c.BuildingRequest;
import com.jalbemex.frm.c.MapMessageCenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows one floor of a building: its layers (BaseLayer, MarkerOverlay, PathOverlay ...) and the
 * user's position. Map units are turned into pixels by the scale, with the floor's centre (or, in
 * location mode 1, the user's position) in the middle of the view.
 */
public class MapView extends View {

    public static final int LOCATION_MODE_NORMAL = 0;
    public static final int LOCATION_MODE_FOLLOW = 1;

    private final List<Overlay> overlays = new ArrayList<>();
    private final Paint locationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private String buildId = "";
    private String floorName = "";
    private BuildingInfo building;
    private FloorInfo floor;
    private float scale = 1f;
    private int locationMode = LOCATION_MODE_NORMAL;
    private IndoorLocation myLocation;
    private List<Poi> route = Collections.emptyList();
    private float centerX;
    private float centerY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        locationPaint.setColor(Color.rgb(0x1e, 0x88, 0xe5));
    }

    /** Starts showing the map: tells the registered handlers that loading starts. */
    public void b() {
        MapMessageCenter.a().post(1, null);
        invalidate();
    }

    /** Shows floor floorName of building buildId, at the default scale. */
    public void a(String buildId, String floorName) {
        if (buildId != null && (building == null ? !buildId.isEmpty() : !buildId.equals(this.buildId))) {
            building = BuildingRequest.load(getContext(), MapEngine.b().a(), buildId);
            if (building == null) {
                MapMessageCenter.a().post(905, buildId);
            }
        }
        this.buildId = buildId == null ? "" : buildId;
        this.floorName = floorName == null ? "" : floorName;
        floor = building == null ? null : building.getFloor(this.floorName);
        scale = getDefaultscale();
        if (floor != null) {
            MapMessageCenter.a().post(2, this.floorName);
        }
        invalidate();
    }

    /** Adds a layer on top of the others. */
    public void a(Overlay overlay) {
        overlays.add(overlay);
        invalidate();
    }

    /** Redraws the map. */
    public void f() {
        postInvalidate();
    }

    /** Lets go of the layers and the map data. */
    public void e() {
        overlays.clear();
        building = null;
        floor = null;
    }

    public String getBuildId() {
        return buildId;
    }

    public String getFloor() {
        return floorName;
    }

    public FloorInfo getFloorInfo() {
        return floor;
    }

    /** The scale at which the whole floor fits into the view (1 without a floor or a size). */
    public float getDefaultscale() {
        float[] bounds = floorBounds();
        if (bounds == null || getWidth() == 0 || getHeight() == 0) {
            return 1f;
        }
        float w = Math.max(bounds[2] - bounds[0], 1f);
        float h = Math.max(bounds[3] - bounds[1], 1f);
        return Math.min(getWidth() / w, getHeight() / h);
    }

    public void setScale(float scale) {
        this.scale = scale;
        invalidate();
    }

    /** LOCATION_MODE_FOLLOW keeps the user's position in the middle. */
    public void setLocationMode(int mode) {
        locationMode = mode;
        invalidate();
    }

    public void setMyCurrentLocation(IndoorLocation location) {
        myLocation = location;
        invalidate();
    }

    /** The route the layers show (set by MarkerOverlay). */
    public List<Poi> getRoute() {
        return route;
    }

    void setRoute(List<Poi> route) {
        this.route = route == null ? Collections.<Poi>emptyList() : route;
    }

    public float toScreenX(float x) {
        return (x - centerX) * scale + getWidth() / 2f;
    }

    public float toScreenY(float y) {
        return (y - centerY) * scale + getHeight() / 2f;
    }

    /** [minX, minY, maxX, maxY] of the floor's outline and points, or null. */
    private float[] floorBounds() {
        if (floor == null) {
            return null;
        }
        float[] b = {Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        if (floor.getOutline() != null) {
            for (float[] p : floor.getOutline()) {
                grow(b, p[0], p[1]);
            }
        }
        if (floor.getPois() != null) {
            for (Poi poi : floor.getPois()) {
                grow(b, poi.getX(), poi.getY());
            }
        }
        return b[0] > b[2] ? null : b;
    }

    private static void grow(float[] b, float x, float y) {
        b[0] = Math.min(b[0], x);
        b[1] = Math.min(b[1], y);
        b[2] = Math.max(b[2], x);
        b[3] = Math.max(b[3], y);
    }

    private boolean locationOnFloor() {
        return myLocation != null && myLocation.e() == 0
                && buildId.equals(myLocation.f()) && floorName.equals(myLocation.a());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldw == 0 && oldh == 0) {
            scale = getDefaultscale();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float[] bounds = floorBounds();
        if (locationMode == LOCATION_MODE_FOLLOW && locationOnFloor()) {
            centerX = myLocation.getX();
            centerY = myLocation.getY();
        } else if (bounds != null) {
            centerX = (bounds[0] + bounds[2]) / 2f;
            centerY = (bounds[1] + bounds[3]) / 2f;
        }
        for (Overlay overlay : overlays) {
            overlay.draw(canvas);
        }
        if (locationOnFloor()) {
            canvas.drawCircle(toScreenX(myLocation.getX()), toScreenY(myLocation.getY()),
                    8 * getResources().getDisplayMetrics().density, locationPaint);
        }
    }
}
