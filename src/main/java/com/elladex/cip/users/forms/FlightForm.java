/*
 * Form holding a flight number and a departure date; setters notify the listener, and validation
 * reports only the first problem through a toast.
 */
package com.elladex.cip.users.forms;

import android.text.TextUtils;

import com.elladex.cip.users.util.ImageUrlUtils;
import com.elladex.cip.users.util.ToastUtil2;

public class FlightForm extends FormBase {

    public String flightNumber;
    public String departureDate;

    public FlightForm(Listener listener) {
        super(listener);
    }

    public void setFlightNumber(String value) {
        flightNumber = value;
        notifyChanged();
    }

    public void setDepartureDate(String value) {
        departureDate = value;
        notifyChanged();
    }

    /**
     * Stops at the first failing check, in this order: empty flight number, a number that
     * ImageUrlUtils.isDigits accepts, then an empty departure date; each failure shows one toast
     * and returns false.
     */
    public boolean validateInputs() {
        if(TextUtils.isEmpty(flightNumber)) {
            ToastUtil2.show("请输入航班号");
            return false;
        }
        if(ImageUrlUtils.isDigits(flightNumber)) {
            ToastUtil2.show("航班号不合法");
            return false;
        }
        if(TextUtils.isEmpty(departureDate)) {
            ToastUtil2.show("请输入出发日期");
            return false;
        }

        return true;
    }


    public boolean hasAnyValue() {
        return !TextUtils.isEmpty(flightNumber) || !TextUtils.isEmpty(departureDate);
    }
}
