/*
 * Adds to the base order binder a click listener on a required view. The listener is debounced and
 * calls the fragment's onClick.
 */
package com.elladex.cip.users.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ParkOrderWaitFragment$$ViewBinder<T extends ParkOrderWaitFragment> extends ParkOrderBaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, 2131296469, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v) {
        target.onClick();
      }
    });
  }

  /**
   * No fields of its own are bound, so unbinding only clears the inherited table field.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
  }
}
