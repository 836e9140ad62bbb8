/*
 * Wires the activity's layout into its fields and click handler. bind first lets the base binder
 * bind its own views. It then looks up each required view, casts it into the matching target
 * field, and attaches a debouncing listener that forwards to target.onClick for the nine clickable
 * ids. unbind runs the base unbind and then reverses only the field assignments.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;

import com.elladex.cip.users.R;

public class SimpleWebCarActivity$$ViewBinder<T extends com.elladex.cip.users.ui.activity.SimpleWebCarActivity> extends com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first so the parent activity's bound views exist before these; unbind
    // mirrors the same order.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is missing from the inflated layout. The description
    // string only names the field and method in that failure message.
    view = finder.findRequiredView(source, R.id.background_frame, "field 'background_frame' and method 'onClick'");
    target.background_frame = finder.castView(view, R.id.background_frame, "field 'background_frame'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click from any such
    // listener is still pending, so a rapid double tap reaches onClick once. Each listener passes
    // the clicked view through, and onClick switches on its id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // Views bound without a listener only get a field; castView checks that the found view fits
    // the field's declared type.
    target.point_order_statelist = finder.castView(finder.findRequiredView(source, R.id.point_order_statelist, "field 'point_order_statelist'"), R.id.point_order_statelist, "field 'point_order_statelist'");
    target.point_down = finder.castView(finder.findRequiredView(source, R.id.point_down, "field 'point_down'"), R.id.point_down, "field 'point_down'");
    view = finder.findRequiredView(source, R.id.name_right_titlebar, "field 'name_right_titlebar' and method 'onClick'");
    target.name_right_titlebar = finder.castView(view, R.id.name_right_titlebar, "field 'name_right_titlebar'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    target.title_for_order = finder.castView(finder.findRequiredView(source, R.id.title_for_order, "field 'title_for_order'"), R.id.title_for_order, "field 'title_for_order'");
    view = finder.findRequiredView(source, R.id.name_titlebar, "field 'name_titlebar' and method 'onClick'");
    target.name_titlebar = finder.castView(view, R.id.name_titlebar, "field 'name_titlebar'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    target.name_titlebar_second = finder.castView(finder.findRequiredView(source, R.id.name_titlebar_second, "field 'name_titlebar_second'"), R.id.name_titlebar_second, "field 'name_titlebar_second'");
    target.back_titlebar_tv = finder.castView(finder.findRequiredView(source, R.id.back_titlebar_tv, "field 'back_titlebar_tv'"), R.id.back_titlebar_tv, "field 'back_titlebar_tv'");
    target.mWebContent = finder.castView(finder.findRequiredView(source, R.id.mWebContent, "field 'mWebContent'"), R.id.mWebContent, "field 'mWebContent'");
    // From here on, each id gets a click listener but no field, because the activity declares no
    // member for these six ids. The local view variable is reused for each lookup.
    view = finder.findRequiredView(source, R.id.back_titlebar, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.re_all_orders_layout, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.re_unpayed_orders_layout, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.left_titlebar, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.re_unused_orders_layout, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.re_alldone_orders_layout, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the nine fields bound above, so the activity holds no view references after unbinding.
   * The click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.background_frame = null;
    target.point_order_statelist = null;
    target.point_down = null;
    target.name_right_titlebar = null;
    target.title_for_order = null;
    target.name_titlebar = null;
    target.name_titlebar_second = null;
    target.back_titlebar_tv = null;
    target.mWebContent = null;
  }
}
