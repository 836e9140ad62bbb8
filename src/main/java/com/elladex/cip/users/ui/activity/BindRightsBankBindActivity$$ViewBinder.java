/*
 * Connects the activity's view fields to the inflated layout and sends clicks to its single
 * onClick handler. bind lets the base binder handle inherited fields first, then finds each
 * required view by ID and casts it into the matching field. For scan_card, text_card_bind_captcha
 * and btn_card_bind it also installs a debouncing listener that forwards to target.onClick; the
 * card-number field gets no listener. unbind undoes this by nulling the four fields after the base
 * class clears its own.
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

public class BindRightsBankBindActivity$$ViewBinder<T extends BindRightsBankBindActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails with the quoted description if the ID is absent, and the same
        // found view is reused for both the cast and the listener.
        view = (View) finder.findRequiredView(source, R.id.scan_card, "field 'scan_card' and method 'onClick'");
        target.scan_card = (ImageView) finder.castView(view, R.id.scan_card, "field 'scan_card'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The card-number input is bound as a field only; the activity watches its text changes
        // itself.
        target.edit_card_bind_no_bank = (BankIDFormatEditText) finder.castView((View) finder.findRequiredView(
                source, R.id.edit_card_bind_no_bank, "field 'edit_card_bind_no_bank'"), R.id.edit_card_bind_no_bank, "field 'edit_card_bind_no_bank'");
        view = (View) finder.findRequiredView(source, R.id.text_card_bind_captcha, "field 'text_card_bind_captcha' and method 'onClick'");
        target.text_card_bind_captcha = (TextView) finder.castView(view, R.id.text_card_bind_captcha, "field 'text_card_bind_captcha'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_card_bind, "field 'btn_card_bind' and method 'onClick'");
        target.btn_card_bind = (Button) finder.castView(view, R.id.btn_card_bind, "field 'btn_card_bind'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.scan_card = null;
        target.edit_card_bind_no_bank = null;
        target.text_card_bind_captcha = null;
        target.btn_card_bind = null;
    }
}
