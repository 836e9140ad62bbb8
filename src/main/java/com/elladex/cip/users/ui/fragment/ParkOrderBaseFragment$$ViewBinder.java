/*
 * Finds the required order table view by its resource id and stores it in mTableParkWaitBook.
 * Unbind sets the field back to null.
 */
package com.elladex.cip.users.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.elladex.cip.users.ui.widget.SimpleTableView;

public class ParkOrderBaseFragment$$ViewBinder<T extends ParkOrderBaseFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Subclass binders call this first through super.bind, so the shared table field is set before
   * their own fields.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297241, "field 'mTableParkWaitBook'");
    target.mTableParkWaitBook = finder.castView(view, 2131297241, "field 'mTableParkWaitBook'");
  }

  @Override public void unbind(T target) {
    target.mTableParkWaitBook = null;
  }
}
