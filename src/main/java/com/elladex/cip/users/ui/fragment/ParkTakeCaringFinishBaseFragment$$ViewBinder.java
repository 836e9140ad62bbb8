/*
 * Looks up the five views of a ParkTakeCaringFinishBaseFragment in the given source, casts each
 * one and stores it in its field, and wires the phone button to onPhoneClick. unbind clears those
 * fields again. Subclass binders run this bind and unbind first through super, then handle their
 * own views.
 */
package com.elladex.cip.users.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ParkTakeCaringFinishBaseFragment$$ViewBinder<T extends ParkTakeCaringFinishBaseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when source has no view with this id.
    // castView fails with it when the view is not of the field's type. A layout missing any of
    // these views therefore stops binding here.
    view = finder.findRequiredView(source, 2131297241, "field 'mTableParkWaitBook'");
    target.mTableParkWaitBook = finder.castView(view, 2131297241, "field 'mTableParkWaitBook'");
    view = finder.findRequiredView(source, 2131296790, "field 'mImgParkWaitCarAvatar'");
    target.mImgParkWaitCarAvatar = finder.castView(view, 2131296790, "field 'mImgParkWaitCarAvatar'");
    view = finder.findRequiredView(source, 2131297332, "field 'mTextParkCarStopTitle'");
    target.mTextParkCarStopTitle = finder.castView(view, 2131297332, "field 'mTextParkCarStopTitle'");
    view = finder.findRequiredView(source, 2131297335, "field 'mTextServiceTime'");
    target.mTextServiceTime = finder.castView(view, 2131297335, "field 'mTextServiceTime'");
    view = finder.findRequiredView(source, 2131297347, "field 'mPrice'");
    target.mPrice = finder.castView(view, 2131297347, "field 'mPrice'");
    view = finder.findRequiredView(source, 2131296468, "method 'onPhoneClick'");
    // The debouncing listener drops rapid repeat taps, so a quick double tap calls onPhoneClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v) {
        target.onPhoneClick();
      }
    });
  }

  /**
   * Only the view fields are cleared here; the phone button keeps its click listener.
   */
  @Override public void unbind(T target) {
    target.mTableParkWaitBook = null;
    target.mImgParkWaitCarAvatar = null;
    target.mTextParkCarStopTitle = null;
    target.mTextServiceTime = null;
    target.mPrice = null;
  }
}
