/*
 * Feeds a RecyclerView with the rows of a drop-down filter menu, in single- or multi-choice mode.
 * setData copies the given list and, in multi-choice mode, appends a blank item that becomes a
 * confirm-button row. getItemViewType returns a layout resource id for each row;
 * onCreateViewHolder inflates that id and picks a holder, and onBindViewHolder casts the holder
 * back by the same id. Highlighting reads the current selection from menuContent, which is cast to
 * MultipleChoiceMenu or SingleChoiceMenu according to choiceMode, so the mode must match the
 * menu's real type. Clicks go to itemClickListener or buttonListener when one is set.
 */
package com.torvonor.filterdropmenu.library;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvonor.filterdropmenu.library.contract.MenuContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表选择适配器
 */

public class FilterAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The same list instance is kept for the adapter's life; setData clears and refills it rather
     * than replacing it.
     */
    private List<FilterItem> items=new ArrayList<>();//数据列表
    private ButtonClickListener buttonListener;//按钮的点击事件监听器
    private ItemClickListener itemClickListener;//item点击事件监听器
    /**
     * Cast in onBindViewHolder to MultipleChoiceMenu or SingleChoiceMenu, depending on choiceMode,
     * to find which rows are selected.
     */
    private MenuContent menuContent;
    /**
     * Set once in the constructor; it decides the view types and whether setData appends the
     * button row.
     */
    private ChoiceMode choiceMode;


    /**
     * A null options list is treated as empty, so the adapter then starts with zero rows and no
     * button.
     */
    public FilterAdapter(Context context, List<FilterItem> options,MenuContent menuContent,ChoiceMode choiceMode) {
        this.context = context;
        this.menuContent = menuContent;
        this.choiceMode = choiceMode;
        List<FilterItem> itemList=nonNull(options);
        setData(itemList);
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Layout ids double as view type ids, so onCreateViewHolder can inflate the id it is
        // given. In multi-choice mode the last position is the button row: with 3 options plus the
        // appended blank item, getItemCount() is 4 and position 3 is the button.
        if (choiceMode== ChoiceMode.MULTIPLE_CHOICE){
            if (position==getItemCount()-1){
                //多选-按钮
                return R.layout.list_item_drop_menu_multi_button;
            }else {
                //多选-item
                return R.layout.list_item_drop_menu_multi;
            }
        }else {
            //单选-item
            return R.layout.list_item_drop_menu;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The view type picks the holder cast, so it has to agree with the holder that
        // onCreateViewHolder built for the same type.
        if (getItemViewType(position)==R.layout.list_item_drop_menu_multi_button) {
            ButtonHolder buttonHolder=(ButtonHolder)viewHolder;
            buttonHolder.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (buttonListener != null) {
                        buttonListener.onButtonClick();
                    }
                }
            });
        }else {
            if (getItemViewType(position) == R.layout.list_item_drop_menu_multi) {

                MultiItemHolder itemHolder = (MultiItemHolder) viewHolder;
                // A row shows as selected when the menu's selected items contain an equal item
                // (FilterItem.equals compares name, value and isDefault) and the item is not a
                // default one, so default items never show the indicator.
                if (((MultipleChoiceMenu) menuContent).getSelectedItems().contains(items.get(position)) && !items.get(position).isDefault) {
                    itemHolder.itemView.setSelected(true);
                    itemHolder.indicatorView.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.itemView.setSelected(false);
                    itemHolder.indicatorView.setVisibility(View.GONE);
                }
                itemHolder.nameView2.setText(items.get(position).name);
                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            // The position reported is the one captured when the row was bound.
                            itemClickListener.onItemClick(items.get(position), position);
                        }
                    }
                });

            }else {
                ItemHolder itemHolder = (ItemHolder) viewHolder;
                SingleChoiceMenu menu=(SingleChoiceMenu) menuContent;
                // Single choice matches by name only, not by equals, so every row with the
                // selected name is highlighted; a null selection or a default selection highlights
                // none.
                if (menu.getSelectedItem()!=null&&menu.getSelectedItem().name.equals(items.get(position).name)
                        &&!menu.getSelectedItem().isDefault) {
                    itemHolder.itemView.setSelected(true);
                } else {
                    itemHolder.itemView.setSelected(false);
                }
                itemHolder.nameView.setText(items.get(position).name);
                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(items.get(position), position);
                        }
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each branch inflates with attachToRoot false, so the RecyclerView attaches the row view
        // itself.
        if (viewType== R.layout.list_item_drop_menu_multi_button){
            View view=LayoutInflater.from(context).inflate(R.layout.list_item_drop_menu_multi_button,viewGroup,false);
            return new ButtonHolder(view);
        }else if (viewType==R.layout.list_item_drop_menu_multi){
            View view=LayoutInflater.from(context).inflate(R.layout.list_item_drop_menu_multi,viewGroup,false);
            return new MultiItemHolder(view);
        }else {
            View view=LayoutInflater.from(context).inflate(R.layout.list_item_drop_menu,viewGroup,false);
            return new ItemHolder(view);
        }

    }

    /**
     * In multi-choice mode a blank FilterItem is appended to a copy of the list passed in,
     * and this becomes the button row. An empty list gets no button, so getItemCount() is 0.
     */
    public void setData(List<FilterItem> items){
        // Works on a copy, so appending the button item leaves the caller's list unchanged.
        List<FilterItem> itemList=new ArrayList<>(nonNull(items));
        if (choiceMode==ChoiceMode.MULTIPLE_CHOICE){
            if (!itemList.isEmpty()){
                itemList.add(new FilterItem());
            }
        }
        // Clearing and refilling keeps the list instance that items already refers to.
        this.items.clear();
        this.items.addAll(itemList);
    }
    private List<FilterItem> nonNull(List<FilterItem> items){
        return items == null ? new ArrayList<FilterItem>() : items;
    }
    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * notifyDataSetChanged rebinds every row after setData, because no finer-grained change is
     * tracked.
     */
    public void refreshData(List<FilterItem> items) {
        setData(items);
        notifyDataSetChanged();
    }
    public enum ChoiceMode{SINGLE_CHOICE,MULTIPLE_CHOICE}

    public interface ButtonClickListener{
        void onButtonClick();
    }
    public interface ItemClickListener {
        void onItemClick(FilterItem item, int position);
    }



    class ItemHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        ItemHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.txt_name);
        }
    }
    /**
     * Its super constructor also sets nameView, and nameView2 looks up the same txt_name view.
     */
    class MultiItemHolder extends ItemHolder{
        TextView nameView2;
        ImageView indicatorView;

        MultiItemHolder(View itemView) {
            super(itemView);
            nameView2 = (TextView) itemView.findViewById(R.id.txt_name);
            indicatorView = (ImageView) itemView.findViewById(R.id.img_indicator);
        }
    }
    class ButtonHolder extends RecyclerView.ViewHolder{
        Button confirmButton;
        ButtonHolder(View itemView) {
            super(itemView);
            confirmButton=(Button)itemView.findViewById(R.id.btn_sure);
        }
    }
}
