package com.elladex.cip.users.ui.widget.SwipeMenuListView;

/**
 * The name one screen gives SwipeMenuCreator; it is the same thing.
 */
public interface MenuCreator extends SwipeMenuCreator {
}
