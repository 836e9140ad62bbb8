package com.jalbemex.a.b;

import java.util.List;

/**
 * The points of interest found near a position, nearest first.
 */
public class PoiSearchResult {

    private final List<Poi> pois;

    public PoiSearchResult(List<Poi> pois) {
        this.pois = pois;
    }

    /** The points found, nearest first; empty when none. */
    public List<Poi> b() {
        return pois;
    }
}
