/*
 * Attaches the bind-info screen's seven views to the fields of a BindCardBindInfoActivity, routes
 * clicks on the confirm button to the activity's onClick, and clears every field on unbind. The
 * base class binder runs first on both bind and unbind.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class BindCardBindInfoActivity$$ViewBinder<T extends com.elladex.cip.users.ui.activity.BindCardBindInfoActivity> extends com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each required lookup fails with the quoted description when the id is missing, so the layout
    // must contain all seven views.
    view = finder.findRequiredView(source, 2131297358, "field 'text_sign_captcha'");
    target.text_sign_captcha = finder.castView(view, 2131297358, "field 'text_sign_captcha'");
    view = finder.findRequiredView(source, 2131296408, "field 'bt_modify_id_auth_confirm' and method 'onClick'");
    target.bt_modify_id_auth_confirm = finder.castView(view, 2131296408, "field 'bt_modify_id_auth_confirm'");
    // DebouncingOnClickListener drops clicks that arrive before the main thread's next pass after
    // an accepted one, so a fast double tap calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(
            v
          );
        }
      });
    view = finder.findRequiredView(source, 2131296650, "field 'edit_id_auth_id_card'");
    target.edit_id_auth_id_card = finder.castView(view, 2131296650, "field 'edit_id_auth_id_card'");
    view = finder.findRequiredView(source, 2131296653, "field 'edit_id_auth_name'");
    target.edit_id_auth_name = finder.castView(view, 2131296653, "field 'edit_id_auth_name'");
    view = finder.findRequiredView(source, 2131296652, "field 'edit_id_auth_passport'");
    target.edit_id_auth_passport = finder.castView(view, 2131296652, "field 'edit_id_auth_passport'");
    view = finder.findRequiredView(source, 2131296649, "field 'edit_id_auth_phoneNumber'");
    target.edit_id_auth_phoneNumber = finder.castView(view, 2131296649, "field 'edit_id_auth_phoneNumber'");
    view = finder.findRequiredView(source, 2131296679, "field 'edit_sign_verificationCode'");
    target.edit_sign_verificationCode = finder.castView(view, 2131296679, "field 'edit_sign_verificationCode'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing the fields stops the activity from holding these views after unbinding. The
    // listener set on the button is not removed here.
    target.text_sign_captcha = null;
    target.bt_modify_id_auth_confirm = null;
    target.edit_id_auth_id_card = null;
    target.edit_id_auth_name = null;
    target.edit_id_auth_passport = null;
    target.edit_id_auth_phoneNumber = null;
    target.edit_sign_verificationCode = null;
  }
}
