/*
 * Reads a building's JSON from the app's assets with Gson. It wraps the building in a result with
 * code 0, or with code 1 and a fixed message when nothing was read. That result is then posted to
 * the main looper.
 */
package com.jalbemex.frm.c;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.jalbemex.a.b.BuildingInfo;
import com.jalbemex.frm.b.BuildingResult;
import com.jalbemex.frm.map.MapEngine;

import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Loads a building's map data (see BuildingInfo) and answers on the main thread.
 */
public class BuildingRequest {

    public interface Callback {
        void onResult(BuildingResult result);
    }

    /** Requests the building buildId of city cityId. */
    public static void a(String cityId, String buildId, final Callback callback) {
        // Loading runs on the calling thread and only the callback moves to the main thread. It
        // fires on a later loop pass even when a is called from the main thread.
        BuildingInfo building = load(MapEngine.b().getContext(), cityId, buildId);
        final BuildingResult result = building != null ? new BuildingResult(0, "", building)
                : new BuildingResult(1, "没有该建筑物的地图数据", null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }

    /** The building's map data, or null when there is none. */
    public static BuildingInfo load(Context context, String cityId, String buildId) {
        // A missing context or id counts as no data, which a reports as code 1.
        if (context == null || cityId == null || buildId == null) {
            return null;
        }
        try {
            InputStream in = context.getAssets().open("jalbemex/" + cityId + "/" + buildId + ".json");
            try {
                // The asset is read as UTF-8 JSON. A missing file, a read error or malformed JSON
                // all reach the catch and give null.
                return new Gson().fromJson(new InputStreamReader(in, "UTF-8"), BuildingInfo.class);
            } finally {
                // Closes the stream whether parsing succeeds or throws.
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
