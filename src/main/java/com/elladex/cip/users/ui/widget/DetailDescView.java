/*
 * Builds its two TextViews in code, stacked at full width, and exposes only setTitle and
 * setContent to fill them.
 */
package com.elladex.cip.users.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One section of a detail page: a title line above a block of descriptive text.
 */
public class DetailDescView extends LinearLayout {
    private final TextView titleView;
    private final TextView contentView;

    public DetailDescView(Context context) {
        this(context, null);
    }

    public DetailDescView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 12dp is converted to pixels with the screen density, e.g. 24 px at density 2.0. That
        // padding surrounds the view, and half of it (12 px there) separates the content from the
        // title.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        contentView = new TextView(context);
        contentView.setPadding(0, padding / 2, 0, 0);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Both texts start empty, so a section whose setters are never called shows only its padding.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }
}
