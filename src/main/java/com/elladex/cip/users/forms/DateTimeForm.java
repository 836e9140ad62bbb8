/*
 * Form holding a date and a time string, each setter notifying the listener after storing the
 * value.
 */
package com.elladex.cip.users.forms;

import android.text.TextUtils;
import android.widget.Toast;

import com.elladex.cip.users.R;
import com.ralmebex.App;

public class DateTimeForm extends FormBase {
    public String date;
    public String time;

    public DateTimeForm(Listener listener) {
        super(listener);
    }

    public void setDate(String value) {
        date = value;
        notifyChanged();
    }

    public void setTime(String value) {
        time = value;
        notifyChanged();
    }

    /**
     * Checks both fields without stopping at the first gap, so an empty date and an empty time
     * raise two toasts; returns true only when both are non-empty.
     */
    public boolean validateInputs() {
        if (TextUtils.isEmpty(date)) {
            Toast.makeText(App.getAppContext(), R.string.validate_message_contact, Toast.LENGTH_SHORT).show();
        }
        if (TextUtils.isEmpty(time)) {
            Toast.makeText(App.getAppContext(), R.string.validate_message_time, Toast.LENGTH_SHORT).show();
        }

        return !TextUtils.isEmpty(date)
                && !TextUtils.isEmpty(time);
    }

    public boolean hasAnyValue() {
        return !TextUtils.isEmpty(date)
                || !TextUtils.isEmpty(time);
    }

    /**
     * Appends seconds to the stored time, so "09:30" becomes "09:30:00"; a null time gives
     * "null:00".
     */
    public String getTimeValue() {
        StringBuilder builder = new StringBuilder();
        builder.append(time)
                .append(":00");
        return builder.toString();
    }
}
