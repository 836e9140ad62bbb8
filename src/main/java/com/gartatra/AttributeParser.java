/*
 * Filters an AttributeSet down to a map of the attributes whose names start with the prefix. Keys
 * are full attribute names and values are the raw strings. One shared instance serves every
 * caller.
 */
package com.gartatra;

import android.util.AttributeSet;

import java.util.HashMap;

/**
 * Collects the "loopeer_*" attributes of an inflated view (loopeer_empty, loopeer_progress,
 * loopeer_error: "@<layout id>"; loopeer_refresh: "spring_refresh" or "swipe_refresh").
 */
public class AttributeParser {
    private static final String PREFIX = "loopeer_";
    private static final AttributeParser instance = new AttributeParser();

    public static AttributeParser getInstance() {
        return instance;
    }

    public HashMap<String, String> parse(AttributeSet attributeSet) {
        HashMap<String, String> params = new HashMap<>();
        // Other attributes are skipped, and so are nameless ones. A repeated name keeps the later
        // value. A view without prefixed attributes yields an empty map.
        for (int i = 0; i < attributeSet.getAttributeCount(); i++) {
            String name = attributeSet.getAttributeName(i);
            if (name != null && name.startsWith(PREFIX)) {
                params.put(name, attributeSet.getAttributeValue(i));
            }
        }
        return params;
    }
}
