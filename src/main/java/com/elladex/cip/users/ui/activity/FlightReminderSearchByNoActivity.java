/*
 * Lets the user type a filtered flight number and pick a date. FlightForm is fed by text-change
 * streams and enables the search button through onChanged. When the inputs validate, a search asks
 * for the first 20 matching flights. If any come back, FlightReminderDetailsActivity opens with
 * the number, the date and a title; an empty list or a failed reply shows the server message.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.forms.FlightForm;
import com.elladex.cip.users.forms.FormBase;
import com.elladex.cip.users.model.FlightInfo;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.dialog.BottomDateTimeDialog;
import com.elladex.cip.users.util.DateUtils;
import com.elladex.cip.users.util.ToastUtil2;
import com.elladex.cip.users.util.UserSession;
import com.ralmebex.App;
import com.ralmebex.data.ApiResponse;

import com.jakewharton.rxbinding.widget.RxTextView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class FlightReminderSearchByNoActivity extends TrvokcipBaseActivity implements FormBase.Listener {
    /**
     * Created in onCreate with this activity as its listener, and fed by the subscriptions set up
     * in onPostCreate.
     */
    private FlightForm flightForm;
    @Bind({R.id.btn_search})
    Button mBtnSearch;
    @Bind({R.id.flight_date})
    TextView mTextFlightDate;
    @Bind({R.id.flight_no})
    EditText mTextFlightNo;

    /**
     * The reply only decides whether to open the details screen, which runs its own query from the
     * extras. This subscription is not passed to addSubscription.
     */
    private void searchFlight(String flightNo, String flightDate) {
        ApiServiceFactory.createAccountApi().queryFlightInfoByServer(UserSession.getToken(), flightNo, flightDate, "1", "20")
        .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(this::handleError)
                .onErrorResumeNext(Observable.empty())
                .doOnNext(new Action1<ApiResponse<List<FlightInfo>>>() {
                    @Override
                    public void call(ApiResponse<List<FlightInfo>> ApiResponse) {
                        if(ApiResponse.isSuccess()){
                            // A successful reply with no flights shows the server message and
                            // stays on this screen.
                            if(ApiResponse.mData == null||ApiResponse.mData.size() == 0){
                                ToastUtil2.show(ApiResponse.mMsg);
                            }else {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                intent.setClass(FlightReminderSearchByNoActivity.this, FlightReminderDetailsActivity.class);
                                // The title uses the trimmed flight number, while the "flight_num"
                                // extra takes the field text untrimmed. Both are read from the
                                // views, not from searchFlight's arguments.
                                intent.putExtra("android.intent.extra.TITLE", FlightReminderSearchByNoActivity.this.mTextFlightNo.getText().toString().trim());
                                bundle.putString("flight_date", FlightReminderSearchByNoActivity.this.mTextFlightDate.getText().toString());
                                bundle.putString("flight_num", FlightReminderSearchByNoActivity.this.mTextFlightNo.getText().toString());
                                intent.putExtras(bundle);
                                FlightReminderSearchByNoActivity.this.startActivity(intent);
                            }
                        }else {
                            Toast.makeText(FlightReminderSearchByNoActivity.this, ApiResponse.mMsg, Toast.LENGTH_SHORT).show();

                        }
                    }
                })
                .subscribe();
    }

    @Override
    public void onChanged() {
        // Called by FlightForm when a value changes; the button is enabled as soon as either input
        // has any value.
        this.mBtnSearch.setEnabled(this.flightForm.hasAnyValue());
    }

    @OnClick({R.id.flight_date, R.id.btn_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                // When validateInputs returns false, no request is sent.
                if(flightForm.validateInputs()) {
                    searchFlight(mTextFlightNo.getText().toString(), mTextFlightDate.getText().toString());
                }

                break;
            case R.id.flight_date:
                // The picker always opens on the current time, not on the date already in the
                // field.
                this.showDatePicker(Calendar.getInstance());
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_flight_reminder_search_by_no);
        getSwipeBackLayout().setEnableGesture(false);
        this.flightForm = new FlightForm(this);
        // The hint shows today's date, but the field's text stays empty until a date is picked, so
        // the form's departure date is empty until then.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = format.format(Calendar.getInstance().getTime());
        mTextFlightDate.setHint(dateStr);

        // accepts only characters passing CharCheck and turns them to upper case
        InputFilter inputFilter = FlightSearchByNoActivity::filterFlightNo;
        // setFilters replaces any filters set in the layout. The filter method is borrowed from
        // FlightSearchByNoActivity.
        this.mTextFlightNo.setFilters(new InputFilter[]{inputFilter});
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, so flightForm exists. RxTextView emits the current text as soon as
        // it is subscribed, which gives the form its initial values.
        RxTextView.textChangeEvents(this.mTextFlightNo).map((event) -> {
            return event.text().toString();
        }).doOnNext(this.flightForm::setFlightNumber).subscribe();
        RxTextView.textChangeEvents(this.mTextFlightDate).map((event) -> {
            return event.text().toString();
        }).doOnNext(this.flightForm::setDepartureDate).subscribe();
    }

    private void handleError(Throwable error) {
        // Only IOException errors produce the network toast; other errors are dropped. The
        // duration 0 is Toast.LENGTH_SHORT.
        Observable.just(error).filter(e -> e instanceof IOException).observeOn(AndroidSchedulers.mainThread()).subscribe(ex -> Toast.makeText(App.getAppContext(), "当前网络不可用，请检查网络设置" + 3, 0).show());
    }
    /**
     * A null defaultDate falls back to now. The chosen date is written into mTextFlightDate, and
     * the text-change stream then passes it on to flightForm.
     */
    protected void showDatePicker(Calendar defaultDate) {
        if(defaultDate == null) {
            defaultDate = Calendar.getInstance();
        }

        Calendar defaultPick = defaultDate;
        BottomDateTimeDialog dialog = new BottomDateTimeDialog(this);
        dialog.setCalendar(defaultPick);

        dialog.setOnDateSelectedListener(calendar -> mTextFlightDate.setText(DateUtils.format(calendar, 1)));

        dialog.setType(1);
        dialog.show();
    }
}
