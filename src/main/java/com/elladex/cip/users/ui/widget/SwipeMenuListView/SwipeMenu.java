package com.elladex.cip.users.ui.widget.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons behind one row, left to right, as a SwipeMenuCreator fills them in.
 */
public class SwipeMenu {
    private final List<SwipeMenuItem> menuItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
