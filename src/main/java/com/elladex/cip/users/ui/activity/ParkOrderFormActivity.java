/*
 * Booking form for valet parking at one airport. The user picks a terminal, a date and a
 * plate-region prefix from dialogs and types the rest of the plate, a flight number and a remark;
 * each value goes into a ServiceBookingForm, which validates it and supplies the request fields.
 * onCreate binds the views, reads the airport and any order from the intent, and builds the form
 * helper before wiring the text listeners that write into it. It then fetches the member's current
 * order to prefill the plate. A successful submit opens the detail screen, posts a ReceiptHolder
 * so the airport list closes, and finishes this form.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.EdaiboApi;
import com.elladex.cip.users.event.ReceiptHolder;
import com.elladex.cip.users.forms.FormBase;
import com.elladex.cip.users.forms.ServiceBookingForm;
import com.elladex.cip.users.model.Airport;
import com.elladex.cip.users.model.ApiResponse;
import com.elladex.cip.users.model.ValetOrder;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.dialog.BottomDateTimeDialog;
import com.elladex.cip.users.ui.widget.SeparateListItem;
import com.elladex.cip.users.util.CharCheck;
import com.elladex.cip.users.util.DateUtils;
import com.elladex.cip.users.util.MembershipManager;
import com.elladex.cip.users.util.UserSession;
import com.ralmebex.rx.RxBus;
import com.jakewharton.rxbinding.widget.RxTextView;


/**
 * 停车 预约订单 表单页面
 */
public class ParkOrderFormActivity extends TrvokcipBaseActivity implements FormBase.Listener {

    @Bind(R.id.text_park_target)
    TextView mTextParkTarget;
    @Bind(R.id.label_park_order_terminal)
    SeparateListItem mLabelParkOrderTerminal;
    @Bind(R.id.label_park_order_date)
    SeparateListItem mLabelParkOrderDate;
    @Bind(R.id.label_park_order_car_address)
    SeparateListItem mLabelParkOrderCarAddress;
    @Bind(R.id.edit_park_order_license_num)
    EditText mEditParkOrderLicenseNum;
    @Bind(R.id.edit_park_order_flight_no)
    EditText mEditParkOrderFlightNo;
    @Bind(R.id.edit_park_order_remark)
    EditText mEditParkOrderRemark;
    @Bind(R.id.btn_park_order)
    Button mBtnParkOrder;
    @Bind(R.id.container)
    LinearLayout mContainer;

    private EdaiboApi orderService;

    private ServiceBookingForm formHelper;

    /**
     * Read from the intent, then replaced by fillOrder when a fetched order arrives.
     */
    private ValetOrder order;
    /**
     * Required: setupInputFilters, the terminal picker and submitOrder all dereference it, so the
     * form cannot work without extra_park_item.
     */
    private Airport airportItem;

    /**
     * The date label's current text seeds the picker, with the default date used when it is empty.
     * A selection writes the same formatted string to the label and to the form helper's time.
     */
    private void showDatePicker() {
        String strDate = mLabelParkOrderDate.getText2().getText().toString();
        BottomDateTimeDialog dialog = new BottomDateTimeDialog(this);
        dialog.setDate(TextUtils.isEmpty(strDate) ? DateUtils.getDefaultDate() : DateUtils.parseCalendar(strDate));
        dialog.setMinDate(DateUtils.getMinDate());
        dialog.setOnDateSelectedListener(calendar -> {
            mLabelParkOrderDate.setText2(DateUtils.format(calendar));
            formHelper.setTime(DateUtils.format(calendar));
        });
        dialog.show();
    }

    /**
     * Terminal names come from the selected airport. The chosen one is stored with setName and
     * sent as formHelper.name in submitOrder.
     */
    private void showTerminalPicker() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title_select_terminal)
                .setItems(airportItem.terminals.toArray(new String[0]), (dialog, which) -> {
                    mLabelParkOrderTerminal.setText2(airportItem.terminals.get(which));
                    formHelper.setName(airportItem.terminals.get(which));
                })
                .show();
    }

    /**
     * Stops before any request if the login check fails or the form does not validate.
     */
    private void submitOrder() {
        if (!ActivityNavigator.checkLoginOrRedirect(this)) {
            return;
        }

        if (!formHelper.validateInputs()) {
            return;
        }
        //创建订单
        addSubscription(orderService.createOrder(UserSession.getToken(),
                airportItem.id,
                MembershipManager.getMembershipInfo().id,
                formHelper.getTimeValue(),
                airportItem.airportName,
                airportItem.airportCode,
                formHelper.name,
                formHelper.getCarNumber(),
                formHelper.remark,
                null,
                formHelper.note)
                .doOnNext(apiResponse -> {
                    // A failed response shows the server message and is then filtered out, so the
                    // form stays open for another attempt.
                    if (!apiResponse.isSuccess()) {
                        Toast.makeText(this, apiResponse.mMsg, Toast.LENGTH_SHORT).show();
                    }
                })
                .filter(apiResponse -> apiResponse.isSuccess())
                .doOnNext(order -> {
                    // startParkDetail passes no order, so the detail screen fetches it itself. The
                    // ReceiptHolder post then closes ParkActivity, and finishing here leaves the
                    // detail screen on top.
                    ActivityNavigator.startParkDetail(this);
                })
                .doOnNext(order -> RxBus.getInstance().post(new ReceiptHolder()))
                .doOnNext(apiResponse -> this.finish())
                .subscribe(apiResponse -> {
                }, throwable -> Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT).show()));
    }

    /**
     * Prefills the form from the member's existing order. Failures and empty responses are
     * ignored, which leaves the form blank.
     */
    private void fetchOrder() {
        orderService.getOrder(
                UserSession.getToken(),
                MembershipManager.getMembershipInfo().id)
                .doOnSubscribe(() -> showProgressDialog(""))
                .doAfterTerminate(() -> dismissProgressDialog())
                .filter(apiResponse -> apiResponse.isSuccess() && apiResponse.mData != null)
                .map(apiResponse -> apiResponse.mData)
                .doOnNext(valetOrder -> {
                    // fillOrder only touches the plate fields; the other inputs keep whatever the
                    // user has entered.
                    fillOrder(valetOrder);
                })
                .subscribe(valetOrder -> {
                }, throwable -> {
                });
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        airportItem = (Airport)intent.getSerializableExtra("extra_park_item");
        order = (ValetOrder)intent.getSerializableExtra("extra_edaiboorder");
    }

    private void setupInputFilters() {
        mTextParkTarget.setText(airportItem.airportName);

        //输入车牌号码
        RxTextView.textChangeEvents(mEditParkOrderLicenseNum).doOnNext(event -> {
            // Each field pushes its full text on every change: the plate via setCode, the flight
            // number via setRemark (sent as formHelper.remark) and the remark via setNote (sent as
            // formHelper.note).
            formHelper.setCode(event.text().toString());
        }).subscribe();
        RxTextView.textChangeEvents(mEditParkOrderFlightNo).doOnNext(event -> {
            formHelper.setRemark(event.text().toString());
        }).subscribe();
        RxTextView.textChangeEvents(mEditParkOrderRemark).doOnNext(event -> {
            formHelper.setNote(event.text().toString());
        }).subscribe();

        //限制车牌号码
        InputFilter filterPark = (source, start, end, dest, dstart, dend) -> {
            // This filter looks only at source.charAt(0), so a pasted "ab12" becomes "A". The
            // province prefix is picked separately, so the typed part must start with a letter.
            if (source.length() > 0 && dest.length() == 0 && !Character.isLetter(source.charAt(0))) {
                // Rejects the whole input when the field is empty and it starts with a non-letter.
                Toast.makeText(this, R.string.park_order_carno_not_having_city_toast, Toast.LENGTH_SHORT).show();
                return "";
            }
            // dest is the text already in the field, so once it holds six characters further input
            // is dropped: typing after A12345 inserts nothing. Characters that CharCheck does not
            // accept are dropped too.
            if (source.length() > 0 && dest.length() == 6
                    || source.length() > 0 && !CharCheck.isLetterOrDigit(source.charAt(0))) {
                return "";
            }
            // A lowercase letter is replaced by its uppercase form, so typing b inserts B.
            // Returning null accepts the source unchanged.
            if (source.length() > 0 && !Character.isUpperCase(source.charAt(0))) {
                return String.valueOf(Character.toUpperCase(source.charAt(0)));
            }
            return null;
        };
        mEditParkOrderLicenseNum.setFilters(new InputFilter[]{filterPark});


        //限制航班号码
        InputFilter filter = FlightSearchByNoActivity::filterFlightNo;
        // The flight number field reuses the filter defined on FlightSearchByNoActivity.
        mEditParkOrderFlightNo.setFilters(new InputFilter[]{filter});
    }

    /**
     * Region prefixes offered by the car-address dialog. All but 内蒙古 and 香港岛 are one character,
     * which matches how fillOrder splits a stored plate on 内 and 香.
     */
    private final String[] provinceNames = {"京", "津", "沪", "渝", "冀", "晋", "辽", "吉", "黑", "苏", "浙",
            "皖", "闽", "赣", "鲁", "豫", "鄂", "湘", "粤", "琼", "川", "黔", "滇", "陕", "甘", "青", "藏", "桂", "内蒙古", "宁", "香港岛", "澳", "台"};

    private void showCarAddressPicker() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.select_car_address_label)
                .setItems(provinceNames, (dialog, which) -> {
                    mLabelParkOrderCarAddress.setText2(provinceNames[which]);
                    // The region prefix is stored with setDate, the same setter fillOrder uses for
                    // a prefilled plate.
                    formHelper.setDate(provinceNames[which]);
                })
                .show();
    }

    @Override
    public void onChanged() {
        // Listener callback from FormBase. Submit is enabled as soon as any field has a value, and
        // the full check waits for validateInputs at submit time.
        mBtnParkOrder.setEnabled(formHelper.hasAnyValue());
    }

    @OnClick({R.id.label_park_order_car_address, R.id.label_park_order_date,
            R.id.label_park_order_terminal, R.id.btn_park_order})
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.label_park_order_car_address:
                showCarAddressPicker();
                break;
            case R.id.label_park_order_date:
                showDatePicker();
                break;
            case R.id.label_park_order_terminal:
                showTerminalPicker();
                break;
            case R.id.btn_park_order:
                submitOrder();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_park_order_form);
        ButterKnife.bind(this);
        orderService = ApiServiceFactory.createFileApi();

        // Must precede setupInputFilters, which shows airportItem's name at once.
        readIntentExtras();

        // Built before setupInputFilters, whose text listeners write into it.
        formHelper = new ServiceBookingForm(this);

        setupInputFilters();

        // Runs last so that fillOrder finds the views and the form helper ready.
        fetchOrder();
    }

    /**
     * Splits a stored plate into its region prefix and the rest: 京A12345 gives 京 and A12345, while
     * a plate starting with 内 or 香 takes three characters, so 内蒙古A1234 gives 内蒙古 and A1234.
     * Setting the plate text also reaches the form helper through the change listener on that
     * field.
     */
    private void fillOrder(ValetOrder order) {
        this.order = order;
        if (this.order == null) {
            return;
        }
        if (!TextUtils.isEmpty(this.order.carNo)) {
            String strKey = order.carNo.substring(0, 1);
            int keyLength = 1;
            if (strKey.equals("内") || strKey.equals("香")) {
                strKey = order.carNo.substring(0, 3);
                keyLength += 2;
            }
            String carNumber = order.carNo.substring(keyLength, order.carNo.length());
            mEditParkOrderLicenseNum.setText(carNumber);
            mLabelParkOrderCarAddress.setText2(strKey);
            formHelper.setDate(strKey);
        }
    }

}
