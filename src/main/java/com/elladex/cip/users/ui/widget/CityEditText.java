/*
 * Text field that keeps the selected city object alongside the shown city name, so callers can
 * read its code without parsing the text.
 */
package com.elladex.cip.users.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.elladex.cip.users.model.CtripCity;

public class CityEditText extends EditText {

    private CtripCity city;

    public CityEditText(Context context) {
        super(context);
    }

    public CityEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CityEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CtripCity getCity() {
        return city;
    }

    public String getCityCode() {
        // Returns an empty string when no city is set.
        return city == null ? "" : city.cityCode;
    }

    public void setCityText(CtripCity city) {
        this.city = city;
        // A null city clears the stored city but leaves the shown text unchanged.
        if (city != null) {
            setText(city.cityName);
        }
    }
}
