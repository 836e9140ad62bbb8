/*
 * Wires the pay-password screen's views into the fields of a SetPayPWDActivity and routes the
 * confirm button's clicks to its onClick. Binding and unbinding of the base activity run first in
 * both directions.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;

public class SetPayPWDActivity$$ViewBinder<T extends SetPayPWDActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
  /**
   * Each findRequiredView call throws if the id is absent from source, and the quoted text names
   * the field in that error; castView then casts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.tv_send_verification, "field 'mTvSendVerification'");
    target.mTvSendVerification = finder.castView(view, R.id.tv_send_verification, "field 'mTvSendVerification'");
    view = finder.findRequiredView(source, R.id.et_verification_code, "field 'mEtVerificationCode'");
    target.mEtVerificationCode = finder.castView(view, R.id.et_verification_code, "field 'mEtVerificationCode'");
    view = finder.findRequiredView(source, R.id.et_new_password, "field 'mEtNewPassword'");
    target.mEtNewPassword = finder.castView(view, R.id.et_new_password, "field 'mEtNewPassword'");
    view = finder.findRequiredView(source, R.id.bt_confirm, "field 'mBtConfirm' and method 'onClick'");
    target.mBtConfirm = finder.castView(view, R.id.bt_confirm, "field 'mBtConfirm'");
    // Only the confirm button gets a listener, and its clicks pass through ButterKnife's debouncer
    // before reaching target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field bound above, so the activity holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.mEtPhone = null;
    target.mTvSendVerification = null;
    target.mEtVerificationCode = null;
    target.mEtNewPassword = null;
    target.mBtConfirm = null;
  }
}
