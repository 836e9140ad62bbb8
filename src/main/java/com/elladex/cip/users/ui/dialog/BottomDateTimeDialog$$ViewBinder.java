/*
 * Connects a BottomDateTimeDialog to its layout. bind finds the date-time view and stores it in
 * the dialog, then routes the cancel and confirm buttons to onCancel and onSure through debouncing
 * click listeners. unbind clears only the stored view, and the button listeners stay on their
 * views.
 */
package com.elladex.cip.users.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.widget.DateTimeView;

public class BottomDateTimeDialog$$ViewBinder<T extends BottomDateTimeDialog> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder paramFinder, final T target, Object source) {
        // findRequiredView fails when the id is missing from the layout, and castView fails when
        // the found view is not a DateTimeView.
        target.mDateTimeView = ((DateTimeView) paramFinder.castView((View) paramFinder.findRequiredView(source, R.id.dialog_date_time, "field 'mDateTimeView'"), R.id.dialog_date_time, "field 'mDateTimeView'"));
        View view = (View) paramFinder.findRequiredView(source, R.id.dialog_cancel, "method 'onCancel'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View paramAnonymousView) {
                target.onCancel();
            }
        });
        // The same local is reused for the confirm button once the cancel listener is attached.
        view = paramFinder.findRequiredView(source, R.id.dialog_sure, "method 'onSure'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View paramAnonymousView) {
                target.onSure();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mDateTimeView = null;
    }
}
