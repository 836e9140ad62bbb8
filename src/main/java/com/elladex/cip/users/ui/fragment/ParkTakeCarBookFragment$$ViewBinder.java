/*
 * Binds the take-car booking fragment's detail table, tip text and GPS item. A click on the GPS
 * item calls takeCarClick with no view argument. unbind clears all three fields.
 */
package com.elladex.cip.users.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.cip.users.R;

public class ParkTakeCarBookFragment$$ViewBinder<T extends ParkTakeCarBookFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Uses the shared table_park_wait_book id but stores the view in mTableParkContent.
    target.mTableParkContent = finder.castView(finder.findRequiredView(source, R.id.table_park_wait_book, "field 'mTableParkContent'"), R.id.table_park_wait_book, "field 'mTableParkContent'");
    View view;
    // The GPS item is both a field and a click target, so a single lookup serves both the cast and
    // the listener.
    view = finder.findRequiredView(source, R.id.gps, "field 'mGpsItem' and method 'takeCarClick'");
    target.mGpsItem = finder.castView(view, R.id.gps, "field 'mGpsItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takeCarClick();
      }
    });
    target.mTextTip = finder.castView(finder.findRequiredView(source, R.id.text_tip, "field 'mTextTip'"), R.id.text_tip, "field 'mTextTip'");
  }

  @Override
  public void unbind(T target) {
    target.mTableParkContent = null;
    target.mGpsItem = null;
    target.mTextTip = null;
  }
}
