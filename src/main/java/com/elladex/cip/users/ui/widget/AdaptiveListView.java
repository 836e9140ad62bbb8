/*
 * List view that always measures at its full content height, which suits a list placed inside a
 * scrolling parent.
 */
package com.elladex.cip.users.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AdaptiveListView extends ListView {

    public AdaptiveListView(Context context) {
        this(context, null);
    }

    public AdaptiveListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdaptiveListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    // Measures with the largest AT_MOST height so every row is laid out
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a measure spec can hold, because its top two
        // bits store the mode; the incoming height spec is ignored.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
