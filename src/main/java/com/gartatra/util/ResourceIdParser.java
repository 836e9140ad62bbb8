/*
 * Turns an "@"-prefixed numeric string into an int resource id; other text throws
 * NumberFormatException.
 */
package com.gartatra.util;

import android.content.Context;
import android.util.Log;

public class ResourceIdParser {
    public static int parseResId(Context context, String resId) {
        Log.w("ddddddddd88", resId + "__");
        return Integer.valueOf(resId.replace("@", ""));
    }
}
