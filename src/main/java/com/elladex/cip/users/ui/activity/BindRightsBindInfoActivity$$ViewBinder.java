/*
 * Binds the seven form views of the card-binding screen by id to the target's fields after the
 * base binder runs. The confirm button is also wired to a DebouncingOnClickListener that forwards
 * clicks to target.onClick. unbind calls the base unbind and then nulls the same seven fields, so
 * the activity stops holding view references.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;
import com.elladex.cip.users.ui.widget.CountDownTextView;

public class BindRightsBindInfoActivity$$ViewBinder<T extends BindRightsBindInfoActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each findRequiredView fails with its description if the id is missing, so the layout must
    // contain all seven views.
    view = finder.findRequiredView(source, R.id.text_sign_captcha, "field 'text_sign_captcha'");
    target.text_sign_captcha = finder.castView(view, R.id.text_sign_captcha, "field 'text_sign_captcha'");
    // The description names both the field and onClick because this one view serves as a field and
    // as a click target.
    view = finder.findRequiredView(source, R.id.bt_modify_id_auth_confirm, "field 'bt_modify_id_auth_confirm' and method 'onClick'");
    target.bt_modify_id_auth_confirm = finder.castView(view, R.id.bt_modify_id_auth_confirm, "field 'bt_modify_id_auth_confirm'");
    // The debouncing listener ignores further clicks until the main thread runs the re-enable step
    // queued by the first click, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_id_auth_id_card, "field 'edit_id_auth_id_card'");
    target.edit_id_auth_id_card = finder.castView(view, R.id.edit_id_auth_id_card, "field 'edit_id_auth_id_card'");
    view = finder.findRequiredView(source, R.id.edit_id_auth_name, "field 'edit_id_auth_name'");
    target.edit_id_auth_name = finder.castView(view, R.id.edit_id_auth_name, "field 'edit_id_auth_name'");
    view = finder.findRequiredView(source, R.id.edit_id_auth_passport, "field 'edit_id_auth_passport'");
    target.edit_id_auth_passport = finder.castView(view, R.id.edit_id_auth_passport, "field 'edit_id_auth_passport'");
    view = finder.findRequiredView(source, R.id.edit_id_auth_phoneNumber, "field 'edit_id_auth_phoneNumber'");
    target.edit_id_auth_phoneNumber = finder.castView(view, R.id.edit_id_auth_phoneNumber, "field 'edit_id_auth_phoneNumber'");
    view = finder.findRequiredView(source, R.id.edit_sign_verificationCode, "field 'edit_sign_verificationCode'");
    target.edit_sign_verificationCode = finder.castView(view, R.id.edit_sign_verificationCode, "field 'edit_sign_verificationCode'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Every field assigned in bind is cleared here, matching it one to one.
    target.text_sign_captcha = null;
    target.bt_modify_id_auth_confirm = null;
    target.edit_id_auth_id_card = null;
    target.edit_id_auth_name = null;
    target.edit_id_auth_passport = null;
    target.edit_id_auth_phoneNumber = null;
    target.edit_sign_verificationCode = null;
  }
}
