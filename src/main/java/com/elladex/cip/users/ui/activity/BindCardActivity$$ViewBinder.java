/*
 * Wires BindCardActivity's views to its fields after the superclass binder has bound its own
 * views. Each view is looked up by layout id and cast to the field's type, and a missing view
 * makes binding fail with the quoted field name in the message. The bind button also gets a
 * debounced click listener that forwards to the activity's onClick. Unbind clears the four fields
 * after the superclass has cleared its part, so the activity keeps no view references afterwards.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;
import com.elladex.cip.users.ui.widget.BankIDFormatEditText;

public class BindCardActivity$$ViewBinder<T extends BindCardActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        target.mEditCardBindNo = (BankIDFormatEditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_cardbind_no, "field 'mEditCardBindNo'"), R.id.edit_cardbind_no, "field 'mEditCardBindNo'");
        target.mEditCardBindCaptcha = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_cardbind_captcha, "field 'mEditCardBindCaptcha'"), R.id.edit_cardbind_captcha, "field 'mEditCardBindCaptcha'");
        // The button view is looked up once and then used for both the field and the click
        // listener.
        View view = (View) finder.findRequiredView(source, R.id.btn_cardbind, "field 'mBtnCardBind' and method 'onClick'");
        target.mBtnCardBind = (Button) finder.castView(view, R.id.btn_cardbind, "field 'mBtnCardBind'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.mScanCard = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.scan_card, "field 'mScanCard'"), R.id.scan_card, "field 'mScanCard'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mEditCardBindNo = null;
        target.mEditCardBindCaptcha = null;
        target.mBtnCardBind = null;
        target.mScanCard = null;
    }
}
