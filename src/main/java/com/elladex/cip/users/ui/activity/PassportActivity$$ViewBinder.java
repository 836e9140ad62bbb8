/*
 * Connects a PassportActivity to six views by id and sets no click listeners. Five lookups are
 * required and throw with their field description if the view is missing. The toolbar lookup is
 * optional, so a layout without it leaves mToolbar null. unbind runs the superclass first and then
 * nulls all six fields.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;
import com.elladex.cip.users.ui.widget.CenterToolbar;

public class PassportActivity$$ViewBinder<T extends PassportActivity>
        extends TrvokcipBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, 2131297244, "field 'test_enter'");
    target.test_enter = finder.castView(view, 2131297244, "field 'test_enter'");
    // The optional lookup returns null instead of throwing, so no description is needed, and the
    // null result passes through castView into the @Nullable field.
    view = finder.findOptionalView(source, 2131297385, null);
    target.mToolbar = finder.castView(view, 2131297385, "field 'mToolbar'");
    view = finder.findRequiredView(source, 2131296765, "field 'mImagePassportCode'");
    target.mImagePassportCode = finder.castView(view, 2131296765, "field 'mImagePassportCode'");
    view = finder.findRequiredView(source, 2131297477, "field 'mViewPassportAnimator'");
    target.mViewPassportAnimator = finder.castView(view, 2131297477, "field 'mViewPassportAnimator'");
    view = finder.findRequiredView(source, 2131297289, "field 'mTextCardQrTime'");
    target.mTextCardQrTime = finder.castView(view, 2131297289, "field 'mTextCardQrTime'");
    view = finder.findRequiredView(source, 2131296474, "field 'btn_password_login'");
    target.btn_password_login = finder.castView(view, 2131296474, "field 'btn_password_login'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.test_enter = null;
    target.mToolbar = null;
    target.mImagePassportCode = null;
    target.mViewPassportAnimator = null;
    target.mTextCardQrTime = null;
    target.btn_password_login = null;
  }
}
