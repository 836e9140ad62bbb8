/*
 * Binds the activity's four views from the layout into its fields and routes clicks on the scan
 * icon, the bank text and the bind button into the activity's single onClick handler. bind runs
 * the base binder first and then looks up each view by id. unbind calls the base unbind and clears
 * the same four fields.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;
import com.elladex.cip.users.ui.widget.BankIDFormatEditText;

public class BindCardBankBindActivity$$ViewBinder<T extends BindCardBankBindActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails at once when the id is not in the inflated layout, so the field is
    // never left silently null.
    view = finder.findRequiredView(source, R.id.scan_card, "field 'scan_card' and method 'onClick'");
    target.scan_card = finder.castView(view, R.id.scan_card, "field 'scan_card'");
    // DebouncingOnClickListener ignores further clicks until the main thread has moved past the
    // current one, so a double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The card number field gets only a field binding and no click handler.
    target.edit_card_bind_no_bank = finder.castView(
        finder.findRequiredView(source, R.id.edit_card_bind_no_bank, "field 'edit_card_bind_no_bank'"), R.id.edit_card_bind_no_bank, "field 'edit_card_bind_no_bank'");
    view = finder.findRequiredView(source, R.id.text_card_bind_captcha, "field 'text_card_bind_captcha' and method 'onClick'");
    target.text_card_bind_captcha = finder.castView(view, R.id.text_card_bind_captcha, "field 'text_card_bind_captcha'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_card_bind, "field 'btn_card_bind' and method 'onClick'");
    target.btn_card_bind = finder.castView(view, R.id.btn_card_bind, "field 'btn_card_bind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing the references stops the views from being reached through the activity after
    // unbind.
    target.scan_card = null;
    target.edit_card_bind_no_bank = null;
    target.text_card_bind_captcha = null;
    target.btn_card_bind = null;
  }
}
