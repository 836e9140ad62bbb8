package com.torvonor.filterdropmenu.library;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.torvonor.filterdropmenu.library.contract.MenuContent;

import java.util.Arrays;
import java.util.List;

/**
 * One drop-down menu: a title in the FilterDropMenu's tab bar and a list of FilterItems shown
 * below it while the menu is open.
 */
public abstract class BaseMenu implements MenuContent {
    protected FilterDropMenu dropMenu;
    protected TextView titleView;
    private final String headerText;
    private final RecyclerView listView;
    private final FilterAdapter adapter;

    /**
     * A subclass that is a FilterAdapter.ItemClickListener receives the item clicks.
     */
    public BaseMenu(Context context, List<FilterItem> items, String headerText, FilterDropMenu dropMenu,
                    FilterAdapter.ChoiceMode choiceMode) {
        this.dropMenu = dropMenu;
        this.headerText = headerText;

        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine();
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setText(headerText);

        adapter = new FilterAdapter(context, items, this, choiceMode);
        if (this instanceof FilterAdapter.ItemClickListener) {
            adapter.setOnItemClickListener((FilterAdapter.ItemClickListener) this);
        }
        listView = new RecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(adapter);
        listView.setVisibility(View.GONE);
    }

    public String getDefaultTitle() {
        return headerText;
    }

    /**
     * Position of this menu in its FilterDropMenu, or -1 before it has been set there.
     */
    public int getMenuIndex() {
        MenuContent[] menus = dropMenu.getIAdapters();
        return menus == null ? -1 : Arrays.asList(menus).indexOf(this);
    }

    public void setItems(List<FilterItem> items) {
        adapter.refreshData(items);
    }

    @Override
    public View getContentView() {
        return listView;
    }

    @Override
    public View getHeaderView() {
        return titleView;
    }

    @Override
    public void show() {
        listView.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hide() {
        listView.setVisibility(View.GONE);
    }

    /**
     * A menu without items does not open; a click on its title only reaches the click listener.
     */
    @Override
    public boolean isEmpty() {
        return adapter.getItemCount() == 0;
    }
}
