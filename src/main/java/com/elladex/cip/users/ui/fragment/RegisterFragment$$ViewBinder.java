/*
 * Binds RegisterFragment's seven view fields from an inflated tree and clears them on unbind. Each
 * required lookup throws, citing its description string, if the id is missing from source, and
 * castView converts the view to the field's type. The btn_sign view is both stored in a field and
 * given a debouncing click listener that calls the no-argument onClick.
 */
package com.elladex.cip.users.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.cip.users.R;

public class RegisterFragment$$ViewBinder<T extends RegisterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_sign_phone, "field 'mEditSignPhone'");
    target.mEditSignPhone = finder.castView(view, R.id.et_sign_phone, "field 'mEditSignPhone'");
    view = finder.findRequiredView(source, R.id.text_sign_captcha, "field 'mTextSignCaptcha'");
    target.mTextSignCaptcha = finder.castView(view, R.id.text_sign_captcha, "field 'mTextSignCaptcha'");
    view = finder.findRequiredView(source, R.id.et_sign_captcha, "field 'mEditSignCaptcha'");
    target.mEditSignCaptcha = finder.castView(view, R.id.et_sign_captcha, "field 'mEditSignCaptcha'");
    view = finder.findRequiredView(source, R.id.et_sign_password, "field 'mEditSignPassword'");
    target.mEditSignPassword = finder.castView(view, R.id.et_sign_password, "field 'mEditSignPassword'");
    // The description names both uses because this one view feeds the field and the click handler;
    // it appears in the error if btn_sign is missing.
    view = finder.findRequiredView(source, R.id.btn_sign, "field 'mBtnSign' and method 'onClick'");
    target.mBtnSign = finder.castView(view, R.id.btn_sign, "field 'mBtnSign'");
    // The listener is attached while view still holds btn_sign, before the variable is reused for
    // text_tips.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick();
      }
    });
    // The remaining lookups only fill fields and attach no listeners.
    view = finder.findRequiredView(source, R.id.text_tips, "field 'mTextTips'");
    target.mTextTips = finder.castView(view, R.id.text_tips, "field 'mTextTips'");
    view = finder.findRequiredView(source, R.id.register_arrow_cb, "field 'register_arrow_cb'");
    target.register_arrow_cb = finder.castView(view, R.id.register_arrow_cb, "field 'register_arrow_cb'");
  }

  /**
   * Only the fields are nulled; the click listener stays on the button itself and goes away with
   * the view.
   */
  @Override public void unbind(T target) {
    target.mEditSignPhone = null;
    target.mTextSignCaptcha = null;
    target.mEditSignCaptcha = null;
    target.mEditSignPassword = null;
    target.mBtnSign = null;
    target.mTextTips = null;
    target.register_arrow_cb = null;
  }
}
