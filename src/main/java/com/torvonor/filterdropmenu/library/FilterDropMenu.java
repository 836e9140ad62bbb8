/*
 * Stacks a tab bar of menu titles above a popup frame that holds every menu's content view.
 * setAdapters fills both from one MenuContent array and routes each title click to onTitleClick.
 * At most one menu is open at a time: closeMenu hides all contents, deselects all titles and hides
 * the popup before onTitleClick shows the chosen menu. openIndex records which menu is open.
 */
package com.torvonor.filterdropmenu.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.torvonor.filterdropmenu.library.contract.MenuContent;

import java.util.List;

/**
 * A bar of menu titles; clicking a title opens that menu's list below the bar over a dimmed
 * background, and clicking it again or the background closes it.
 */
public class FilterDropMenu extends LinearLayout {

    public interface OnMenuSelectListener {
        void onMenuSelect(int index, FilterItem item);
    }

    public interface OnMenuClickListener {
        void onMenuClick(int index);
    }

    private final LinearLayout tabBar;
    private final FrameLayout popup;
    private MenuContent[] menus;
    /**
     * -1 while no menu is open. Only onTitleClick sets it to an index, and closeMenu resets it.
     */
    private int openIndex = -1;
    private OnMenuSelectListener menuSelectListener;
    private OnMenuClickListener menuClickListener;

    public FilterDropMenu(Context context) {
        this(context, null);
    }

    public FilterDropMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabBar = new LinearLayout(context);
        tabBar.setBackgroundColor(Color.WHITE);
        addView(tabBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        popup = new FrameLayout(context);
        // ARGB black at alpha 0x88, so the content behind the open list shows through dimmed.
        popup.setBackgroundColor(0x88000000);
        popup.setVisibility(GONE);
        // A click on the popup itself, outside the list, closes the open menu.
        popup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        addView(popup, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Replaces all menus; their titles fill the bar in equal parts, in the order given.
     */
    public void setAdapters(MenuContent... menus) {
        // Runs against the old menus, so their lists are hidden and their titles deselected before
        // they are detached.
        closeMenu();
        tabBar.removeAllViews();
        popup.removeAllViews();
        this.menus = menus;
        for (int i = 0; i < menus.length; i++) {
            final int index = i;
            View header = menus[i].getHeaderView();
            header.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTitleClick(index);
                }
            });
            // Width 0 with weight 1 gives every title an equal share, so with three menus each
            // title takes a third of the bar.
            tabBar.addView(header, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            // All content views overlap at the top of the one frame, and hide() is what keeps all
            // but the open one out of sight.
            popup.addView(menus[i].getContentView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public MenuContent[] getIAdapters() {
        return menus;
    }

    /**
     * index must lie within the array given to setAdapters, and that menu must be a BaseMenu, or
     * the cast fails.
     */
    public void setMenuItems(int index, List<FilterItem> items) {
        ((BaseMenu) menus[index]).setItems(items);
    }

    private void onTitleClick(int index) {
        if (menuClickListener != null) {
            menuClickListener.onMenuClick(index);
        }
        // The click listener has already been told. Example: with menu 1 open, clicking title 1
        // closes it, while clicking title 2 goes on to close menu 1 and open menu 2. An empty menu
        // never opens.
        if (openIndex == index || menus[index].isEmpty()) {
            closeMenu();
            return;
        }
        closeMenu();
        openIndex = index;
        menus[index].show();
        menus[index].getHeaderView().setSelected(true);
        popup.setVisibility(VISIBLE);
    }

    /**
     * Also works before setAdapters: with no menus it only resets openIndex and hides the popup.
     */
    public void closeMenu() {
        if (menus != null) {
            for (MenuContent menu : menus) {
                menu.hide();
                menu.getHeaderView().setSelected(false);
            }
        }
        openIndex = -1;
        popup.setVisibility(GONE);
    }

    public OnMenuSelectListener getOnMenuSelectListener() {
        return menuSelectListener;
    }

    public void setOnMenuSelectListener(OnMenuSelectListener listener) {
        this.menuSelectListener = listener;
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.menuClickListener = listener;
    }
}
