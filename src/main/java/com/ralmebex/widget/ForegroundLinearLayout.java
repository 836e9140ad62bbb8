/*
 * Keeps one foreground drawable in step with the layout. setForeground attaches it as a drawable
 * owned by this view, and the state and hotspot overrides forward touch feedback to it. draw()
 * paints it after the normal drawing. Bounds are updated lazily: setForeground, layout changes and
 * size changes only raise foregroundBoundsChanged, and the next draw() stretches the drawable over
 * the whole view.
 */
package com.ralmebex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * A LinearLayout that draws its android:foreground (e.g. a pressed-state ripple) itself, so it
 * shows on every API level; the foreground fills the view and follows its pressed state.
 */
public class ForegroundLinearLayout extends LinearLayout {
    private Drawable foreground;
    private final Rect selfBounds = new Rect();
    private final Rect overlayBounds = new Rect();
    /**
     * Raised by anything that may move or resize the view, and cleared once draw() has applied new
     * bounds.
     */
    private boolean foregroundBoundsChanged;

    public ForegroundLinearLayout(Context context) {
        this(context, null);
    }

    public ForegroundLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForegroundLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Reads android:foreground from the XML attributes, with defStyle as the default style
        // attribute.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.foreground}, defStyle, 0);
        Drawable d = a.getDrawable(0);
        a.recycle();
        if (d != null) {
            setForeground(d);
        }
    }

    @Override
    public void setForeground(Drawable drawable) {
        // Setting the same drawable again does nothing, which avoids a needless relayout and
        // redraw.
        if (foreground == drawable) {
            return;
        }
        if (foreground != null) {
            // Detaches the old drawable so it no longer invalidates this view, and drops any
            // frames it had scheduled.
            foreground.setCallback(null);
            unscheduleDrawable(foreground);
        }
        foreground = drawable;
        if (drawable != null) {
            // A layout marked will-not-draw may have draw() skipped, and then the foreground would
            // never be painted.
            setWillNotDraw(false);
            drawable.setCallback(this);
            if (drawable.isStateful()) {
                drawable.setState(getDrawableState());
            }
        }
        foregroundBoundsChanged = true;
        requestLayout();
        invalidate();
    }

    @Override
    public Drawable getForeground() {
        return foreground;
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Accepting the foreground here lets its own invalidation and animation requests reach
        // this view.
        return super.verifyDrawable(who) || who == foreground;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (foreground != null) {
            foreground.jumpToCurrentState();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (foreground != null && foreground.isStateful()) {
            foreground.setState(getDrawableState());
        }
    }

    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (foreground != null) {
            foreground.setHotspot(x, y);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Uses |= so a pending true from an earlier change survives a layout pass where changed is
        // false.
        foregroundBoundsChanged |= changed;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        foregroundBoundsChanged = true;
    }

    @Override
    public void draw(Canvas canvas) {
        // The normal drawing comes first so the foreground lands on top of the children.
        super.draw(canvas);
        if (foreground != null) {
            if (foregroundBoundsChanged) {
                foregroundBoundsChanged = false;
                // Uses the view's own coordinates. For example, left 10 and right 210 give a width
                // of 200 starting at 0.
                selfBounds.set(0, 0, getRight() - getLeft(), getBottom() - getTop());
                // FILL stretches the drawable to the container whatever its intrinsic size, so
                // overlayBounds equals selfBounds.
                Gravity.apply(Gravity.FILL, foreground.getIntrinsicWidth(), foreground.getIntrinsicHeight(), selfBounds, overlayBounds);
                foreground.setBounds(overlayBounds);
            }
            foreground.draw(canvas);
        }
    }
}
