/*
 * Binds the map activity's views for ButterKnife: the superclass binds the base views first, then
 * the map view and the floor button are looked up as required and cast into the target's fields.
 * The floor button also gets a debouncing listener that forwards to the target's onClick, and
 * unbind clears both fields after the superclass unbinds.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;
import com.jalbemex.frm.map.MapView;

public class MapNavigationActivity$$ViewBinder<T extends MapNavigationActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.map_view, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.map_view, "field 'mMapView'");
    // Required lookup: a layout without this id fails binding here rather than leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.btn_switch_floor, "field 'mSwitchFloorButton' and method 'onClick'");
    target.mSwitchFloorButton = finder.castView(view, R.id.btn_switch_floor, "field 'mSwitchFloorButton'");
    // The debouncing wrapper drops taps that arrive while one is still being handled, so quick
    // double taps open the floor dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mMapView = null;
    target.mSwitchFloorButton = null;
  }
}
