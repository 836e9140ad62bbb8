/*
 * Attaches the eight view fields of AccountCancelActivity to views found by resource id in the
 * given source, and clears the same eight fields on unbind. The base activity's binder runs first
 * in both directions, so inherited fields are handled before these. Every field assigned in bind
 * is set back to null in unbind, so after unbinding the activity no longer holds references to its
 * views.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;

public class AccountCancelActivity$$ViewBinder<T extends AccountCancelActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The superclass binding runs first, so fields declared in the base activity are set
        // before this class's fields.
        super.bind(finder, target, source);

        View view;
        // findRequiredView throws if the id is not in the source view tree, and uses the quoted
        // description in its error message; castView then casts to the field's declared type and
        // reports the same description if the cast fails.
        view = finder.findRequiredView(source, R.id.account_float_layout, "field 'account_float_layout'");
        target.account_float_layout = finder.castView(view, R.id.account_float_layout, "field 'account_float_layout'");
        view = finder.findRequiredView(source, R.id.account_cancel_btn, "field 'account_cancel_btn'");
        target.account_cancel_btn = finder.castView(view, R.id.account_cancel_btn, "field 'account_cancel_btn'");
        view = finder.findRequiredView(source, R.id.account_cancel_cb, "field 'account_cancel_cb'");
        target.account_cancel_cb = finder.castView(view, R.id.account_cancel_cb, "field 'account_cancel_cb'");
        view = finder.findRequiredView(source, R.id.account_cancel_phone, "field 'account_cancel_phone'");
        target.account_cancel_phone = finder.castView(view, R.id.account_cancel_phone, "field 'account_cancel_phone'");
        view = finder.findRequiredView(source, R.id.account_cancel_getcode, "field 'account_cancel_getcode'");
        target.account_cancel_getcode = finder.castView(view, R.id.account_cancel_getcode, "field 'account_cancel_getcode'");
        view = finder.findRequiredView(source, R.id.account_cancel_code, "field 'account_cancel_code'");
        target.account_cancel_code = finder.castView(view, R.id.account_cancel_code, "field 'account_cancel_code'");
        view = finder.findRequiredView(source, R.id.account_cancel_done, "field 'account_cancel_done'");
        target.account_cancel_done = finder.castView(view, R.id.account_cancel_done, "field 'account_cancel_done'");
        view = finder.findRequiredView(source, R.id.account_cancel_tips, "field 'account_cancel_tips'");
        target.account_cancel_tips = finder.castView(view, R.id.account_cancel_tips, "field 'account_cancel_tips'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Setting each field to null lets the views be collected once the target is unbound;
        // touching these fields afterwards gives a NullPointerException.
        target.account_float_layout = null;
        target.account_cancel_btn = null;
        target.account_cancel_cb = null;
        target.account_cancel_phone = null;
        target.account_cancel_getcode = null;
        target.account_cancel_code = null;
        target.account_cancel_done = null;
        target.account_cancel_tips = null;
    }
}
