/*
 * A single-choice drop-down menu in which the item passed at construction is both the first
 * selection and the remembered default. A row click arrives at onItemClick, which calls select.
 * select stores the item, rewrites the header title, closes the drop menu and passes this menu's
 * index and the item to the drop menu's select listener.
 */
package com.torvonor.filterdropmenu.library;

import android.content.Context;
import android.widget.TextView;

import com.torvonor.filterdropmenu.library.contract.SelectableMenuContent;
import com.torvonor.filterdropmenu.library.contract.SelectionState;

import java.util.List;

/**
 * 单选
 */

public class SingleChoiceMenu extends BaseMenu implements SelectableMenuContent,SelectionState,FilterAdapter.ItemClickListener{

    /**
     * 已经选中的option
     */
    protected FilterItem selectedItem;
    /**
     * Set only from the constructor argument and not changed by select, so getDefaultItem keeps
     * returning the first item.
     */
    private FilterItem defaultItem;


    public SingleChoiceMenu(Context context, List<FilterItem> items, String headerText,
                            FilterDropMenu dropMenu, FilterItem selectedItem) {
        super(context, items,headerText, dropMenu, FilterAdapter.ChoiceMode.SINGLE_CHOICE);
        this.selectedItem=selectedItem;
        this.defaultItem=selectedItem;
        // Runs after selectedItem is assigned, because updateTitle reads it; titleView is
        // inherited from BaseMenu.
        updateTitle();
    }

    private void updateTitle(){
        TextView title=titleView;
        // A null or default selection shows the default title instead of the item name.
        title.setText(selectedItem!=null && !selectedItem.isDefault ? selectedItem.name: getDefaultTitle());
    }

    @Override
    public void select(FilterItem item){
        this.selectedItem=item;
        updateTitle();
        dropMenu.closeMenu();
        if (dropMenu.getOnMenuSelectListener()!=null){
            dropMenu.getOnMenuSelectListener().onMenuSelect(getMenuIndex(),item);
        }
    }

    @Override
    public FilterItem getDefaultItem() {
        return defaultItem;
    }

    @Override
    public FilterItem getSelectedItem() {
        return selectedItem;
    }


    @Override
    public void onItemClick(FilterItem item, int position) {
        select(item);
        dropMenu.closeMenu();
    }
}
