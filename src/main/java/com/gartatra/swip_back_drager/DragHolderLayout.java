/*
 * LinearLayout with a transparent background that hands its touch handling to a ViewDragHelper.
 * onInterceptTouchEvent lets the helper decide whether to take a gesture away from the children.
 * onTouchEvent passes every event to the helper and returns true, so the layout keeps receiving
 * the rest of that gesture. The helper's callback allows any child to be captured.
 */
package com.gartatra.swip_back_drager;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class DragHolderLayout extends LinearLayout {
    private ViewDragHelper dragHelper;

    public DragHolderLayout(Context context) {
        this(context, null);
    }

    public DragHolderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragHolderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The super constructor has already applied the XML attributes, so this overwrites any
        // background set in the layout file.
        setTransparentBackground();
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Any child may be captured, by any pointer.
                return true;
            }
        });
    }

    private void setTransparentBackground() {
        setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true consumes ACTION_DOWN, so the MOVE and UP events of the same gesture are
        // delivered here and reach the helper.
        return true;
    }
}
