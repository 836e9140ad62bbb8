/*
 * Wires the views of a FindPWDActivity for ButterKnife. bind looks up each required view by
 * resource id, casts it into the matching field, and attaches debounced click handlers to the
 * confirm button and the check-box row. unbind clears those same fields. Both methods first
 * delegate to the base-activity binder so that its fields are handled too.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;

public class FindPWDActivity$$ViewBinder<T extends FindPWDActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Base fields are bound first. findRequiredView throws if an id is absent, and the quoted text
    // names the field in that error.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, 2131297297, "field 'mTvSecond'");
    target.mTvSecond = finder.castView(view, 2131297297, "field 'mTvSecond'");
    view = finder.findRequiredView(source, 2131296647, "field 'mEtFindPwdPhone'");
    target.mEtFindPwdPhone = finder.castView(view, 2131296647, "field 'mEtFindPwdPhone'");
    view = finder.findRequiredView(source, 2131296648, "field 'mEtFindPwdVerificationCode'");
    target.mEtFindPwdVerificationCode = finder.castView(view, 2131296648, "field 'mEtFindPwdVerificationCode'");
    view = finder.findRequiredView(source, 2131296646, "field 'mEtFindPwdNewPassword'");
    target.mEtFindPwdNewPassword = finder.castView(view, 2131296646, "field 'mEtFindPwdNewPassword'");
    view = finder.findRequiredView(source, 2131296406, "field 'mBtFindPwdConfirm' and method 'onClick'");
    target.mBtFindPwdConfirm = finder.castView(view, 2131296406, "field 'mBtFindPwdConfirm'");
    // DebouncingOnClickListener ignores repeated taps in quick succession, so a double tap submits
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, 2131296835, "field 'mItemCheckBox' and method 'onCheckBoxClick'");
    target.mItemCheckBox = finder.castView(view, 2131296835, "field 'mItemCheckBox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onCheckBoxClick();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clears exactly the set of fields that bind filled, so a later bind starts from null.
    target.mTvSecond = null;
    target.mEtFindPwdPhone = null;
    target.mEtFindPwdVerificationCode = null;
    target.mEtFindPwdNewPassword = null;
    target.mBtFindPwdConfirm = null;
    target.mItemCheckBox = null;
  }
}
