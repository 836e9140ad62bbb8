package com.jalbemex.a.b;

import java.util.List;

/**
 * A building's map data, read from the JSON file assets/jalbemex/&lt;cityId&gt;/&lt;buildId&gt;.json:
 * {"buildId": "...", "name": "...", "floors": [{"name": "F1", "outline": [[x, y], ...],
 * "pois": [{"id": "...", "name": "...", "floor": "F1", "x": 0, "y": 0}, ...]}, ...]}.
 */
public class BuildingInfo {

    private String buildId;
    private String name;
    private List<FloorInfo> floors;

    public String getBuildId() {
        return buildId;
    }

    /** The floors, lowest first. */
    public List<FloorInfo> b() {
        return floors;
    }

    /** The floor with this name, or null. */
    public FloorInfo getFloor(String floorName) {
        if (floors != null) {
            for (FloorInfo floor : floors) {
                if (floor.a() != null && floor.a().equals(floorName)) {
                    return floor;
                }
            }
        }
        return null;
    }
}
