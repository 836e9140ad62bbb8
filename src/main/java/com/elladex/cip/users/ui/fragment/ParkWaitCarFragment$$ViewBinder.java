/*
 * Binds a ParkWaitCarFragment. super.bind first binds the avatar, title and phone button of
 * ParkWaitStopCarBaseFragment. Then this binder binds the details table and routes the cancel
 * button to onOrderCancel and the take-car button to onGpsClick. unbind clears the base fields
 * first, then the table.
 */
package com.elladex.cip.users.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ParkWaitCarFragment$$ViewBinder<T extends ParkWaitCarFragment> extends ParkWaitStopCarBaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, 2131297241, "field 'mTableParkWaitBook'");
    target.mTableParkWaitBook = finder.castView(view, 2131297241, "field 'mTableParkWaitBook'");
    view = finder.findRequiredView(source, 2131296469, "method 'onOrderCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v) {
        target.onOrderCancel();
      }
    });
    // ParkTakeCaringFragment's binder uses this same id and routes it to takeCarClick.
    view = finder.findRequiredView(source, 2131296854, "method 'onGpsClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v) {
        target.onGpsClick();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTableParkWaitBook = null;
  }
}
