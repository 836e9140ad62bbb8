/*
 * Lets the user search flights between two cities on a date. Text changes in the departure,
 * destination and date fields are pushed into a FlightPlaceSearchPresenter. Its FormBase.Listener
 * callback onChanged sets whether the search button is enabled. A city field is filled by a round
 * trip: a click records which field is waiting and opens the city picker, and a CityHolder
 * arriving on the RxBus fills that field. A search that passes presenter.validate() opens
 * FlightListActivity with the city codes, the date and fixed parameters.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.forms.FormBase;
import com.elladex.cip.users.model.CtripCity;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.dialog.BottomDateTimeDialog;
import com.elladex.cip.users.ui.presenter.FlightPlaceSearchPresenter;
import com.elladex.cip.users.ui.widget.CityEditText;
import com.elladex.cip.users.event.CityHolder;
import com.elladex.cip.users.util.DateUtils;
import com.ralmebex.rx.RxBus;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.norsabex.umesdk.flightstatus.activity.FlightListActivity;
import com.norsabex.umesdk.flightstatus.activity.TrvokcipGlobal;

import java.util.Calendar;

/**
 * 按起降地查询
 *
 */
public class FlightSearchByPlaceActivity extends TrvokcipBaseActivity implements FormBase.Listener {

    @Bind(R.id.text_flight_place_departure)
    CityEditText mTextFlightPlaceDeparture;
    @Bind(R.id.img_exchange)
    ImageView mImgExchange;
    @Bind(R.id.text_flight_place_destination)
    CityEditText mTextFlightPlaceDestination;
    @Bind(R.id.text_flight_date)
    EditText mTextFlightDate;
    @Bind(R.id.btn_search)
    Button mBtnSearch;


    /**
     * Created in onCreate with this activity. onPostCreate, onClick and onChanged all use it, so
     * it must be set before any of them runs.
     */
    FlightPlaceSearchPresenter presenter;

    /**
     * Marks which field the next CityHolder fills: 0 is departure, 1 is destination, -1 is
     * none.
     */
    private int pendingCityIndex = -1;

    /**
     * The presenter is created here, before onPostCreate binds the text streams to its setters,
     * and the bus subscription is handed to addSubscription.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_flight_search_by_place);
        getSwipeBackLayout().setEnableGesture(false);

        presenter = new FlightPlaceSearchPresenter(this);

        //日期提示
        mTextFlightDate.setHint(FlightSearchActivity.todayDate);

        //注册事件
        addSubscription(RxBus.getInstance().getObservable()
                .filter(FlightSearchByPlaceActivity::isCityEvent)
                .subscribe(this::onCityEvent));
    }

    /**
     * Boxed Boolean. It is true only for CityHolder, and onCityEvent relies on that for its
     * cast.
     */
    static Boolean isCityEvent(Object obj) {
        return obj instanceof CityHolder;
    }

    /**
     * The cast holds because isCityEvent lets only CityHolder through. Example: tapping
     * destination sets pendingCityIndex to 1, so the next CityHolder fills the destination. The
     * index is then reset, so a later CityHolder with no field waiting changes nothing.
     */
    private void onCityEvent(Object obj) {
        CtripCity city = ((CityHolder) obj).city;

        //更新UI
        if (pendingCityIndex == 0) {
            mTextFlightPlaceDeparture.setCityText(city);
        } else if (pendingCityIndex == 1) {
            mTextFlightPlaceDestination.setCityText(city);
        }
        pendingCityIndex = -1;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Each stream maps the change event to plain text and feeds it to the matching presenter
        // setter. presenter::setDeparture binds presenter when this line runs, so it would throw
        // if onCreate had not set it.
        RxTextView.textChangeEvents(mTextFlightPlaceDeparture)
                .map(FlightSearchByPlaceActivity::textOfFirst)
                .doOnNext(presenter::setDeparture).subscribe();

        RxTextView.textChangeEvents(mTextFlightPlaceDestination)
                .map(FlightSearchByPlaceActivity::textOfSecond)
                .doOnNext(presenter::setDestination).subscribe();
        RxTextView.textChangeEvents(mTextFlightDate)
                .map(FlightSearchByPlaceActivity::textOfThird)
                .doOnNext(presenter::setFlightDate).subscribe();

    }

    static String textOfFirst(TextViewTextChangeEvent event) {
        return event.text().toString();
    }

    private static String textOfSecond(TextViewTextChangeEvent event) {
        return event.text().toString();
    }

    private static String textOfThird(TextViewTextChangeEvent event) {
        return event.text().toString();
    }


    /**
     * One handler serves all five views and tells them apart by id; the binder attaches it to each
     * of them.
     */
    @OnClick({R.id.text_flight_place_departure, R.id.text_flight_place_destination, R.id.text_flight_date, R.id.btn_search, R.id.img_exchange})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_flight_place_departure:
                // This is set before the picker opens so that onCityEvent knows the departure
                // field is waiting.
                pendingCityIndex = 0;
                ActivityNavigator.openCityPicker(this);
                break;
            case R.id.text_flight_place_destination:
                pendingCityIndex = 1;
                ActivityNavigator.openCityPicker(this);
                break;
            case R.id.img_exchange:
                //交换起降地
                CtripCity tempCity = mTextFlightPlaceDestination.getCity();
                // The destination city is saved first because it is overwritten next. Example:
                // departure A and destination B give tempCity B, then destination A, then
                // departure B.
                mTextFlightPlaceDestination.setCityText(mTextFlightPlaceDeparture.getCity());
                mTextFlightPlaceDeparture.setCityText(tempCity);
                break;

            case R.id.btn_search:
                // 验证表单
                if (presenter.validate()) {
                    // This runs only when validate() passes. The codes and the date are read from
                    // the views at click time.
                    Intent intent = new Intent();
                    Bundle paramBundle = new Bundle();
                    intent.setClass(FlightSearchByPlaceActivity.this, FlightListActivity.class);
                    // 第三方的app_id和app_key
                    paramBundle.putString("app_id", "YOUR_UME_APP_ID");
                    paramBundle.putString("app_key", "YOUR_UME_APP_KEY");
                    // 航班出发三字码
                    paramBundle.putString("dep_code", mTextFlightPlaceDeparture.getCityCode());
                    // 航班到达城市三字码
                    paramBundle.putString("des_code", mTextFlightPlaceDestination.getCityCode());
                    // 航班起飞时间
                    paramBundle.putString("flight_date", mTextFlightDate.getText().toString());
                    paramBundle.putInt("l_zh", 0);
                    /* 用户id */
                    paramBundle.putString("third_user_id",
                            TrvokcipGlobal.USER_ID);
					/* 机场三字码 */
                    paramBundle.putString("airport_code",
                            TrvokcipGlobal.AIRPORT);
                    intent.putExtras(paramBundle);
                    startActivity(intent);
                }
                break;
            case R.id.text_flight_date:
                showDatePicker(Calendar.getInstance());
                break;
        }
    }

    /**
     * 显示日期选择Picker
     *
     * @param calendar 日期
     */
    protected void showDatePicker(Calendar calendar) {
        // A null calendar falls back to the current time; onClick always passes
        // Calendar.getInstance().
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }

        // The dialog reports the chosen date to onDateSelected, which writes it into the date
        // field. That text change then reaches presenter.setFlightDate through the stream set up
        // in onPostCreate.
        new BottomDateTimeDialog(this)
                .setCalendar(calendar)
                .setListener(this::onDateSelected)
                .setType(1).show();
    }

    private void onDateSelected(Calendar calendar) {
        mTextFlightDate.setText(DateUtils.format(calendar, 1));
    }

    @Override
    public void onChanged() {
        // This is the FormBase.Listener callback. The state always comes from
        // presenter.isSearchEnabled().
        mBtnSearch.setEnabled(presenter.isSearchEnabled());
    }
}
