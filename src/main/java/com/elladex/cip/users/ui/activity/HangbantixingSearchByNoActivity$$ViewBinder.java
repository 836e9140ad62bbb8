/*
 * Binds the flight number field, the date field and the search button of the search activity,
 * after the base activity's binder has bound its own views. The date field and the search button
 * both send clicks through a debouncing listener to the activity's single onClick, which tells
 * them apart by view id. unbind clears the base class's fields first and then these three.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;

public class HangbantixingSearchByNoActivity$$ViewBinder<T extends HangbantixingSearchByNoActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.text_flight_no, "field 'mTextFlightNo'");
    target.mTextFlightNo = finder.castView(view, R.id.text_flight_no, "field 'mTextFlightNo'");
    // The description names the method too because this view also gets the click listener.
    view = finder.findRequiredView(source, R.id.text_flight_date, "field 'mTextFlightDate' and method 'onClick'");
    target.mTextFlightDate = finder.castView(view, R.id.text_flight_date, "field 'mTextFlightDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_search, "field 'mBtnSearch' and method 'onClick'");
    target.mBtnSearch = finder.castView(view, R.id.btn_search, "field 'mBtnSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.mTextFlightNo = null;
    target.mTextFlightDate = null;
    target.mBtnSearch = null;
  }
}
