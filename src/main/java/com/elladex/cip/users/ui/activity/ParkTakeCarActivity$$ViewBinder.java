/*
 * Connects a ParkTakeCarActivity to two views it looks up in the source. bind stores the first
 * view as the terminal label, and clicks on both views go to target.onClick through debouncing
 * listeners. Both bind and unbind call the superclass binder first, so inherited fields are set
 * before these.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;
import com.elladex.cip.users.ui.widget.SeparateListItem;

public class ParkTakeCarActivity$$ViewBinder<T extends ParkTakeCarActivity>
        extends TrvokcipBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, 2131296918, "field 'mLabelParkOrderTerminal' and method 'onClick'");
    target.mLabelParkOrderTerminal = finder.castView(view, 2131296918, "field 'mLabelParkOrderTerminal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view is only given a click listener and is not stored, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, 2131296472, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mLabelParkOrderTerminal = null;
  }
}
