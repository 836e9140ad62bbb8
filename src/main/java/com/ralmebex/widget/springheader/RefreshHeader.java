package com.ralmebex.widget.springheader;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh header for a CoordinatorLayout. It rests just above the content; pulling the
 * scrolled-to-top content down drags it into view, and letting go past its full height starts a
 * refresh, while a shorter pull springs back. Content using DependentViewBehavior follows it.
 */
public class RefreshHeader extends FrameLayout implements CoordinatorLayout.AttachedBehavior {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener listener;
    private boolean refreshing;
    /**
     * How far the header is pulled into view: 0 is hidden, its height is fully shown.
     */
    private float offset;

    public RefreshHeader(Context context) {
        super(context);
    }

    public RefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the header fully shown while refreshing; false springs it back out of view.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        animateOffsetTo(refreshing ? getHeight() : 0);
    }

    private void setOffset(float offset) {
        this.offset = offset;
        setTranslationY(offset - getHeight());
    }

    private void animateOffsetTo(float target) {
        ValueAnimator animator = ValueAnimator.ofFloat(offset, target).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /**
     * The finger has been lifted: a pull past the full height starts a refresh.
     */
    private void release() {
        if (!refreshing && offset >= getHeight()) {
            setRefreshing(true);
            if (listener != null) {
                listener.onRefresh();
            }
        } else {
            animateOffsetTo(refreshing ? getHeight() : 0);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setOffset(offset);
    }

    @NonNull
    @Override
    public CoordinatorLayout.Behavior getBehavior() {
        return new HeaderBehavior();
    }

    /**
     * Turns the content's vertical nested scrolling into header pulls.
     */
    static class HeaderBehavior extends CoordinatorLayout.Behavior<RefreshHeader> {

        @Override
        public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull RefreshHeader child, @NonNull View directTargetChild,
                                           @NonNull View target, int axes, int type) {
            return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0 && type == ViewCompat.TYPE_TOUCH;
        }

        @Override
        public void onNestedPreScroll(@NonNull CoordinatorLayout parent, @NonNull RefreshHeader child, @NonNull View target,
                                      int dx, int dy, @NonNull int[] consumed, int type) {
            // Pushing up first folds a pulled header away before the content scrolls.
            if (dy > 0 && child.offset > 0 && !child.refreshing) {
                float used = Math.min(dy, child.offset);
                child.setOffset(child.offset - used);
                consumed[1] = (int) used;
            }
        }

        @Override
        public void onNestedScroll(@NonNull CoordinatorLayout parent, @NonNull RefreshHeader child, @NonNull View target,
                                   int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
            // A downward pull the content cannot scroll moves the header half the finger distance.
            if (dyUnconsumed < 0 && !child.refreshing) {
                child.setOffset(child.offset - dyUnconsumed / 2f);
            }
        }

        @Override
        public void onStopNestedScroll(@NonNull CoordinatorLayout parent, @NonNull RefreshHeader child, @NonNull View target, int type) {
            child.release();
        }
    }
}
