/*
 * Adds the wait-book table on top of the base wait-stop bindings. In both bind and unbind, the
 * superclass runs first and then this field is handled.
 */
package com.elladex.cip.users.ui.fragment;

import butterknife.ButterKnife;

import com.elladex.cip.users.R;

public class ParkStopCarFragment$$ViewBinder<T extends ParkStopCarFragment> extends ParkWaitStopCarBaseFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    target.mTableParkWaitBook = finder.castView(finder.findRequiredView(source, R.id.table_park_wait_book, "field 'mTableParkWaitBook'"), R.id.table_park_wait_book, "field 'mTableParkWaitBook'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.mTableParkWaitBook = null;
  }
}
