package com.ralmebex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView used where the layout gives it an android:foreground (the pressed-state overlay);
 * View draws that foreground itself from API 23 on.
 */
public class ForegroundTextView extends TextView {

    public ForegroundTextView(Context context) {
        super(context);
    }

    public ForegroundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForegroundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
