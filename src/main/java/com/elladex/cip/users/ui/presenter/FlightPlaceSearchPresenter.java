package com.elladex.cip.users.ui.presenter;

import android.text.TextUtils;

import com.elladex.cip.users.forms.FormBase;
import com.elladex.cip.users.util.ToastUtil2;

/**
 * Search form for flights by departure city, destination city and date; like FlightForm, each
 * setter stores the value and tells the listener.
 */
public class FlightPlaceSearchPresenter extends FormBase {

    public String departure;
    public String destination;
    public String flightDate;

    public FlightPlaceSearchPresenter(Listener listener) {
        super(listener);
    }

    public void setDeparture(String value) {
        departure = value;
        notifyChanged();
    }

    public void setDestination(String value) {
        destination = value;
        notifyChanged();
    }

    public void setFlightDate(String value) {
        flightDate = value;
        notifyChanged();
    }

    /**
     * Checks run in order and stop at the first failure, so only one toast appears per call.
     */
    public boolean validate() {
        if (TextUtils.isEmpty(departure)) {
            ToastUtil2.show("请输入出发城市");
            return false;
        }
        if (TextUtils.isEmpty(destination)) {
            ToastUtil2.show("请输入到达城市");
            return false;
        }
        if (TextUtils.isEmpty(flightDate)) {
            ToastUtil2.show("请输入出发日期");
            return false;
        }
        return true;
    }

    /**
     * Unlike validate, this only asks whether anything was typed.
     */
    public boolean isSearchEnabled() {
        return !TextUtils.isEmpty(departure) || !TextUtils.isEmpty(destination) || !TextUtils.isEmpty(flightDate);
    }
}
