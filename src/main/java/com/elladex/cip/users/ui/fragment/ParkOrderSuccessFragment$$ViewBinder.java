/*
 * Extends the base order binder. After the inherited table field, it binds the date tip text view
 * and sends clicks on the direction button to onGpsClick.
 */
package com.elladex.cip.users.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ParkOrderSuccessFragment$$ViewBinder<T extends ParkOrderSuccessFragment> extends ParkOrderBaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, 2131297334, "field 'mTextParkOrderDateTip'");
    target.mTextParkOrderDateTip = finder.castView(view, 2131297334, "field 'mTextParkOrderDateTip'");
    view = finder.findRequiredView(source, 2131296854, "method 'onGpsClick'");
    // The debouncing listener filters rapid repeated taps before it calls the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v) {
        target.onGpsClick();
      }
    });
  }

  /**
   * super.unbind also clears the inherited table field.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.mTextParkOrderDateTip = null;
  }
}
