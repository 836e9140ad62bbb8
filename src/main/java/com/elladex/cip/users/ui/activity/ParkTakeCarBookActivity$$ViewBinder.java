/*
 * Connects a ParkTakeCarBookActivity to three required views and stores them in the terminal
 * label, date label and button fields. Each view gets a debouncing listener that forwards the
 * click to target.onClick, where the view id chooses the action. unbind lets the superclass clear
 * its own fields first, then clears these three, so the activity keeps no view references once
 * unbound.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;
import com.elladex.cip.users.ui.widget.SeparateListItem;

public class ParkTakeCarBookActivity$$ViewBinder<T extends ParkTakeCarBookActivity>
        extends TrvokcipBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, 2131296918, "field 'mLabelParkOrderTerminal' and method 'onClick'");
    target.mLabelParkOrderTerminal = finder.castView(view, 2131296918, "field 'mLabelParkOrderTerminal'");
    // DebouncingOnClickListener ignores further clicks until the main thread has moved past the
    // current one, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296917, "field 'mLabelParkOrderDate' and method 'onClick'");
    target.mLabelParkOrderDate = finder.castView(view, 2131296917, "field 'mLabelParkOrderDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296470, "field 'mButton' and method 'onClick'");
    target.mButton = finder.castView(view, 2131296470, "field 'mButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mLabelParkOrderTerminal = null;
    target.mLabelParkOrderDate = null;
    target.mButton = null;
  }
}
