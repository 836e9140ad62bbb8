/*
 * Binds the avatar and title views of a ParkWaitStopCarBaseFragment and routes the phone button to
 * onPhoneClick. unbind clears both fields. ParkWaitCarFragment's binder runs these through super
 * before handling its own views.
 */
package com.elladex.cip.users.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ParkWaitStopCarBaseFragment$$ViewBinder<T extends ParkWaitStopCarBaseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296790, "field 'mImgParkWaitCarAvatar'");
    target.mImgParkWaitCarAvatar = finder.castView(view, 2131296790, "field 'mImgParkWaitCarAvatar'");
    view = finder.findRequiredView(source, 2131297332, "field 'mTextParkCarStopTitle'");
    target.mTextParkCarStopTitle = finder.castView(view, 2131297332, "field 'mTextParkCarStopTitle'");
    // This is the same button id the finish-base binder routes to its own onPhoneClick.
    view = finder.findRequiredView(source, 2131296468, "method 'onPhoneClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v) {
        target.onPhoneClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mImgParkWaitCarAvatar = null;
    target.mTextParkCarStopTitle = null;
  }
}
