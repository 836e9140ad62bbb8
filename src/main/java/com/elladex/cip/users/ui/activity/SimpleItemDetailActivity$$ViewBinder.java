/*
 * Binds every view field of SimpleItemDetailActivity to its layout view, wires the clickable views
 * to the activity's click handler, and later clears those fields again. bind() first lets the base
 * activity's binder run, then looks up each id in the source and casts it to the field's declared
 * type. For the five clickable ids it also attaches a debouncing listener that forwards the tapped
 * view to target.onClick(View). unbind() runs the base unbind and then nulls each field that
 * bind() set, so the two lists must stay in step whenever a bound field is added to or removed
 * from the activity.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;

/**
 * Generic over T so the same binder also serves subclasses of SimpleItemDetailActivity, and it
 * builds on the base activity binder, which binds the fields declared higher up the hierarchy.
 */
public class SimpleItemDetailActivity$$ViewBinder<T extends SimpleItemDetailActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
  /**
   * finder hides whether source is an activity or a view. findRequiredView fails with an exception
   * naming the quoted field description when an id is absent from the inflated layout, so a layout
   * that drops any of these ids breaks binding of the whole screen.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Base fields are bound first, so a subclass field never sees an unbound parent.
    super.bind(finder, target, source);

    // Reused as a scratch holder for each lookup; only the clickable entries actually read it
    // back.
    View view;
    target.mViewAutoLoopLayout = finder.castView(view = finder.findRequiredView(source, R.id.AutoLoopLayout, "field 'mViewAutoLoopLayout'"), R.id.AutoLoopLayout, "field 'mViewAutoLoopLayout'");
    target.mTxtTitle = finder.castView(view = finder.findRequiredView(source, R.id.txt_title, "field 'mTxtTitle'"), R.id.txt_title, "field 'mTxtTitle'");
    target.mTxtDate = finder.castView(view = finder.findRequiredView(source, R.id.txt_date, "field 'mTxtDate'"), R.id.txt_date, "field 'mTxtDate'");
    target.mWidgetLocationExplain = finder.castView(view = finder.findRequiredView(source, R.id.location_explain, "field 'mWidgetLocationExplain'"), R.id.location_explain, "field 'mWidgetLocationExplain'");
    // Clickable ids are fetched into view first because the same instance is needed twice: once
    // cast into the field and once to receive the listener.
    view = finder.findRequiredView(source, R.id.map_navigation_view_item, "field 'mMapNavigationView' and method 'onClick'");
    target.mMapNavigationView = finder.castView(view, R.id.map_navigation_view_item, "field 'mMapNavigationView'");
    // ButterKnife's debouncing listener drops rapid repeated taps. It forwards the raw view, so
    // the activity tells the buttons apart by switching on getId().
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    target.mViewFacilities = finder.castView(view = finder.findRequiredView(source, R.id.view_facilities, "field 'mViewFacilities'"), R.id.view_facilities, "field 'mViewFacilities'");
    target.mViewLoungeDesc = finder.castView(view = finder.findRequiredView(source, R.id.view_lounge_desc, "field 'mViewLoungeDesc'"), R.id.view_lounge_desc, "field 'mViewLoungeDesc'");
    target.mViewRegulations = finder.castView(view = finder.findRequiredView(source, R.id.view_regulations, "field 'mViewRegulations'"), R.id.view_regulations, "field 'mViewRegulations'");
    // viewDash is declared as a plain View, so no cast is needed and the lookup result is stored
    // directly.
    target.viewDash = finder.findRequiredView(source, R.id.viewDash, "field 'viewDash'");
    target.mTextPrice = finder.castView(view = finder.findRequiredView(source, R.id.text_price, "field 'mTextPrice'"), R.id.text_price, "field 'mTextPrice'");
    target.mTextOriginalPrice = finder.castView(view = finder.findRequiredView(source, R.id.text_original_price, "field 'mTextOriginalPrice'"), R.id.text_original_price, "field 'mTextOriginalPrice'");
    target.mTextMaxQty = finder.castView(view = finder.findRequiredView(source, R.id.text_max_qty, "field 'mTextMaxQty'"), R.id.text_max_qty, "field 'mTextMaxQty'");
    target.mSymbolOriginalPrice = finder.castView(view = finder.findRequiredView(source, R.id.symbol_original_price, "field 'mSymbolOriginalPrice'"), R.id.symbol_original_price, "field 'mSymbolOriginalPrice'");
    // The buy-once button follows the same pattern: it is stored and also routed to the shared
    // onClick handler.
    view = finder.findRequiredView(source, R.id.buy_once_btn, "field 'buy_once_btn' and method 'onClick'");
    target.buy_once_btn = finder.castView(view, R.id.buy_once_btn, "field 'buy_once_btn'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    target.buy_line_fl = finder.castView(view = finder.findRequiredView(source, R.id.buy_line_fl, "field 'buy_line_fl'"), R.id.buy_line_fl, "field 'buy_line_fl'");
    // The buy button also shares the single onClick handler; it is the activity's switch, not this
    // binder, that decides what happens.
    view = finder.findRequiredView(source, R.id.buy_btn, "field 'buy_btn' and method 'onClick'");
    target.buy_btn = finder.castView(view, R.id.buy_btn, "field 'buy_btn'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    target.simple_item_detail_left_icon = finder.castView(view = finder.findRequiredView(source, R.id.simple_item_detail_left_icon, "field 'simple_item_detail_left_icon'"), R.id.simple_item_detail_left_icon, "field 'simple_item_detail_left_icon'");
    target.buy_line_f2 = finder.castView(view = finder.findRequiredView(source, R.id.buy_line_f2, "field 'buy_line_f2'"), R.id.buy_line_f2, "field 'buy_line_f2'");
    // Same wiring for mianfeitiyan_btn. Every one of the five listeners calls the identical
    // target.onClick, so adding a new clickable id also needs a matching case there.
    view = finder.findRequiredView(source, R.id.mianfeitiyan_btn, "field 'mianfeitiyan_btn' and method 'onClick'");
    target.mianfeitiyan_btn = finder.castView(view, R.id.mianfeitiyan_btn, "field 'mianfeitiyan_btn'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    target.mLayoutOriginalPrice = finder.castView(view = finder.findRequiredView(source, R.id.layout_original_price, "field 'mLayoutOriginalPrice'"), R.id.layout_original_price, "field 'mLayoutOriginalPrice'");
    target.mLayoutSmallPrice = finder.castView(view = finder.findRequiredView(source, R.id.layout_small_price, "field 'mLayoutSmallPrice'"), R.id.layout_small_price, "field 'mLayoutSmallPrice'");
    target.mLayoutTextContainer = finder.castView(view = finder.findRequiredView(source, R.id.layout_text_container, "field 'mLayoutTextContainer'"), R.id.layout_text_container, "field 'mLayoutTextContainer'");
    target.activity_simple_item_details_main = finder.castView(view = finder.findRequiredView(source, R.id.activity_simple_item_details_main, "field 'activity_simple_item_details_main'"), R.id.activity_simple_item_details_main, "field 'activity_simple_item_details_main'");
    // use_service_btn is the last clickable view; in the activity its tap opens the card overlay.
    view = finder.findRequiredView(source, R.id.use_service_btn, "field 'use_service_btn' and method 'onClick'");
    target.use_service_btn = finder.castView(view, R.id.use_service_btn, "field 'use_service_btn'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    target.simple_item_detail_grid = finder.castView(view = finder.findRequiredView(source, R.id.simple_item_detail_grid, "field 'simple_item_detail_grid'"), R.id.simple_item_detail_grid, "field 'simple_item_detail_grid'");
    target.view_map_navigation_item = finder.castView(view = finder.findRequiredView(source, R.id.view_map_navigation_item, "field 'view_map_navigation_item'"), R.id.view_map_navigation_item, "field 'view_map_navigation_item'");
    target.meal_viewpager_layout = finder.castView(view = finder.findRequiredView(source, R.id.meal_viewpager_layout, "field 'meal_viewpager_layout'"), R.id.meal_viewpager_layout, "field 'meal_viewpager_layout'");
    target.meal_viewPager = finder.castView(view = finder.findRequiredView(source, R.id.meal_viewPager, "field 'meal_viewPager'"), R.id.meal_viewPager, "field 'meal_viewPager'");
    target.meal_details = finder.castView(view = finder.findRequiredView(source, R.id.meal_details, "field 'meal_details'"), R.id.meal_details, "field 'meal_details'");
    target.meal_item_details_title = finder.castView(view = finder.findRequiredView(source, R.id.meal_item_details_title, "field 'meal_item_details_title'"), R.id.meal_item_details_title, "field 'meal_item_details_title'");
    target.meal_item_details_list = finder.castView(view = finder.findRequiredView(source, R.id.meal_item_details_list, "field 'meal_item_details_list'"), R.id.meal_item_details_list, "field 'meal_item_details_list'");
    target.meal_item_details_close = finder.castView(view = finder.findRequiredView(source, R.id.meal_item_details_close, "field 'meal_item_details_close'"), R.id.meal_item_details_close, "field 'meal_item_details_close'");
    target.simple_item_details_scroll = finder.castView(view = finder.findRequiredView(source, R.id.simple_item_details_scroll, "field 'simple_item_details_scroll'"), R.id.simple_item_details_scroll, "field 'simple_item_details_scroll'");
    target.meal_none = finder.castView(view = finder.findRequiredView(source, R.id.meal_none, "field 'meal_none'"), R.id.meal_none, "field 'meal_none'");
    target.meal_layout = finder.castView(view = finder.findRequiredView(source, R.id.meal_layout, "field 'meal_layout'"), R.id.meal_layout, "field 'meal_layout'");
    target.notice_layout = finder.castView(view = finder.findRequiredView(source, R.id.notice_layout, "field 'notice_layout'"), R.id.notice_layout, "field 'notice_layout'");
    target.simple_item_detail_notice = finder.castView(view = finder.findRequiredView(source, R.id.simple_item_detail_notice, "field 'simple_item_detail_notice'"), R.id.simple_item_detail_notice, "field 'simple_item_detail_notice'");
    target.AirlineCompany_txt = finder.castView(view = finder.findRequiredView(source, R.id.AirlineCompany_txt, "field 'AirlineCompany_txt'"), R.id.AirlineCompany_txt, "field 'AirlineCompany_txt'");
    target.AirlineCompany_layout = finder.castView(view = finder.findRequiredView(source, R.id.AirlineCompany_layout, "field 'AirlineCompany_layout'"), R.id.AirlineCompany_layout, "field 'AirlineCompany_layout'");
  }

  /**
   * Runs the base unbind first, then drops each reference set in bind(). Only the fields are
   * cleared; listeners already attached to the views are left as they are. Any code that touches
   * these fields after unbind will see null.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulled in the same order as the bind() assignments above, which makes a missing entry easy
    // to spot.
    target.mViewAutoLoopLayout = null;
    target.mTxtTitle = null;
    target.mTxtDate = null;
    target.mWidgetLocationExplain = null;
    target.mMapNavigationView = null;
    target.mViewFacilities = null;
    target.mViewLoungeDesc = null;
    target.mViewRegulations = null;
    target.viewDash = null;
    target.mTextPrice = null;
    target.mTextOriginalPrice = null;
    target.mTextMaxQty = null;
    target.mSymbolOriginalPrice = null;
    target.buy_once_btn = null;
    target.buy_line_fl = null;
    target.buy_btn = null;
    target.simple_item_detail_left_icon = null;
    target.buy_line_f2 = null;
    target.mianfeitiyan_btn = null;
    target.mLayoutOriginalPrice = null;
    target.mLayoutSmallPrice = null;
    target.mLayoutTextContainer = null;
    target.activity_simple_item_details_main = null;
    target.use_service_btn = null;
    target.simple_item_detail_grid = null;
    target.view_map_navigation_item = null;
    target.meal_viewpager_layout = null;
    target.meal_viewPager = null;
    target.meal_details = null;
    target.meal_item_details_title = null;
    target.meal_item_details_list = null;
    target.meal_item_details_close = null;
    target.simple_item_details_scroll = null;
    target.meal_none = null;
    target.meal_layout = null;
    target.notice_layout = null;
    target.simple_item_detail_notice = null;
    target.AirlineCompany_txt = null;
    target.AirlineCompany_layout = null;
  }
}
