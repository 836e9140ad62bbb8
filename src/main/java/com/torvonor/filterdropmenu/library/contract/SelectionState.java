/*
 * Lets callers read a menu's default and current items and change the selection.
 */
package com.torvonor.filterdropmenu.library.contract;

import com.torvonor.filterdropmenu.library.FilterItem;

/**
 * 可选择的标志
 */

public interface SelectionState {
    FilterItem getDefaultItem();
    FilterItem getSelectedItem();
    void select(FilterItem item);
}
