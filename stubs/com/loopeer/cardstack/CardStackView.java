/*
 * Stand-in for CardStackView of the loopeer cardstack library (not on Maven Central; the app used a
 * modified build, whose extra hooks are refreshSelectedItem here and ViewHolder.onItemRefresh): a
 * vertical stack of cards, each overlapping the one before so that its top shows. Tapping a card
 * selects it: it moves to the top and expands, and the others gather at the bottom; tapping it
 * again puts the stack back. The stack scrolls by dragging when it is taller than the view.
 */
package com.loopeer.cardstack;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class CardStackView extends ViewGroup {
    /** Least part of a card that shows above the next one in the stack, in dp. */
    private static final int MIN_VISIBLE_DP = 60;
    /** Step between the cards gathered at the bottom while one is selected, in dp. */
    private static final int PILE_STEP_DP = 8;
    /** Part of the gathered cards that shows at the bottom, in dp. */
    private static final int PILE_VISIBLE_DP = 40;

    private final List<ViewHolder> holders = new ArrayList<>();
    private final int touchSlop;
    private StackAdapter<?> adapter;
    private int selectPosition = -1;
    private boolean scrollEnable = true;
    private int contentHeight;
    private float lastY;

    public CardStackView(Context context) {
        this(context, null);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardStackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(StackAdapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.setStackView(null);
        }
        this.adapter = adapter;
        adapter.setStackView(this);
        onDataChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Sets the selection without telling the cards; the next layout follows it.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        requestLayout();
    }

    public void setScrollEnable(boolean scrollEnable) {
        this.scrollEnable = scrollEnable;
    }

    /**
     * Selects the card at position and expands it; when it is already selected, it is collapsed
     * and the stack comes back.
     */
    public void updateSelectPosition(int position) {
        if (position == selectPosition) {
            clearSelectPosition();
            return;
        }
        if (position < 0 || position >= holders.size()) {
            return;
        }
        clearSelectPosition();
        selectPosition = position;
        holders.get(position).onItemExpand(true);
        scrollTo(0, 0);
        requestLayout();
    }

    /**
     * Collapses the selected card, if any, and brings the stack back.
     */
    public void clearSelectPosition() {
        if (selectPosition >= 0 && selectPosition < holders.size()) {
            holders.get(selectPosition).onItemExpand(false);
        }
        selectPosition = -1;
        requestLayout();
    }

    /**
     * Lets the selected card, if any, refresh what it shows.
     */
    public void refreshSelectedItem() {
        if (selectPosition >= 0 && selectPosition < holders.size()) {
            holders.get(selectPosition).onItemRefresh();
        }
    }

    void onDataChanged() {
        removeAllViews();
        holders.clear();
        int count = adapter == null ? 0 : adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            ViewHolder holder = adapter.onCreateView(this, 0);
            bindHolder(adapter, i, holder);
            final int position = i;
            holder.itemView.setOnClickListener(v -> updateSelectPosition(position));
            holders.add(holder);
            addView(holder.itemView);
        }
        if (selectPosition >= count) {
            selectPosition = -1;
        }
        if (selectPosition >= 0) {
            holders.get(selectPosition).onItemExpand(true);
        }
        scrollTo(0, 0);
        requestLayout();
    }

    private static <T> void bindHolder(StackAdapter<T> adapter, int position, ViewHolder holder) {
        adapter.bindView(adapter.getItem(position), position, holder);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int childWidthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
        setMeasuredDimension(width, resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = holders.size();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int available = getHeight() - getPaddingTop() - getPaddingBottom();
        int bottom = top;
        if (selectPosition >= 0 && selectPosition < count) {
            View selected = holders.get(selectPosition).itemView;
            selected.layout(left, top, left + selected.getMeasuredWidth(),
                    top + selected.getMeasuredHeight());
            bottom = top + selected.getMeasuredHeight();
            int step = dp(PILE_STEP_DP);
            int pileTop = Math.max(bottom,
                    top + available - dp(PILE_VISIBLE_DP) - (count - 2) * step);
            for (int i = 0; i < count; i++) {
                if (i == selectPosition) {
                    continue;
                }
                View child = holders.get(i).itemView;
                child.layout(left, pileTop, left + child.getMeasuredWidth(),
                        pileTop + child.getMeasuredHeight());
                bottom = Math.max(bottom, pileTop + child.getMeasuredHeight());
                pileTop += step;
            }
        } else {
            int last = count == 0 ? 0 : holders.get(count - 1).itemView.getMeasuredHeight();
            // The cards spread over the view when it has room, and overlap more when it has not.
            int spread = count > 1 ? (available - last) / (count - 1) : 0;
            int step = Math.max(dp(MIN_VISIBLE_DP), spread);
            int childTop = top;
            for (int i = 0; i < count; i++) {
                View child = holders.get(i).itemView;
                child.layout(left, childTop, left + child.getMeasuredWidth(),
                        childTop + child.getMeasuredHeight());
                bottom = childTop + child.getMeasuredHeight();
                childTop += Math.min(child.getMeasuredHeight(), step);
            }
        }
        contentHeight = bottom - getPaddingTop();
        scrollTo(0, clampScroll(getScrollY()));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getY() - lastY) > touchSlop) {
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollTo(0, clampScroll(getScrollY() + (int) (lastY - ev.getY())));
                lastY = ev.getY();
                return true;
            default:
                return true;
        }
    }

    private int clampScroll(int y) {
        int max = Math.max(0, contentHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
        return Math.max(0, Math.min(y, max));
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * One card of the stack.
     */
    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /**
         * Called when the card is selected (true) or put back into the stack (false).
         */
        public abstract void onItemExpand(boolean expand);

        /**
         * The part of the card that shows only while it is expanded.
         */
        public abstract View getContentView();

        /**
         * Called through CardStackView.refreshSelectedItem while this card is selected.
         */
        public void onItemRefresh() {
        }
    }
}
