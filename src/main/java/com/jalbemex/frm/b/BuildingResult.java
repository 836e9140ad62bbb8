package com.jalbemex.frm.b;

import com.jalbemex.a.b.BuildingInfo;

/**
 * Answer of a building request: code 0 with the building, or an error code and message.
 */
public class BuildingResult {

    private final int code;
    private final String message;
    private final BuildingInfo building;

    public BuildingResult(int code, String message, BuildingInfo building) {
        this.code = code;
        this.message = message;
        this.building = building;
    }

    /** The code: 0 found. */
    public int a() {
        return code;
    }

    /** The error message. */
    public String b() {
        return message;
    }

    /** The building (null on error). */
    public BuildingInfo c() {
        return building;
    }
}
