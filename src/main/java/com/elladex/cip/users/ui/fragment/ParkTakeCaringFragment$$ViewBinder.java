/*
 * Extends the finish-base binder. super.bind first binds the shared views and the phone button.
 * Then this binder binds the two layouts that ParkTakeCaringFragment hides and routes the take-car
 * button to takeCarClick. unbind follows the same order: base fields first, then these two.
 */
package com.elladex.cip.users.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ParkTakeCaringFragment$$ViewBinder<T extends ParkTakeCaringFragment> extends ParkTakeCaringFinishBaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, 2131296577, "field 'mLinearLayout'");
    target.mLinearLayout = finder.castView(view, 2131296577, "field 'mLinearLayout'");
    view = finder.findRequiredView(source, 2131296574, "field 'mMapDivider'");
    target.mMapDivider = finder.castView(view, 2131296574, "field 'mMapDivider'");
    // The button is looked up by the same required check as the fields, so if it is missing, bind
    // fails instead of leaving the click unhandled.
    view = finder.findRequiredView(source, 2131296854, "method 'takeCarClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v) {
        target.takeCarClick();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mLinearLayout = null;
    target.mMapDivider = null;
  }
}
