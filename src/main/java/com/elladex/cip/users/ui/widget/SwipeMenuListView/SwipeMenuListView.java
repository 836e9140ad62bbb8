/*
 * Turns horizontal drags on list rows into scrolling of a per-row MenuLayout, and leaves vertical
 * drags and taps to ListView. Each gesture starts in onDown, called from onInterceptTouchEvent,
 * which records the down point, the row under it and that row's scroll, and may close the open
 * row. checkGesture then picks swipe or scroll once, and onTouchEvent drags the row and hands the
 * release to finishSwipe. touchState, touchView and openView carry state across these calls.
 * setAdapter wraps the caller's adapter in MenuAdapter, so each row the list gets from getView is
 * a MenuLayout.
 */
package com.elladex.cip.users.ui.widget.SwipeMenuListView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * A ListView whose rows can be swiped left to uncover a row of buttons built by the menu creator.
 * A row opens when let go more than half way and closes otherwise; one row is open at a time, and
 * touching anywhere but its buttons closes it. A SwipeMenuAdapter can keep rows from swiping. After
 * a button click the row closes unless the click listener returns true.
 */
public class SwipeMenuListView extends ListView {

    /**
     * position is the row's last bound adapter position, and menu is the SwipeMenu that was filled
     * when that row object was created. index counts the menu's buttons from 0, left to right.
     */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Both calls get the position under the down point. A gesture that becomes a scroll or stays a
     * tap fires neither, and onSwipeEnd also fires when the swipe ends in ACTION_CANCEL.
     */
    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    /**
     * onMenuOpen fires only when a release leaves open a row that was not already openView.
     * onMenuClose fires only through closeMenu, for the row that was openView.
     */
    public interface OnMenuStateChangeListener {
        void onMenuOpen(int position);

        void onMenuClose(int position);
    }

    /**
     * Gesture not yet classified; checkGesture runs on each MOVE until the state changes.
     */
    private static final int TOUCH_NONE = 0;
    /**
     * The list intercepts the gesture and drags touchView with the finger.
     */
    private static final int TOUCH_SWIPE = 1;
    /**
     * Vertical gesture; ListView handles the rest of it and no swipe can start.
     */
    private static final int TOUCH_SCROLL = 2;
    /**
     * The gesture closed an open row, so the rest of it is swallowed instead of clicking.
     */
    private static final int TOUCH_CLOSING = 3;

    /**
     * Called once per new MenuLayout. With null the menu stays empty, its width is 0, and canSwipe
     * refuses the row.
     */
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private OnSwipeListener onSwipeListener;
    private OnMenuStateChangeListener onMenuStateChangeListener;
    /**
     * The caller's adapter, unwrapped, so canSwipe can test for SwipeMenuAdapter; the list itself
     * holds the MenuAdapter wrapper.
     */
    private ListAdapter adapter;

    /**
     * Distance in pixels the finger must move before checkGesture commits to a swipe or a scroll.
     */
    private final int touchSlop;
    private int touchState;
    private float downX;
    private float downY;
    /**
     * touchView's scroll at DOWN, so dragging an already open row continues from its offset. For
     * example, with a 200px menu open, moving the finger 50px right gives 200 + (-50) = 150.
     */
    private int downScroll;
    /**
     * Adapter position under the down point, or -1 (INVALID_POSITION) when the point is on no row.
     */
    private int touchPosition;
    /**
     * Row under the down point; null when there is none or when it is not a MenuLayout.
     */
    private MenuLayout touchView;
    /**
     * The row currently left open, or null.
     */
    private MenuLayout openView;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scaled for screen density, so the slop is about the same physical distance on each
        // screen.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.onSwipeListener = listener;
    }

    public void setOnMenuStateChangeListener(OnMenuStateChangeListener listener) {
        this.onMenuStateChangeListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        // Rows of the old adapter are dropped, so no row may stay recorded as open.
        openView = null;
        // null passes through unwrapped, so the list can be cleared.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // DOWN always passes through here first, so this is where a gesture starts. Later events
        // only pass through here while a row's own views are handling the gesture.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Classify only once; after a scroll or swipe decision, later MOVEs skip this.
                if (touchState == TOUCH_NONE) {
                    checkGesture(ev);
                }
                break;
        }
        // Returning true takes the gesture from the row's children, so the rest arrives at
        // onTouchEvent. A CLOSING gesture is taken too, so the touch that closed a row cannot also
        // click it.
        if (touchState == TOUCH_SWIPE || touchState == TOUCH_CLOSING) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // CANCEL counts as an end, so a gesture taken away by a parent still settles the row.
        boolean ended = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        // Every event of a closing gesture is swallowed; the state resets only when the gesture
        // ends.
        if (touchState == TOUCH_CLOSING) {
            if (ended) {
                touchState = TOUCH_NONE;
            }
            return true;
        }
        // Reached when no child took DOWN, so intercept saw no MOVEs and classification happens
        // here instead.
        if (action == MotionEvent.ACTION_MOVE && touchState == TOUCH_NONE) {
            checkGesture(ev);
            if (touchState == TOUCH_SWIPE) {
                // The list itself may have seen DOWN and be waiting to click or press the row.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
        }
        if (touchState == TOUCH_SWIPE) {
            if (ended) {
                finishSwipe();
                touchState = TOUCH_NONE;
            } else {
                // A finger moving left makes x smaller and grows the scroll; setOffset clamps it.
                // For example, downScroll 0, downX 300 and x 220 give an offset of 80.
                touchView.setOffset(downScroll + (int) (downX - ev.getX()));
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private void onDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        touchState = TOUCH_NONE;
        // pointToPosition gives -1 off any row; getChildAt then receives an out-of-range index and
        // returns null, so touchView is null.
        touchPosition = pointToPosition((int) downX, (int) downY);
        View view = getChildAt(touchPosition - getFirstVisiblePosition());
        touchView = view instanceof MenuLayout ? (MenuLayout) view : null;
        // A touch on the open row's buttons goes to the buttons; anywhere else closes the row.
        if (openView != null && (openView != touchView || downX < openView.getRight() - openView.getScrollX())) {
            closeMenu(openView);
            // Set after closeMenu, so intercept returns true and the list keeps the rest of this
            // gesture.
            touchState = TOUCH_CLOSING;
        }
        // 0 when no row is under the finger; canSwipe then refuses any swipe.
        downScroll = touchView != null ? touchView.getScrollX() : 0;
    }

    /**
     * Decides once per gesture, when the finger has moved past the touch slop, whether it swipes a
     * row or scrolls the list.
     */
    private void checkGesture(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        // Ties go to scrolling. With slop 24: dx 30 and dy 30 scroll, while dx 30 and dy 10 swipe
        // if the row allows it. A sideways move on a row that cannot swipe leaves the state at
        // NONE, so a later vertical drag can still scroll.
        if (dy > touchSlop && dy >= dx) {
            touchState = TOUCH_SCROLL;
        } else if (dx > touchSlop && canSwipe()) {
            touchState = TOUCH_SWIPE;
            if (onSwipeListener != null) {
                onSwipeListener.onSwipeStart(touchPosition);
            }
        }
    }

    private boolean canSwipe() {
        // A width of 0 covers both an empty menu and a row not yet measured.
        if (touchView == null || touchView.getMenuWidth() == 0) {
            return false;
        }
        // An adapter that is not a SwipeMenuAdapter lets every row with a menu swipe.
        return !(adapter instanceof SwipeMenuAdapter) || ((SwipeMenuAdapter) adapter).isPositionValid(touchPosition);
    }

    private void finishSwipe() {
        // Opens only past half the width. With a width of 200, a scroll of 101 opens and a scroll
        // of 100 closes.
        boolean open = touchView.getScrollX() > touchView.getMenuWidth() / 2;
        touchView.setOffset(open ? touchView.getMenuWidth() : 0);
        if (onSwipeListener != null) {
            onSwipeListener.onSwipeEnd(touchPosition);
        }
        // At most one row is open: onDown closes any other open row and sets CLOSING, so a swipe
        // only starts on openView or when nothing is open.
        if (open && openView != touchView) {
            openView = touchView;
            if (onMenuStateChangeListener != null) {
                onMenuStateChangeListener.onMenuOpen(touchPosition);
            }
        } else if (!open && openView == touchView) {
            // Goes through closeMenu so listeners hear onMenuClose; a closed row that stays closed
            // needs no call.
            closeMenu(touchView);
        }
    }

    /**
     * Snaps back without animation. The close is reported only if layout was openView, so closing
     * an already closed row is silent.
     */
    private void closeMenu(MenuLayout layout) {
        layout.setOffset(0);
        if (openView == layout) {
            openView = null;
            if (onMenuStateChangeListener != null) {
                onMenuStateChangeListener.onMenuClose(layout.position);
            }
        }
    }

    private void onMenuItemClick(MenuLayout layout, int index) {
        // With no listener set, the row always closes.
        boolean keepOpen = onMenuItemClickListener != null
                && onMenuItemClickListener.onMenuItemClick(layout.position, layout.menu, index);
        if (!keepOpen) {
            closeMenu(layout);
        }
    }

    /**
     * One row: the adapter's view, with the menu laid out just past its right edge. Scrolling the
     * row to the right by up to the menu's width pulls the menu into view.
     */
    private class MenuLayout extends ViewGroup {
        /**
         * Always child 0, ahead of menuView; it is replaced when the wrapped adapter returns a
         * different view for a recycled row.
         */
        private View contentView;
        private final LinearLayout menuView;
        /**
         * Built once per MenuLayout, so a recycled row keeps the same menu.
         */
        private final SwipeMenu menu;
        /**
         * Rewritten by MenuAdapter.getView on every bind and passed to the listeners.
         */
        private int position;

        MenuLayout(Context context, View contentView, SwipeMenu menu) {
            super(context);
            this.menu = menu;
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                // Copied to a final local so each click handler keeps its own index.
                final int index = i;
                TextView button = new TextView(context);
                button.setGravity(Gravity.CENTER);
                button.setBackground(item.getBackground());
                button.setText(item.getTitle());
                button.setTextColor(item.getTitleColor());
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuItemClick(MenuLayout.this, index);
                    }
                });
                // Width comes from the item as given; height fills the row.
                menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
            }
            addView(menuView);
            // setContentView inserts at index 0, putting the content before menuView.
            setContentView(contentView);
        }

        void setContentView(View view) {
            if (contentView != null) {
                removeView(contentView);
            }
            contentView = view;
            // Default params so that onMeasure can read lp.width and lp.height.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            addView(view, 0);
        }

        int getMenuWidth() {
            // Measured width, so it is 0 until the first measure pass.
            return menuView.getMeasuredWidth();
        }

        void setOffset(int offset) {
            // Clamped to 0..menu width. With a width of 200, -30 becomes 0 and 250 becomes 200.
            scrollTo(Math.max(0, Math.min(offset, getMenuWidth())), 0);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The content is measured against the row's own spec. The menu is measured unbounded
            // in width but exactly at the content's height, so the buttons match the row.
            LayoutParams lp = contentView.getLayoutParams();
            contentView.measure(getChildMeasureSpec(widthMeasureSpec, 0, lp.width),
                    getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
            int height = contentView.getMeasuredHeight();
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(resolveSize(contentView.getMeasuredWidth(), widthMeasureSpec), height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = getMeasuredWidth();
            // The content fills the row, and the menu sits from x width to width + menu width,
            // off-screen until the row is scrolled.
            contentView.layout(0, 0, width, contentView.getMeasuredHeight());
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), menuView.getMeasuredHeight());
        }
    }

    /**
     * Hands the list MenuLayout rows around the wrapped adapter's views, asking the wrapped
     * adapter for everything else. Rows it hands out again come back closed.
     */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter wrapped;

        MenuAdapter(ListAdapter wrapped) {
            this.wrapped = wrapped;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuLayout layout;
            // The recycled row's content goes back to the wrapped adapter as its convertView.
            if (convertView instanceof MenuLayout) {
                layout = (MenuLayout) convertView;
                View content = wrapped.getView(position, layout.contentView, parent);
                if (content != layout.contentView) {
                    layout.setContentView(content);
                }
                // The recycled row now shows another item, so it must not stay open or remain
                // openView.
                if (openView == layout) {
                    openView = null;
                }
                layout.setOffset(0);
            } else {
                // Only new rows run the creator, so the buttons are fixed per row object.
                SwipeMenu menu = new SwipeMenu();
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                layout = new MenuLayout(getContext(), wrapped.getView(position, null, parent), menu);
            }
            layout.position = position;
            return layout;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return wrapped;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return wrapped.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return wrapped.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers register with the wrapped adapter, so its notifyDataSetChanged reaches the
            // list directly.
            wrapped.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            wrapped.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return wrapped.getCount();
        }

        @Override
        public Object getItem(int position) {
            return wrapped.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return wrapped.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return wrapped.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // View types pass through, so the list only reuses a MenuLayout between rows of the
            // same wrapped type.
            return wrapped.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return wrapped.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return wrapped.isEmpty();
        }
    }
}
