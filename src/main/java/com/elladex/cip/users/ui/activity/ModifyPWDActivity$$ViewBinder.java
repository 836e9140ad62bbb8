/*
 * Binds six views of the password screen into the activity's fields and sends clicks on three of
 * them to the activity's onClick. The base binder runs first, so inherited views are bound before
 * these. Each click listener is a ButterKnife DebouncingOnClickListener, which suppresses rapid
 * repeated clicks before they reach target.onClick.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;
import com.ralmebex.widget.ForegroundTextView;

public class ModifyPWDActivity$$ViewBinder<T extends ModifyPWDActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    // One local view is reused for each lookup; every lookup is required, so a layout missing any
    // of these ids fails the whole bind.
    View view;
    view = (View) finder.findRequiredView(source, R.id.modify_phone_et2, "field 'mEtNewPassword' and method 'onClick'");
    target.mEtNewPassword = (EditText) finder.castView(view, R.id.modify_phone_et2, "field 'mEtNewPassword'");
    // target is final so the listener can reach it; taps on the new-password field are routed to
    // onClick as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.modify_pwd_bt_confirm, "field 'mBtPwdConfirm' and method 'onClick'");
    target.mBtPwdConfirm = (Button) finder.castView(view, R.id.modify_pwd_bt_confirm, "field 'mBtPwdConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The old and new password fields are bound without listeners; only typing into them matters.
    view = (View) finder.findRequiredView(source, R.id.modify_pwd_et_old, "field 'mEtModifyPwdOld'");
    target.mEtModifyPwdOld = (EditText) finder.castView(view, R.id.modify_pwd_et_old, "field 'mEtModifyPwdOld'");
    view = (View) finder.findRequiredView(source, R.id.modify_pwd_et_new, "field 'mEtModifyPwdNew'");
    target.mEtModifyPwdNew = (EditText) finder.castView(view, R.id.modify_pwd_et_new, "field 'mEtModifyPwdNew'");
    // The switcher is the layout's modify_root view, and the activity chooses which of its
    // children is shown.
    view = (View) finder.findRequiredView(source, R.id.modify_root, "field 'mSwitcher'");
    target.mSwitcher = (ViewSwitcher) finder.castView(view, R.id.modify_root, "field 'mSwitcher'");
    view = (View) finder.findRequiredView(source, R.id.modify_pwd_tv_forget, "field 'mTvModifyPwdForget' and method 'onClick'");
    target.mTvModifyPwdForget = (ForegroundTextView) finder.castView(view, R.id.modify_pwd_tv_forget, "field 'mTvModifyPwdForget'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // All six fields are cleared after the base unbind, so the activity keeps no view references
    // from this binding.
    target.mEtNewPassword = null;
    target.mBtPwdConfirm = null;
    target.mEtModifyPwdOld = null;
    target.mEtModifyPwdNew = null;
    target.mSwitcher = null;
    target.mTvModifyPwdForget = null;
  }
}
