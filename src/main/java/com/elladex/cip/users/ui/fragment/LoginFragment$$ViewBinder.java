/*
 * Connects LoginFragment to its inflated layout. bind looks up fifteen views by id in the source,
 * casts each one to the type of its matching field and stores it on the target. Five of those
 * views also get click listeners that forward to the target's single onClick handler. unbind
 * clears every one of the fifteen field references. bind must run after the layout exists and
 * before the fragment reads any of these fields.
 */
package com.elladex.cip.users.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.cip.users.R;

/**
 * The type parameter lets one binder fill any LoginFragment subclass, because it only touches
 * fields declared on LoginFragment.
 */
public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup. The description string on each call is the
    // text reported if the id is absent from the source or the view cannot be cast to the field's
    // type.
    View view;
    view = finder.findRequiredView(source, R.id.edit_login_phone, "field 'mEditLoginPhone'");
    target.mEditLoginPhone = finder.castView(view, R.id.edit_login_phone, "field 'mEditLoginPhone'");
    view = finder.findRequiredView(source, R.id.edit_login_password, "field 'mEditLoginPassword'");
    target.mEditLoginPassword = finder.castView(view, R.id.edit_login_password, "field 'mEditLoginPassword'");
    view = finder.findRequiredView(source, R.id.text_sign_password_forget, "field 'mTextSignPasswordForget' and method 'onClick'");
    target.mTextSignPasswordForget = finder.castView(view, R.id.text_sign_password_forget, "field 'mTextSignPasswordForget'");
    // The debouncing listener ignores a repeat click that arrives before it re-arms, so a quick
    // double tap does not call onClick twice. It passes the clicked view on, so onClick can branch
    // on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login_normal, "field 'mBtnLoginNormal' and method 'onClick'");
    target.mBtnLoginNormal = finder.castView(view, R.id.btn_login_normal, "field 'mBtnLoginNormal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_login_quick_phone, "field 'mEditLoginQuickPhone'");
    target.mEditLoginQuickPhone = finder.castView(view, R.id.edit_login_quick_phone, "field 'mEditLoginQuickPhone'");
    view = finder.findRequiredView(source, R.id.text_login_quick_captcha, "field 'mTextLoginQuickCaptcha'");
    target.mTextLoginQuickCaptcha = finder.castView(view, R.id.text_login_quick_captcha, "field 'mTextLoginQuickCaptcha'");
    view = finder.findRequiredView(source, R.id.edit_login_quick_sms_code, "field 'mEditLoginQuickSmsCode'");
    target.mEditLoginQuickSmsCode = finder.castView(view, R.id.edit_login_quick_sms_code, "field 'mEditLoginQuickSmsCode'");
    // Same forwarding as the other clickable views: all five share one handler on the target.
    view = finder.findRequiredView(source, R.id.btn_login_quick, "field 'mBtnLoginQuick' and method 'onClick'");
    target.mBtnLoginQuick = finder.castView(view, R.id.btn_login_quick, "field 'mBtnLoginQuick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.text_login_normal, "field 'mTextLoginNormal' and method 'onClick'");
    target.mTextLoginNormal = finder.castView(view, R.id.text_login_normal, "field 'mTextLoginNormal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The fragment reads this animator's displayed child index to decide which login panel, button
    // and fields are active.
    view = finder.findRequiredView(source, R.id.view_animator, "field 'mViewAnimator'");
    target.mViewAnimator = finder.castView(view, R.id.view_animator, "field 'mViewAnimator'");
    view = finder.findRequiredView(source, R.id.text_login_quick, "field 'textLoginQuick' and method 'onClick'");
    target.textLoginQuick = finder.castView(view, R.id.text_login_quick, "field 'textLoginQuick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.textView_tips, "field 'mTextTips'");
    target.mTextTips = finder.castView(view, R.id.textView_tips, "field 'mTextTips'");
    // The layout id agreement_cb is stored in the field register_arrow_cb, and the error text
    // names the field rather than the id.
    view = finder.findRequiredView(source, R.id.agreement_cb, "field 'register_arrow_cb'");
    target.register_arrow_cb = finder.castView(view, R.id.agreement_cb, "field 'register_arrow_cb'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here. The click listeners set in bind stay attached to
    // the views themselves.
    target.mEditLoginPhone = null;
    target.mEditLoginPassword = null;
    target.mTextSignPasswordForget = null;
    target.mBtnLoginNormal = null;
    target.mEditLoginQuickPhone = null;
    target.mTextLoginQuickCaptcha = null;
    target.mEditLoginQuickSmsCode = null;
    target.mBtnLoginQuick = null;
    target.mTextLoginNormal = null;
    target.mViewAnimator = null;
    target.textLoginQuick = null;
    target.rootView = null;
    target.scrollView = null;
    target.mTextTips = null;
    target.register_arrow_cb = null;
  }
}
