package com.elladex.cip.users.ui.widget.SwipeMenuListView;

/**
 * SwipeMenuAdapter under the name one screen uses, where the per-row check is isSwipeEnable.
 */
public abstract class BaseSwipeListAdapter extends SwipeMenuAdapter {

    /**
     * Whether the row at position may be swiped open; every row may, unless overridden.
     */
    public boolean isSwipeEnable(int position) {
        return true;
    }

    @Override
    public boolean isPositionValid(int position) {
        return isSwipeEnable(position);
    }
}
