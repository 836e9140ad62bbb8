package com.ralmebex.utilities;

import android.content.Context;
import android.util.TypedValue;

public class DisplayUtils {

    /**
     * Converts dp to whole pixels with the screen density of the context, e.g. 8dp at density 3
     * gives 24px.
     */
    public static int dpToPx(int dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
