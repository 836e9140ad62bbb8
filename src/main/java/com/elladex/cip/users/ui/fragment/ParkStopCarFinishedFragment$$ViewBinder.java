/*
 * Wires the finished stop-car fragment to its layout. It looks up the two car photo views and the
 * detail table by resource id, casts them into the target's fields, and sends clicks on both
 * photos and the book-take-car button to the target's single onClick. unbind clears only the three
 * fields.
 */
package com.elladex.cip.users.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.widget.SimpleTableView;
import com.facebook.drawee.view.SimpleDraweeView;

public class ParkStopCarFinishedFragment$$ViewBinder<T extends ParkStopCarFinishedFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and uses the description
    // string to name the field and method that needed it.
    view = finder.findRequiredView(source, R.id.img_park_car_front, "field 'mImgParkCarFront' and method 'onClick'");
    target.mImgParkCarFront = finder.castView(view, R.id.img_park_car_front, "field 'mImgParkCarFront'");
    // ButterKnife's debouncing listener ignores rapid repeated taps, so a double tap opens the
    // image viewer only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_park_car_dashboard, "field 'mImgParkCarDashboard' and method 'onClick'");
    target.mImgParkCarDashboard = finder.castView(view, R.id.img_park_car_dashboard, "field 'mImgParkCarDashboard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTableParkCarStopFinishContent = finder.castView(finder.findRequiredView(source, R.id.table_park_car_stop_finish_content, "field 'mTableParkCarStopFinishContent'"), R.id.table_park_car_stop_finish_content, "field 'mTableParkCarStopFinishContent'");
    // The booking button is looked up only to attach a click listener, so it has no field and
    // nothing to clear in unbind.
    view = finder.findRequiredView(source, R.id.btn_book_take_car, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mImgParkCarFront = null;
    target.mImgParkCarDashboard = null;
    target.mTableParkCarStopFinishContent = null;
  }
}
