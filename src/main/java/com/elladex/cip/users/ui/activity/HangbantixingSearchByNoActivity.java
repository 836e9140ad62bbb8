/*
 * Lets the user enter a flight number and pick a date, then looks up that flight and opens its
 * details screen. Typed and picked text flows through RxTextView streams into FlightForm. The
 * activity is the form's listener, and onChanged enables the search button when either field has a
 * value. Pressing search runs the query only when validateInputs passes. The request runs on an IO
 * thread and its result is handled on the main thread; errors are logged, and network failures are
 * also reported with a toast.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.elladex.cip.users.AppConfig;
import com.elladex.cip.users.R;
import com.elladex.cip.users.TrvokcipApp;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.forms.FlightForm;
import com.elladex.cip.users.forms.FormBase;
import com.elladex.cip.users.model.FlightInfo;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.dialog.BottomDateTimeDialog;
import com.elladex.cip.users.util.UserSession;
import com.elladex.cip.users.util.CharCheck;
import com.elladex.cip.users.util.DateUtils;
import com.elladex.cip.users.util.ToastUtil2;
import com.ralmebex.data.ApiResponse;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Search by flight number and date. The button only runs a search when FlightForm
 * accepts both fields.
 */
public class HangbantixingSearchByNoActivity extends TrvokcipBaseActivity implements FormBase.Listener {
    /**
     * Collects both field values as they change and decides whether the search may run.
     */
    private FlightForm validator;

    @Bind(R.id.text_flight_no)
    EditText mTextFlightNo;

    @Bind(R.id.text_flight_date)
    TextView mTextFlightDate;

    @Bind(R.id.btn_search)
    Button mBtnSearch;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hangbantixing_searchbyno);
        getSwipeBackLayout().setEnableGesture(false);

        validator = new FlightForm(this);

        // The hint is not part of the field's text, so it never reaches the validator; the date
        // counts only once one is picked.
        mTextFlightDate.setHint(FlightSearchActivity.todayDate);

        InputFilter upperCaseFilter = HangbantixingSearchByNoActivity::upperCaseFilter;

        // setFilters replaces any existing filters, so this becomes the only filter on the field,
        // and a maxLength set in the layout would be dropped.
        mTextFlightNo.setFilters(new InputFilter[]{upperCaseFilter});
    }

    // Rejects invalid first characters and turns lower-case input into upper case
    static CharSequence upperCaseFilter(CharSequence sequence, int start, int end, Spanned dest, int dstart, int dend) {
        // Returning "" drops the insertion, a string replaces it, and null keeps it unchanged.
        // Only the first inserted character is checked for validity. Lower-case letters in the
        // insertion are turned into upper case: typing "a" gives "A", and pasting "ab" gives "AB".
        if (sequence.length() > 0 && !CharCheck.isLetterOrDigit(sequence.charAt(0))) {
            return "";
        }
        if (sequence.length() > 0) {
            String inserted = sequence.subSequence(start, end).toString();
            // Locale.ROOT keeps the conversion the same on every device, so "i" always becomes "I"
            // whatever the user's language.
            String upper = inserted.toUpperCase(Locale.ROOT);
            return upper.equals(inserted) ? null : upper;
        }
        return null;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Each stream emits the current text once on subscription and again on every change, so
        // the form starts with the fields' initial text and stays in step.
        RxTextView.textChangeEvents(mTextFlightNo)
                .map(HangbantixingSearchByNoActivity::extractText)
                .doOnNext(validator::setFlightNumber)
                .subscribe();

        // Text set by updateFlightDate also passes through this stream, which is how a picked date
        // reaches the validator.
        RxTextView.textChangeEvents(mTextFlightDate)
                .map(HangbantixingSearchByNoActivity::extractTextValue)
                .doOnNext(validator::setDepartureDate)
                .subscribe();
    }

    private static String extractText(TextViewTextChangeEvent event) {
        return event.text().toString();
    }

    private static String extractTextValue(TextViewTextChangeEvent event) {
        return event.text().toString();
    }

    @OnClick({R.id.text_flight_date, R.id.btn_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_flight_date:
                // A fresh Calendar opens the picker at the current date and time, not at the date
                // picked before.
                showDateTimePicker(Calendar.getInstance());
                break;
            case R.id.btn_search:
                // onChanged enables the button as soon as any field has a value; validateInputs is
                // the full check that must pass before searching.
                if (validator.validateInputs()) {
                    searchFlights(mTextFlightNo.getText().toString(), mTextFlightDate.getText().toString());
                }
                break;
        }
    }

    protected void showDateTimePicker(Calendar calendar) {
        // Callers may pass null, and the picker then starts at the current time.
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        new BottomDateTimeDialog(this)
                .setCalendar(calendar)
                .setListener(this::updateFlightDate)
                .setMode(1)
                .show();
    }

    final void updateFlightDate(Calendar calendar) {
        mTextFlightDate.setText(DateUtils.format(calendar, 1));
    }

    @Override
    public void onChanged() {
        mBtnSearch.setEnabled(validator.hasAnyValue());
    }

    /**
     * Errors are logged by handleError and then replaced with an empty stream, so a failed request
     * completes quietly and handleResult is never called for it.
     */
    private void searchFlights(String flightNo, String startDate) {
        ApiServiceFactory.createAccountApi()
                .queryFlightInfoByServer(UserSession.getToken(), flightNo, startDate, "1", "20")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(this::handleError)
                .onErrorResumeNext(Observable.empty())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object result) {
                        handleResult((ApiResponse<List<FlightInfo>>) result);
                    }

                    public void handleResult(ApiResponse<List<FlightInfo>> result) {
                        if (result.isSuccess()) {
                            List<FlightInfo> flightList = result.mData;

                            // A successful response with a null or empty list keeps the user on
                            // this screen and shows the server's message.
                            if (flightList == null || flightList.size() == 0) {
                                ToastUtil2.show(result.mMsg);
                            } else {

                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                intent.setClass(HangbantixingSearchByNoActivity.this, HangbantixingDetailsActivity.class);
                                // The flight number goes out twice, trimmed as the title extra and
                                // untrimmed as flight_num; the date goes as flight_date.
                                intent.putExtra(Intent.EXTRA_TITLE, mTextFlightNo.getText().toString().trim());
                                bundle.putString("flight_date", mTextFlightDate.getText().toString());
                                bundle.putString("flight_num", mTextFlightNo.getText().toString());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }

                        } else {
                            Toast.makeText(HangbantixingSearchByNoActivity.this, result.mMsg, Toast.LENGTH_SHORT).show();
                        }

                    }
                })
                .subscribe();
    }

    final void handleError(Throwable error) {
        logAndReport(error);
    }

    /**
     * The log line is written only in debug builds. The toast appears only for an IOException,
     * such as a failed connection, and is posted to the main thread.
     */
    private void logAndReport(Throwable error) {
        if (AppConfig.DEBUG) {
            Log.d("OkHttp", String.format("error: %s", error.getMessage()));
        }

        // The filter makes the stream emit nothing for any other error, so those errors produce no
        // toast.
        Observable.just(error)
                .filter(HangbantixingSearchByNoActivity::isNetworkError)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HangbantixingSearchByNoActivity::showNetworkError);
    }



    private static Boolean isNetworkError(Throwable throwable) {
        return throwable instanceof IOException;
    }

    private static void showNetworkError(Throwable throwable) {
        // The toast uses the application context, so it does not depend on this activity.
        Toast.makeText(TrvokcipApp.getInstance(), "当前网络不可用，请检查网络设置3", Toast.LENGTH_SHORT).show();
    }

}
