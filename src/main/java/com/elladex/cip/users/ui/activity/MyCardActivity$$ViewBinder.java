/*
 * Binds MyCardActivity's bank-card row: bind looks up text_bank_show, stores it in mTextBankShow
 * and sends its clicks to onBankShowClick, and unbind clears the field.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;

public class MyCardActivity$$ViewBinder<T extends MyCardActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws when the layout lacks the view; the string names the field and
    // method in that error.
    view = finder.findRequiredView(source, R.id.text_bank_show, "field 'mTextBankShow' and method 'onBankShowClick'");
    target.mTextBankShow = finder.castView(view, R.id.text_bank_show, "field 'mTextBankShow'");
    // The debouncing listener ignores a click that comes right after one it handled.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onBankShowClick();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTextBankShow = null;
  }
}
