package com.elladex.cip.users.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elladex.cip.users.R;
import com.elladex.cip.users.forms.FlightForm;
import com.elladex.cip.users.forms.FormBase;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.dialog.BottomDateTimeDialog;
import com.elladex.cip.users.util.CharCheck;
import com.elladex.cip.users.util.DateUtils;
import com.norsabex.umesdk.flightstatus.activity.FlightDetailActivity;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;

import java.util.Calendar;

/**
 * 航班号查询
 *
 */
public class FlightSearchByNoActivity extends TrvokcipBaseActivity implements FormBase.Listener {

    @Bind(R.id.text_flight_no)
    EditText mTextFlightNo;
    @Bind(R.id.text_flight_date)
    TextView mTextFlightDate;
    @Bind(R.id.btn_search)
    Button mBtnSearch;

    private FlightForm presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_search_by_no);
        getSwipeBackLayout().setEnableGesture(false);
        presenter = new FlightForm(this);

        // The hint only shows today's date. getText() stays empty until a date is picked in
        // showDatePicker, so flight_date comes from the picker, never from the hint.
        mTextFlightDate.setHint(FlightSearchActivity.todayDate);

        //限制输入大写字母
        InputFilter upperCaseFilter = FlightSearchByNoActivity::filterFlightNo;
        // setFilters replaces any filters already on the field, such as a maxLength from the
        // layout, so this is the only filter left.
        mTextFlightNo.setFilters(new InputFilter[]{upperCaseFilter});
    }

    // 不合法字符丢弃，小写字母转为大写
    static CharSequence filterFlightNo(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // InputFilter rule: null keeps the typed text, "" drops it, and anything else replaces it.
        // Every inserted char is checked. Invalid chars are dropped and lowercase letters become
        // uppercase. Input that needs no change, and a deletion (empty source), return null.
        StringBuilder out = new StringBuilder(end - start);
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (CharCheck.isLetterOrDigit(c)) {
                out.append(Character.toUpperCase(c));
            }
        }
        String result = out.toString();
        return result.contentEquals(source.subSequence(start, end)) ? null : result;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // This runs in onPostCreate, after onCreate has set presenter. presenter::setFlightNumber
        // captures the instance right away and would throw if it were still null.
        RxTextView.textChangeEvents(mTextFlightNo).map(FlightSearchByNoActivity::textOf)
                .doOnNext(presenter::setFlightNumber).subscribe();
        RxTextView.textChangeEvents(mTextFlightDate).map(FlightSearchByNoActivity::textOf)
                .doOnNext(presenter::setDepartureDate).subscribe();
    }

    @Override
    public void onChanged() {
        // This is the FormBase.Listener callback. The enabled state is always re-read from the
        // presenter and never kept here.
        mBtnSearch.setEnabled(presenter.hasAnyValue());
    }

    static String textOf(TextViewTextChangeEvent event) {
        return event.text().toString();
    }

    @OnClick({R.id.text_flight_date, R.id.btn_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                // 验证表单
                if (presenter.validateInputs()) {
                    // This is reached only when validateInputs() passes. Flight number and date are read
                    // from the views at click time, not from the presenter.
                    Intent intent = new Intent();
                    Bundle paramBundle = new Bundle();
                    intent.setClass(FlightSearchByNoActivity.this, FlightDetailActivity.class);
                    /** 第三方的app_id和app_key*/
                    paramBundle.putString("app_id", "YOUR_UME_APP_ID");
                    paramBundle.putString("app_key", "YOUR_UME_APP_KEY");
                    /** 需要查询航班的航班日期 */
                    paramBundle.putString("flight_date", mTextFlightDate.getText().toString());
                    /** 需要查询航班的航班号 */
                    paramBundle.putString("flight_num", mTextFlightNo.getText().toString());
                    paramBundle.putInt("l_zh", 0);
                    intent.putExtras(paramBundle);
                    startActivity(intent);
                }
                break;
            case R.id.text_flight_date:
                // The picker always opens on the current date, not on a date chosen earlier.
                showDatePicker(Calendar.getInstance());
                break;
        }
    }

    protected void showDatePicker(Calendar calendar) {
        // A null calendar falls back to now, so callers may pass null.
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }

        new BottomDateTimeDialog(this).setCalendar(calendar)
                .setListener(this::showDate)
                .setType(1)
                .show();

    }

    final void showDate(Calendar calendar) {
        // FlightSearchByPlaceActivity uses the same format type 1, so both screens send
        // flight_date in one shape.
        mTextFlightDate.setText(DateUtils.format(calendar, 1));
    }

}
