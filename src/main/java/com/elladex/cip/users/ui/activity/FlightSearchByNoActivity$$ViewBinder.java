/*
 * Binds FlightSearchByNoActivity's views: bind finds the flight number field, the date field and
 * the search button by id and stores each on the target. Clicks on the date field and the button
 * go to target.onClick. unbind clears the same three fields.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;

public class FlightSearchByNoActivity$$ViewBinder<T extends FlightSearchByNoActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so the base activity's views are bound before this screen's
    // own.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.text_flight_no, "field 'mTextFlightNo'");
    target.mTextFlightNo = finder.castView(view, R.id.text_flight_no, "field 'mTextFlightNo'");
    view = finder.findRequiredView(source, R.id.text_flight_date, "field 'mTextFlightDate' and method 'onClick'");
    target.mTextFlightDate = finder.castView(view, R.id.text_flight_date, "field 'mTextFlightDate'");
    // The debouncing listener drops a quick repeat tap instead of calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_search, "field 'mBtnSearch' and method 'onClick'");
    target.mBtnSearch = finder.castView(view, R.id.btn_search, "field 'mBtnSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling these after the parent's unbind drops the target's references to the views.
    target.mTextFlightNo = null;
    target.mTextFlightDate = null;
    target.mBtnSearch = null;
  }
}
