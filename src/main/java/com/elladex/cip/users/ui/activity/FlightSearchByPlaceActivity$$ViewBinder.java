/*
 * Binds FlightSearchByPlaceActivity's views. bind finds the departure and destination city fields,
 * the date field, the search button and the exchange image by id, and stores each on the target.
 * All five get a click listener that calls target.onClick, which tells them apart by view id.
 * unbind clears the same five fields after the parent binder's unbind.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;

public class FlightSearchByPlaceActivity$$ViewBinder<T extends FlightSearchByPlaceActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs before this screen's views are bound.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field and method description if the layout lacks this
    // id, so every id bound here must exist in the layout.
    view = finder.findRequiredView(source, R.id.text_flight_place_departure, "field 'mTextFlightPlaceDeparture' and method 'onClick'");
    target.mTextFlightPlaceDeparture = finder.castView(view, R.id.text_flight_place_departure, "field 'mTextFlightPlaceDeparture'");
    // Each debouncing listener ignores a repeat tap until the first click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_flight_place_destination, "field 'mTextFlightPlaceDestination' and method 'onClick'");
    target.mTextFlightPlaceDestination = finder.castView(view, R.id.text_flight_place_destination, "field 'mTextFlightPlaceDestination'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_flight_date, "field 'mTextFlightDate' and method 'onClick'");
    target.mTextFlightDate = finder.castView(view, R.id.text_flight_date, "field 'mTextFlightDate'");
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
    // The exchange image gets a listener too, so swapping cities goes through the same onClick as
    // the other views.
    view = finder.findRequiredView(source, R.id.img_exchange, "field 'mImgExchange' and method 'onClick'");
    target.mImgExchange = finder.castView(view, R.id.img_exchange, "field 'mImgExchange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTextFlightPlaceDeparture = null;
    target.mTextFlightPlaceDestination = null;
    target.mTextFlightDate = null;
    target.mBtnSearch = null;
    target.mImgExchange = null;
  }
}
