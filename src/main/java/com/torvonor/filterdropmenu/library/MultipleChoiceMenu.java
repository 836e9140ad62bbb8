/*
 * Keeps the items clicked in its list as a toggled selection, in click order, and redraws the list
 * after each click.
 */
package com.torvonor.filterdropmenu.library;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选: clicking an item adds it to or removes it from the selection.
 */
public class MultipleChoiceMenu extends BaseMenu implements FilterAdapter.ItemClickListener {

    private final List<FilterItem> selectedItems = new ArrayList<>();

    public MultipleChoiceMenu(Context context, List<FilterItem> items, String headerText, FilterDropMenu dropMenu) {
        super(context, items, headerText, dropMenu, FilterAdapter.ChoiceMode.MULTIPLE_CHOICE);
    }

    public List<FilterItem> getSelectedItems() {
        return selectedItems;
    }

    @Override
    public void onItemClick(FilterItem item, int position) {
        // remove returns false when the item was not selected, so one click adds it and the next
        // takes it away, matched by FilterItem's equals.
        if (!selectedItems.remove(item)) {
            selectedItems.add(item);
        }
        // show() also calls notifyDataSetChanged, so the rows redraw with the new selection.
        show();
    }
}
