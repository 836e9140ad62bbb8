package com.ralmebex.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A LinearLayout that draws its android:foreground (e.g. a pressed-state ripple) on every API
 * level; the drawing comes from the design library's layout of the same name.
 */
public class ForegroundLinearLayout extends android.support.design.internal.ForegroundLinearLayout {

    public ForegroundLinearLayout(Context context) {
        super(context);
    }

    public ForegroundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForegroundLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
