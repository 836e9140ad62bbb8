/*
 * Booking form with name, date, time, code, remark and note strings, each setter storing its value
 * and notifying the listener. Validation requires the first four fields, with the code exactly six
 * characters long. Remark and note are never validated and only count toward hasAnyValue.
 */
package com.elladex.cip.users.forms;

import android.text.TextUtils;
import android.widget.Toast;

import com.elladex.cip.users.R;
import com.ralmebex.App;

public class ServiceBookingForm extends FormBase {
    public String name;
    public String date;
    public String time;
    public String code;
    public String remark;
    public String note;

    public ServiceBookingForm(Listener listener) {
        super(listener);
    }

    public void setName(String value) {
        name = value;
        notifyChanged();
    }

    public void setDate(String value) {
        date = value;
        notifyChanged();
    }

    public void setTime(String value) {
        time = value;
        notifyChanged();
    }

    public void setCode(String value) {
        code = value;
        notifyChanged();
    }

    public void setNote(String value) {
        note = value;
        notifyChanged();
    }

    public void setRemark(String value) {
        remark = value;
        notifyChanged();
    }

    /**
     * Runs every check instead of stopping early, so a single call can show several toasts one
     * after another.
     */
    public boolean validateInputs() {
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(App.getAppContext(), R.string.validate_message_contact, Toast.LENGTH_SHORT).show();
        }

        if (TextUtils.isEmpty(time)) {
            Toast.makeText(App.getAppContext(), R.string.validate_message_time, Toast.LENGTH_SHORT).show();
        }
        if (TextUtils.isEmpty(date)) {
            Toast.makeText(App.getAppContext(), R.string.validate_message_return_date, Toast.LENGTH_SHORT).show();
        }
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(App.getAppContext(), R.string.validate_code, Toast.LENGTH_SHORT).show();
        }
        // A missing code fails both this check and the emptiness check above, raising two toasts;
        // a code such as "12345" passes the emptiness check but fails here.
        if (code == null || code.length() != 6) {
            Toast.makeText(App.getAppContext(), R.string.validate_code_count, Toast.LENGTH_SHORT).show();
        }

        // Order matters: the emptiness check on code comes before code.length(), so a null code
        // never reaches the length call.
        return !TextUtils.isEmpty(name)
                && !TextUtils.isEmpty(time)
                && !TextUtils.isEmpty(date)
                && !TextUtils.isEmpty(code)
                && code.length() == 6;
    }

    public boolean hasAnyValue() {
        return !TextUtils.isEmpty(name)
                || !TextUtils.isEmpty(time)
                || !TextUtils.isEmpty(date)
                || !TextUtils.isEmpty(code)
                || !TextUtils.isEmpty(remark)
                || !TextUtils.isEmpty(note);
    }

    /**
     * Joins date and code with no separator, so date "A1" and code "123456" give "A1123456".
     */
    public String getCarNumber() {
        StringBuilder builder = new StringBuilder();
        builder.append(date)
                .append(code);
        return builder.toString();
    }

    /**
     * Adds ":00" seconds to the stored time, turning "14:05" into "14:05:00".
     */
    public String getTimeValue() {
        StringBuilder builder = new StringBuilder();
        builder.append(time)
                .append(":00");
        return builder.toString();
    }
}
