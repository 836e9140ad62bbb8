package com.elladex.cip.users.ui.widget.SwipeMenuListView;

/**
 * Fills in the buttons of a row's swipe menu; SwipeMenuListView calls it once for each row view
 * it builds.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
