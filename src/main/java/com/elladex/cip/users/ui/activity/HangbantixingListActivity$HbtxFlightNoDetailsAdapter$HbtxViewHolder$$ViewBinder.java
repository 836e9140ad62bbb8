/*
 * Wires the nine TextView fields of the flight row holder to the views of one inflated row, and
 * releases them again. bind looks up each id in source through the Finder and casts the view to
 * the field's type. findRequiredView throws when a view is absent and puts the quoted description
 * in the message, so every id here must exist in the row layout. unbind sets the same nine fields
 * back to null. The holder's constructor calls ButterKnife.bind, so these fields are set before
 * bindData reads them.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elladex.cip.users.R;

public class HangbantixingListActivity$HbtxFlightNoDetailsAdapter$HbtxViewHolder$$ViewBinder<T extends HangbantixingListActivity.HbtxFlightNoDetailsAdapter.HbtxViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes one lookup-and-cast pair, so adding a field means adding a pair here and a
    // null assignment in unbind.
    view = finder.findRequiredView(source, R.id.item_hbtx_YYYYNNDD, "field 'item_hbtx_YYYYNNDD'");
    target.item_hbtx_YYYYNNDD = finder.castView(view, R.id.item_hbtx_YYYYNNDD, "field 'item_hbtx_YYYYNNDD'");
    view = finder.findRequiredView(source, R.id.item_hbtx_flightNo, "field 'item_hbtx_flightNo'");
    target.item_hbtx_flightNo = finder.castView(view, R.id.item_hbtx_flightNo, "field 'item_hbtx_flightNo'");
    view = finder.findRequiredView(source, R.id.item_hbtx_depTime, "field 'item_hbtx_depTime'");
    target.item_hbtx_depTime = finder.castView(view, R.id.item_hbtx_depTime, "field 'item_hbtx_depTime'");
    view = finder.findRequiredView(source, R.id.item_hbtx_depCity, "field 'item_hbtx_depCity'");
    target.item_hbtx_depCity = finder.castView(view, R.id.item_hbtx_depCity, "field 'item_hbtx_depCity'");
    view = finder.findRequiredView(source, R.id.item_hbtx_depAirPort, "field 'item_hbtx_depAirPort'");
    target.item_hbtx_depAirPort = finder.castView(view, R.id.item_hbtx_depAirPort, "field 'item_hbtx_depAirPort'");
    view = finder.findRequiredView(source, R.id.item_hbtx_flightState, "field 'item_hbtx_flightState'");
    target.item_hbtx_flightState = finder.castView(view, R.id.item_hbtx_flightState, "field 'item_hbtx_flightState'");
    view = finder.findRequiredView(source, R.id.item_hbtx_arriveTime, "field 'item_hbtx_arriveTime'");
    target.item_hbtx_arriveTime = finder.castView(view, R.id.item_hbtx_arriveTime, "field 'item_hbtx_arriveTime'");
    view = finder.findRequiredView(source, R.id.item_hbtx_arriveCity, "field 'item_hbtx_arriveCity'");
    target.item_hbtx_arriveCity = finder.castView(view, R.id.item_hbtx_arriveCity, "field 'item_hbtx_arriveCity'");
    view = finder.findRequiredView(source, R.id.item_hbtx_arriveAirport, "field 'item_hbtx_arriveAirport'");
    target.item_hbtx_arriveAirport = finder.castView(view, R.id.item_hbtx_arriveAirport, "field 'item_hbtx_arriveAirport'");
  }

  /**
   * Calling bindData on this holder after unbind would throw a NullPointerException until bind
   * runs again.
   */
  @Override public void unbind(T target) {
    target.item_hbtx_YYYYNNDD = null;
    target.item_hbtx_flightNo = null;
    target.item_hbtx_depTime = null;
    target.item_hbtx_depCity = null;
    target.item_hbtx_depAirPort = null;
    target.item_hbtx_flightState = null;
    target.item_hbtx_arriveTime = null;
    target.item_hbtx_arriveCity = null;
    target.item_hbtx_arriveAirport = null;
  }
}
