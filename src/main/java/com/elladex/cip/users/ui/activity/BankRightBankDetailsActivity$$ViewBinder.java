/*
 * Binds BankRightBankDetailsActivity's nine views after the base binding. Each lookup uses
 * findRequiredView, which fails with an exception naming the field if the id is missing from the
 * layout. Views held in typed fields go through castView, while the plain View fields (the empty
 * placeholder and the two tab underlines) are stored as found. No listeners are bound here; the
 * activity attaches them in onCreate. Unbinding nulls every field after the base unbind, so the
 * activity stops holding view references once it is unbound.
 */
package com.elladex.cip.users.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;

public class BankRightBankDetailsActivity$$ViewBinder<T extends BankRightBankDetailsActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The string argument only labels the field in the exception message when the view is missing.
    view = finder.findRequiredView(source, R.id.recycler_bankright_dtails, "field 'recycler_bankright_dtails'");
    target.recycler_bankright_dtails = finder.castView(view, R.id.recycler_bankright_dtails, "field 'recycler_bankright_dtails'");
    view = finder.findRequiredView(source, R.id.recycler_bankright_dtails_empty, "field 'recycler_bankright_dtails_empty'");
    // Stored without castView because the field's type is View itself, so no cast is needed.
    target.recycler_bankright_dtails_empty = view;
    view = finder.findRequiredView(source, R.id.bank_right_txt_jiejika, "field 'bank_right_txt_jiejika'");
    target.bank_right_txt_jiejika = finder.castView(view, R.id.bank_right_txt_jiejika, "field 'bank_right_txt_jiejika'");
    view = finder.findRequiredView(source, R.id.bank_right_line_jiejika, "field 'bank_right_line_jiejika'");
    target.bank_right_line_jiejika = view;
    view = finder.findRequiredView(source, R.id.bank_right_txt_xinyongka, "field 'bank_right_txt_xinyongka'");
    target.bank_right_txt_xinyongka = finder.castView(view, R.id.bank_right_txt_xinyongka, "field 'bank_right_txt_xinyongka'");
    view = finder.findRequiredView(source, R.id.bank_right_line_xinyongka, "field 'bank_right_line_xinyongka'");
    target.bank_right_line_xinyongka = view;
    view = finder.findRequiredView(source, R.id.bank_right_toolbar_back, "field 'bank_right_toolbar_back'");
    // castView casts to the field's declared type, here ImageView, and reports the field name if
    // the cast fails.
    target.bank_right_toolbar_back = finder.castView(view, R.id.bank_right_toolbar_back, "field 'bank_right_toolbar_back'");
    view = finder.findRequiredView(source, R.id.bank_right_toolbar_title, "field 'bank_right_toolbar_title'");
    target.bank_right_toolbar_title = finder.castView(view, R.id.bank_right_toolbar_title, "field 'bank_right_toolbar_title'");
    view = finder.findRequiredView(source, R.id.bank_right_toolbar_right, "field 'bank_right_toolbar_right'");
    target.bank_right_toolbar_right = finder.castView(view, R.id.bank_right_toolbar_right, "field 'bank_right_toolbar_right'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clears references in the same order they were bound, each one set back to null.
    target.recycler_bankright_dtails = null;
    target.recycler_bankright_dtails_empty = null;
    target.bank_right_txt_jiejika = null;
    target.bank_right_line_jiejika = null;
    target.bank_right_txt_xinyongka = null;
    target.bank_right_line_xinyongka = null;
    target.bank_right_toolbar_back = null;
    target.bank_right_toolbar_title = null;
    target.bank_right_toolbar_right = null;
  }
}
