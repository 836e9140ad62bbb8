/*
 * Binds the activity's six view fields from the layout after the base binder has bound its own,
 * and clears them on unbind, so the activity can read these fields only between the two calls.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;

public class SimpleItemListActivity$$ViewBinder<T extends SimpleItemListActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The base binder runs first, so inherited views are already set when this class adds its
        // own.
        super.bind(finder, target, source);
        View view;
        // ButterKnife's findRequiredView fails with the quoted field description when the id is
        // absent from the source, so a layout missing any of these ids stops the binding.
        view = finder.findRequiredView(source, R.id.drop_down_menu, "field 'mDropDownMenu'");
        target.mDropDownMenu = finder.castView(view, R.id.drop_down_menu, "field 'mDropDownMenu'");
        view = finder.findRequiredView(source, R.id.simple_item_list_tab, "field 'simple_item_list_tab'");
        target.simple_item_list_tab = finder.castView(view, R.id.simple_item_list_tab, "field 'simple_item_list_tab'");
        view = finder.findRequiredView(source, R.id.simle_item_list_top_binder, "field 'simle_item_list_top_binder'");
        // No castView call is needed here because the field is declared as plain View.
        target.simle_item_list_top_binder = view;
        view = finder.findRequiredView(source, R.id.simple_switch_tab_left, "field 'simple_switch_tab_left'");
        target.simple_switch_tab_left = finder.castView(view, R.id.simple_switch_tab_left, "field 'simple_switch_tab_left'");
        view = finder.findRequiredView(source, R.id.simple_switch_tab_right, "field 'simple_switch_tab_right'");
        target.simple_switch_tab_right = finder.castView(view, R.id.simple_switch_tab_right, "field 'simple_switch_tab_right'");
        view = finder.findRequiredView(source, R.id.notice, "field 'notice'");
        target.notice = finder.castView(view, R.id.notice, "field 'notice'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Nulling the references drops the views after unbind; reading these fields later gives
        // null.
        target.mDropDownMenu = null;
        target.simple_item_list_tab = null;
        target.simle_item_list_top_binder = null;
        target.simple_switch_tab_left = null;
        target.simple_switch_tab_right = null;
        target.notice = null;
    }
}
