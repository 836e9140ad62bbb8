package com.elladex.cip.users.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of equally wide text tabs with a bar under the selected one. Tapping another tab selects it
 * and tells the listener; setTabSelected only moves the selection, so a pager that follows the tabs
 * can report its page back without a loop.
 */
public class TitleSwitchTab extends LinearLayout {

    /**
     * The callers name the callback differently (onTabChange, onTabChanged); both are called, and
     * each does nothing unless overridden.
     */
    public interface OnTabChangeListener {
        default void onTabChange(int index) {
        }

        default void onTabChanged(int index) {
        }
    }

    private static final int COLOR_NORMAL = Color.GRAY;
    private static final int COLOR_SELECTED = Color.BLACK;

    private OnTabChangeListener listener;
    private int selected;
    private final Paint barPaint;
    private final int barHeight;

    public TitleSwitchTab(Context context) {
        this(context, null);
    }

    public TitleSwitchTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics());
        barPaint = new Paint();
        barPaint.setColor(COLOR_SELECTED);
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    /**
     * One tab a string resource, in order; the first is selected.
     */
    public void setTabs(int[] titles) {
        removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            tab.setText(titles[i]);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index == selected) {
                        return;
                    }
                    setTabSelected(index);
                    if (listener != null) {
                        listener.onTabChange(index);
                        listener.onTabChanged(index);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setTabSelected(0);
    }

    public void setTabSelected(int index) {
        selected = index;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selected < getChildCount()) {
            View tab = getChildAt(selected);
            canvas.drawRect(tab.getLeft(), getHeight() - barHeight, tab.getRight(), getHeight(), barPaint);
        }
    }
}
