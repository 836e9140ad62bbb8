package com.elladex.cip.users.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.elladex.cip.users.util.DateUtils;

import java.util.Calendar;

/**
 * Wheels for year, month, day, hour and minute. Mode DateUtils.MODE_DATE hides the hour and minute
 * wheels; any other mode shows them. The picked moment never goes below the minimum date: turning a
 * wheel past it snaps every wheel back to the minimum.
 */
public class DateTimeView extends LinearLayout implements NumberPicker.OnValueChangeListener {
    /**
     * How many years from now the year wheel reaches, either way.
     */
    private static final int YEAR_RANGE = 10;

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;

    private final Calendar current = Calendar.getInstance();
    private long minDate = Long.MIN_VALUE;

    public DateTimeView(Context context) {
        this(context, null);
    }

    public DateTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int year = current.get(Calendar.YEAR);
        yearPicker = addPicker(context, year - YEAR_RANGE, year + YEAR_RANGE);
        monthPicker = addPicker(context, 1, 12);
        dayPicker = addPicker(context, 1, 31);
        hourPicker = addPicker(context, 0, 23);
        minutePicker = addPicker(context, 0, 59);
        current.set(Calendar.SECOND, 0);
        current.set(Calendar.MILLISECOND, 0);
        updatePickers();
    }

    private NumberPicker addPicker(Context context, int min, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setOnValueChangedListener(this);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * A copy, so later turns of the wheels do not change a calendar already handed out.
     */
    public Calendar getCurrentDate() {
        return (Calendar) current.clone();
    }

    public void setCurrentDate(Calendar calendar) {
        current.setTimeInMillis(calendar.getTimeInMillis());
        current.set(Calendar.SECOND, 0);
        current.set(Calendar.MILLISECOND, 0);
        applyMinDate();
        updatePickers();
    }

    public void setDateTimeMode(int mode) {
        int visibility = mode == DateUtils.MODE_DATE ? View.GONE : View.VISIBLE;
        hourPicker.setVisibility(visibility);
        minutePicker.setVisibility(visibility);
    }

    public void setMinDate(long minDate) {
        this.minDate = minDate;
        applyMinDate();
        updatePickers();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Setting the year or month first keeps the day in range: e.g. 31 March turned to
        // February becomes the last day of February, not early March.
        int year = yearPicker.getValue();
        int month = monthPicker.getValue() - 1;
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month, 1);
        int day = Math.min(dayPicker.getValue(), first.getActualMaximum(Calendar.DAY_OF_MONTH));
        current.set(year, month, day, hourPicker.getValue(), minutePicker.getValue());
        applyMinDate();
        updatePickers();
    }

    private void applyMinDate() {
        if (current.getTimeInMillis() < minDate) {
            current.setTimeInMillis(minDate);
            current.set(Calendar.SECOND, 0);
            current.set(Calendar.MILLISECOND, 0);
        }
    }

    private void updatePickers() {
        int year = current.get(Calendar.YEAR);
        if (year < yearPicker.getMinValue()) {
            yearPicker.setMinValue(year);
        }
        if (year > yearPicker.getMaxValue()) {
            yearPicker.setMaxValue(year);
        }
        yearPicker.setValue(year);
        monthPicker.setValue(current.get(Calendar.MONTH) + 1);
        dayPicker.setMaxValue(current.getActualMaximum(Calendar.DAY_OF_MONTH));
        dayPicker.setValue(current.get(Calendar.DAY_OF_MONTH));
        hourPicker.setValue(current.get(Calendar.HOUR_OF_DAY));
        minutePicker.setValue(current.get(Calendar.MINUTE));
    }
}
