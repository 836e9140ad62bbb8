package com.elladex.cip.users.ui.widget.SwipeMenuListView;

import android.widget.BaseAdapter;

/**
 * An adapter for SwipeMenuListView that can keep some rows from being swiped open.
 */
public abstract class SwipeMenuAdapter extends BaseAdapter {

    /**
     * Whether the row at position may show its menu; every row may, unless overridden.
     */
    public boolean isPositionValid(int position) {
        return true;
    }
}
