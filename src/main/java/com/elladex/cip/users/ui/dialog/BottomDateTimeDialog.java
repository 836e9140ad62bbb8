/*
 * Dialog that holds a date-time picker. Callers configure it with chained setters and receive the
 * chosen Calendar through a listener when confirm is tapped. Views are bound right after the
 * content is set in the constructor, unbound on detach and bound again on the next attach.
 */
package com.elladex.cip.users.ui.dialog;

import android.content.Context;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.widget.DateTimeView;

import java.util.Calendar;

public class BottomDateTimeDialog extends BottomDialog {

    @Bind(R.id.dialog_date_time)
    DateTimeView mDateTimeView;
    private OnDateSelectedListener listener;

    public BottomDateTimeDialog(Context context) {
        // Passes a fixed theme resource id to the two-argument constructor.
        this(context, 2131755405);
    }

    public BottomDateTimeDialog(Context context, int themeResId) {
        super(context, themeResId);
        setupWindow();
    }

    private void setupWindow() {
        // The content must be set before binding, because binding looks the views up inside it.
        setContentView(R.layout.date_time_dialog);
        ButterKnife.bind(this);
    }

    public BottomDateTimeDialog setDate(Calendar calendar) {
        // Each setter returns this for chaining and forwards straight to the picker view.
        this.mDateTimeView.setCurrentDate(calendar);
        return this;
    }

    @OnClick(R.id.dialog_cancel)
    public void onCancel() {
        dismiss();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-bind when the dialog is shown again after an earlier detach unbound the views.
        if (mDateTimeView == null) {
            ButterKnife.bind(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unbinding sets mDateTimeView to null, so the setters must not be called while the dialog
        // is detached.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.dialog_sure)
    public void onSure() {
        // The listener is called without a null check, so one must be registered before confirm is
        // tapped. dismiss runs only after the callback returns.
        listener.onDateSelected(mDateTimeView.getCurrentDate());
        dismiss();
    }

    public BottomDateTimeDialog setMinDate(long minTimeMills) {
        this.mDateTimeView.setMinDate(minTimeMills);
        return this;
    }

    public BottomDateTimeDialog setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public BottomDateTimeDialog setDateTimeMode(int mode) {
        this.mDateTimeView.setDateTimeMode(mode);
        return this;
    }

    /*
     * The flight search screens call the setters under these shorter names.
     */

    public BottomDateTimeDialog setCalendar(Calendar calendar) {
        return setDate(calendar);
    }

    public BottomDateTimeDialog setListener(OnDateSelectedListener listener) {
        return setOnDateSelectedListener(listener);
    }

    /**
     * setType and setMode both forward to setDateTimeMode, so they behave the same.
     */
    public BottomDateTimeDialog setType(int mode) {
        return setDateTimeMode(mode);
    }

    public BottomDateTimeDialog setMode(int mode) {
        return setDateTimeMode(mode);
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar);
    }
}
