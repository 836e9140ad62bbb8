/*
 * Stand-in for RoundTimelineView of the alorma TimelineView library (not on Maven Central): the
 * marker of one row of a vertical timeline, a round dot on a line. The app uses two types: 0 for
 * every row but the first, where the line runs through the whole row, and 4 for the first row,
 * where the line starts at the dot.
 */
package com.alorma.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RoundTimelineView extends View {
    private static final int TYPE_FIRST = 4;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int timelineType;

    public RoundTimelineView(Context context) {
        this(context, null);
    }

    public RoundTimelineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundTimelineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(2 * density);
        dotPaint.setColor(Color.GRAY);
    }

    public void setTimelineType(int timelineType) {
        this.timelineType = timelineType;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        canvas.drawLine(cx, timelineType == TYPE_FIRST ? cy : 0, cx, getHeight(), linePaint);
        canvas.drawCircle(cx, cy, radius, dotPaint);
    }
}
