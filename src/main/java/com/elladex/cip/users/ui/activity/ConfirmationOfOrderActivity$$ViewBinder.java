/*
 * Binds three views of ConfirmationOfOrderActivity for ButterKnife, on top of whatever the base
 * activity binder binds. bind looks each view up by id in source and stores it on the target.
 * unbind clears the same three fields after the base unbind has run.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;

public class ConfirmationOfOrderActivity$$ViewBinder<T extends ConfirmationOfOrderActivity>
        extends TrvokcipBaseActivity$$ViewBinder<T>
{
    @Override public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        // The base binder runs first, so inherited fields are set before these three.
        super.bind(finder, target, source);
        View view;
        // findRequiredView fails with the quoted field description when the layout lacks the id,
        // so each id must exist in the activity's layout.
        view = finder.findRequiredView(source, R.id.radio_order_service, "field 'radio_order_service'");
        target.radio_order_service = finder.castView(view, R.id.radio_order_service, "field 'radio_order_service'");
        view = finder.findRequiredView(source, R.id.confirm_info_page_activity, "field 'confirm_info_page_activity'");
        target.confirm_info_page_activity = finder.castView(view, R.id.confirm_info_page_activity, "field 'confirm_info_page_activity'");
        view = finder.findRequiredView(source, R.id.confirm_info_page_activity_space, "field 'confirm_info_page_activity_space'");
        target.confirm_info_page_activity_space = finder.castView(view, R.id.confirm_info_page_activity_space, "field 'confirm_info_page_activity_space'");
    }
    @Override public void unbind(T target)
    {
        super.unbind(target);
        target.radio_order_service = null;
        target.confirm_info_page_activity = null;
        target.confirm_info_page_activity_space = null;
    }
}
