/*
 * Form holding a primary and a secondary contact string; each setter stores its value and then
 * tells the listener, and only the primary value is required.
 */
package com.elladex.cip.users.forms;

import android.text.TextUtils;
import android.widget.Toast;

import com.elladex.cip.users.R;
import com.ralmebex.App;

public class ContactForm extends FormBase {
    public String primaryValue;
    public String secondaryValue;

    public ContactForm(Listener listener) {
        super(listener);
    }

    public void setSecondaryValue(String value) {
        secondaryValue = value;
        notifyChanged();
    }

    /**
     * Shows a short toast when the primary value is null or empty and returns false in that case;
     * the secondary value is not checked.
     */
    public boolean validatePrimary() {
        if (TextUtils.isEmpty(primaryValue)) {
            Toast.makeText(App.getAppContext(), R.string.input_email_or_mobile_hint,
                    Toast.LENGTH_SHORT).show();
        }
        return !TextUtils.isEmpty(primaryValue);
    }


    public boolean hasAnyValue() {
        return !TextUtils.isEmpty(primaryValue) || !TextUtils.isEmpty(secondaryValue);
    }

    public void setPrimaryValue(String value) {
        primaryValue = value;
        notifyChanged();
    }
}
