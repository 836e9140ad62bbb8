/*
 * Pager that can block leftward swipes. While scrolling is off, it consumes every move to the
 * left. When it then has more than four child views, it also calls openMembershipCode on its
 * context cast to SimpleItemDetailActivity. All other touches go on to the normal pager handling.
 */
package com.elladex.cip.users.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.elladex.cip.users.ui.activity.SimpleItemDetailActivity;

public class MealViewpager extends ViewPager {
    private boolean scrollable = true;

    public MealViewpager(Context context) {
        super(context);
        // Kept for the cast below, so this pager needs a SimpleItemDetailActivity as its context.
        this.context = context;
    }

    public MealViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (scrollable) {
            return super.dispatchTouchEvent(ev);
        } else {
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    // Compared with the last accepted x. After a down at 300, a move to 290 gives
                    // -10 and is consumed, and lastTouchX stays at 300 because the update below is
                    // skipped.
                    float diffX = ev.getX() - lastTouchX;
                    if (diffX < 0) {
                        if (this.getChildCount() > 4) {
                            ((SimpleItemDetailActivity) context).openMembershipCode();
                        }
                        return true;
                    }
                    lastTouchX = ev.getX();
                    break;
                case MotionEvent.ACTION_DOWN:
                    lastTouchX = ev.getX();
                    break;
                default:
                    break;
            }
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Passing false turns on the leftward blocking above.
     */
    public void setScrollble(boolean scrollble) {
        scrollable = scrollble;
    }

    private float lastTouchX;
    private Context context;
}
