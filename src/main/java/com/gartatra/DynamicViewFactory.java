/*
 * Inflater factory that records attributes but creates no views. For each XML element with an
 * android:id, it gives the controller the element's parent and a map of parsed attributes keyed by
 * the id. It returns null, so the inflater still builds each view the normal way. A nested
 * FrameLayout subclass uses a half-second message loop to switch the drawing of its children on
 * and off while it is attached to a window.
 */
package com.gartatra;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.LayoutInflaterFactory;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ralmebex.R;

import java.util.HashMap;

public class DynamicViewFactory implements LayoutInflaterFactory {

    private static final int[] ATTRS_THEME = new int[] {
            R.attr.theme };
    private AttributeParser parser;
    private DynamicController controller;

    public DynamicViewFactory(DynamicController controller, AppCompatActivity activity) {
        this.controller = controller;
        initParser();
    }

    private void initParser() {
        parser = AttributeParser.getInstance();
    }

    // Records the attributes of views that have an id; inflation itself is left to the default.
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attributeSet) {

        // In a compiled layout this value is "@" followed by the resource id in decimal, so
        // removing "@" leaves a numeric string that keys the attributes.
        String viewId = attributeSet.getAttributeValue("http://schemas.android.com/apk/res/android", "id");
        if (viewId != null) {
            viewId = viewId.replace("@", "");
            // The parent handed over is the parent the view will get, which is null for the
            // layout's root element.
            attachView(parent);
            applyAttributes(viewId, attributeSet);
        }
        return null;
    }

    private void attachView(View view) {
        controller.setParent(view);
    }

    private void applyAttributes(String viewId, AttributeSet attributeSet) {
        if (viewId == null) return;
        HashMap<String, String> params = parser.parse(attributeSet);
        // A view whose attributes parse to an empty map registers nothing with the controller.
        if (params.size() == 0) return;
        controller.putAttributes(viewId, params);
    }

    /**
     * Hides its children on every other tick by skipping dispatchDraw while visible is false.
     */
    private static class BlinkLayout extends FrameLayout {
        private boolean visible;
        private boolean attached;

        private final Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Each 0x42 message flips visibility and schedules the next one only while
                // attached; invalidate redraws either way, and other message codes fall through
                // with false.
                if (message.what == 0x42) {
                    if (attached) {
                        visible = !visible;
                        scheduleBlink();
                    }
                    invalidate();
                    return true;
                }
                return false;
            }
        });

        public BlinkLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            if (visible) super.dispatchDraw(canvas);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            attached = true;
            visible = true;
            scheduleBlink();
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            attached = false;
            visible = true;
            // Detaching removes the pending message, which stops the loop, and resets to visible
            // so the view is drawn when it is next attached.
            handler.removeMessages(0x42);
        }

        private void scheduleBlink() {
            Message message = handler.obtainMessage(0x42);
            // A 500 ms delay gives one flip per half second, so a full shown-and-hidden cycle
            // takes one second.
            handler.sendMessageDelayed(message, 500);
        }
    }
}
