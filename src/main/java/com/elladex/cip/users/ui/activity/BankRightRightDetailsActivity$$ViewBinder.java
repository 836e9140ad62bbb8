/*
 * Fills the six view fields of the bank right details activity from the source's view hierarchy,
 * after the base binder has filled the fields it owns, and clears them again on unbind. Each
 * lookup uses a fixed numeric id and the field name, and that name appears in the error raised
 * when a view is missing.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;
import com.facebook.drawee.view.SimpleDraweeView;

public class BankRightRightDetailsActivity$$ViewBinder<T extends BankRightRightDetailsActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Runs the base binder first so the inherited fields are set before this class's own.
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails instead of returning null when the id is absent, and castView
        // then converts the view to the field's declared type.
        view = finder.findRequiredView(source, 2131297522, "field 'mWebContent'");
        target.mWebContent = finder.castView(view, 2131297522, "field 'mWebContent'");
        view = finder.findRequiredView(source, 2131296369, "field 'bank_right_right_dtails_btn'");
        target.bank_right_right_dtails_btn = finder.castView(view, 2131296369, "field 'bank_right_right_dtails_btn'");
        view = finder.findRequiredView(source, 2131296370, "field 'bank_right_right_dtails_icon'");
        target.bank_right_right_dtails_icon = finder.castView(view, 2131296370, "field 'bank_right_right_dtails_icon'");
        view = finder.findRequiredView(source, 2131296372, "field 'bank_right_right_dtails_title'");
        target.bank_right_right_dtails_title = finder.castView(view, 2131296372, "field 'bank_right_right_dtails_title'");
        view = finder.findRequiredView(source, 2131296373, "field 'bank_right_right_dtails_title_bind'");
        target.bank_right_right_dtails_title_bind = finder.castView(view, 2131296373, "field 'bank_right_right_dtails_title_bind'");
        view = finder.findRequiredView(source, 2131296368, "field 'bank_right_right_details_content'");
        target.bank_right_right_details_content = finder.castView(view, 2131296368, "field 'bank_right_right_details_content'");


    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Nulling each field after the base unbind drops the activity's references to the views.
        target.mWebContent = null;
        target.bank_right_right_dtails_btn = null;
        target.bank_right_right_dtails_icon = null;
        target.bank_right_right_dtails_title = null;
        target.bank_right_right_dtails_title_bind = null;
        target.bank_right_right_details_content = null;
    }
}
