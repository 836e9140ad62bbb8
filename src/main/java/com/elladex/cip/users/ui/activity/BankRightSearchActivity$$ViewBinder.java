/*
 * Binds the activity's four views and its click handler with ButterKnife's finder, after the
 * parent binder has bound its own fields. The scan icon, the bank label and the submit button all
 * send clicks to the target's single onClick method. The card-number field gets no listener here.
 * unbind clears the same four fields after the parent has unbound.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.cip.users.R;

public class BankRightSearchActivity$$ViewBinder<T extends com.elladex.cip.users.ui.activity.BankRightSearchActivity> extends com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.scan_card, "field 'scan_card' and method 'onClick'");
    target.scan_card = finder.castView(view, R.id.scan_card, "field 'scan_card'");
    // The debouncing listener ignores a repeat click that arrives before the current one has been
    // handled, so one tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The card-number field is bound without a listener, because the activity adds its own text
    // watcher to it.
    target.edit_card_bind_no_bank = finder.castView(finder.findRequiredView(source, R.id.edit_card_bind_no_bank, "field 'edit_card_bind_no_bank'"), R.id.edit_card_bind_no_bank, "field 'edit_card_bind_no_bank'");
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

    // Clearing the fields drops the activity's references to views of a layout that has been torn
    // down.
    target.scan_card = null;
    target.edit_card_bind_no_bank = null;
    target.text_card_bind_captcha = null;
    target.btn_card_bind = null;
  }
}
