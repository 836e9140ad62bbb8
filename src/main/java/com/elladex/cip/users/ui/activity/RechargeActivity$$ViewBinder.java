/*
 * Binds RechargeActivity's code input, get-code text and confirm button by resource id after the
 * base binder has bound the inherited views. Clicks on the last two go through debouncing
 * listeners to the activity's single onClick. unbind clears the same three fields.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first so views declared in TrvokcipBaseActivity are set before this
    // class's own.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, 2131296695, "field 'mEtCodeInput'");
    target.mEtCodeInput = finder.castView(view, 2131296695, "field 'mEtCodeInput'");
    view = finder.findRequiredView(source, 2131296411, "field 'mTvGetCode' and method 'onClick'");
    target.mTvGetCode = finder.castView(view, 2131296411, "field 'mTvGetCode'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not open the
    // code page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131296412, "field 'mBtConfirm' and method 'onClick'");
    target.mBtConfirm = finder.castView(view, 2131296412, "field 'mBtConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    // The parent clears its fields first, then these three are nulled so the views can be
    // released.
    super.unbind(target);

    target.mEtCodeInput = null;
    target.mTvGetCode = null;
    target.mBtConfirm = null;
  }
}
