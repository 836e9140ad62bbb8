/*
 * Binds the list activity's view fields to the views in its layout and releases them again. bind
 * first lets the parent binder handle inherited fields, then for each field looks the view up by
 * id with findRequiredView, which throws if the view is absent, casts it to the field's type and
 * stores it. unbind first lets the parent clear its fields, then sets these six to null so the
 * activity stops holding its views.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

public class MyCardServiceRegionRestListActivity$$ViewBinder<T extends com.elladex.cip.users.ui.activity.MyCardServiceRegionRestListActivity> extends com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, 2131297528, "field 'mDropDownMenu'");
    target.mDropDownMenu = finder.castView(view, 2131297528, "field 'mDropDownMenu'");
    view = finder.findRequiredView(source, 2131297199, "field 'simple_item_list_tab'");
    target.simple_item_list_tab = finder.castView(view, 2131297199, "field 'simple_item_list_tab'");
    view = finder.findRequiredView(source, 2131297194, "field 'simle_item_list_top_binder'");
    // The field is declared as a plain View, so no cast is needed.
    target.simle_item_list_top_binder = view;
    view = finder.findRequiredView(source, 2131297041, "field 'notice'");
    target.notice = finder.castView(view, 2131297041, "field 'notice'");
    view = finder.findRequiredView(source, 2131297201, "field 'simple_switch_tab_left'");
    target.simple_switch_tab_left = finder.castView(view, 2131297201, "field 'simple_switch_tab_left'");
    view = finder.findRequiredView(source, 2131297202, "field 'simple_switch_tab_right'");
    target.simple_switch_tab_right = finder.castView(view, 2131297202, "field 'simple_switch_tab_right'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mDropDownMenu = null;
    target.simple_item_list_tab = null;
    target.simle_item_list_top_binder = null;
    target.notice = null;
    target.simple_switch_tab_left = null;
    target.simple_switch_tab_right = null;
  }
}
