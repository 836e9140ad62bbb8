/*
 * Collects the insured person's and the flight's details, checks them and submits a delay policy.
 * onCreate binds the seven fields, reads the card and the earlier policy from the intent and
 * prefills the form. The confirm button runs validateForm and, only if it passes, submitInsurance.
 * A successful answer posts CouponHolder, starts the membership update and opens my insurance, and
 * the RxBus subscription made in onCreate then closes this screen on OrderHolder.
 */
package com.elladex.cip.users.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.api.HangYanApi;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.event.CouponHolder;
import com.elladex.cip.users.event.OrderHolder;
import com.elladex.cip.users.model.AccountInfo;
import com.elladex.cip.users.model.CardProduct;
import com.elladex.cip.users.model.ErrorInfo;
import com.elladex.cip.users.model.InsuranceOrder;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.util.MembershipManager;
import com.elladex.cip.users.util.ToastUtil2;
import com.elladex.cip.users.util.UserSession;
import com.elladex.cip.users.util.Validator;
import com.ralmebex.rx.RxBus;


/**
 * Flight delay insurance (航延险) form, the twin of AccidentInsFormActivity. It is opened for a
 * card ("extra_card") or from an earlier delay policy ("extra_record", may be null), and prefilled
 * from the member's profile and that policy. The ID card is the only certificate type ("01").
 */
public class DelayInsFormActivity extends TrvokcipBaseActivity {

    private EditText mEtName;
    private EditText mEtCertificationNumber;
    private EditText mEtPhone;
    private EditText mEtFlightNo;
    private EditText mEtFlightDate;
    private EditText mEtOriginCity;
    private EditText mEtDestinationCity;

    private HangYanApi insuranceService;
    private CardProduct cardInfo;
    private InsuranceOrder record;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delay_insurance_form);
        setTitle(R.string.title_delay_insurance_explain);
        insuranceService = ApiServiceFactory.createPayApi();

        mEtName = (EditText) findViewById(R.id.et_name);
        mEtCertificationNumber = (EditText) findViewById(R.id.et_certification_number);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtFlightNo = (EditText) findViewById(R.id.et_flight_no);
        mEtFlightDate = (EditText) findViewById(R.id.et_flight_date);
        mEtOriginCity = (EditText) findViewById(R.id.et_origin_city);
        mEtDestinationCity = (EditText) findViewById(R.id.et_destination_city);

        // Both extras are optional: a missing one leaves its field null, and fillForm and
        // submitInsurance check for that.
        cardInfo = (CardProduct) getIntent().getSerializableExtra("extra_card");
        record = (InsuranceOrder) getIntent().getSerializableExtra("extra_record");
        // Must follow the two reads above, because fillForm uses record.
        fillForm();

        findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateForm()) {
                    submitInsurance();
                }
            }
        });

        // The membership update after a submitted form posts OrderHolder, which closes this form.
        addSubscription(RxBus.getInstance().getObservable()
                .filter(object -> object instanceof OrderHolder)
                .subscribe(object -> finish()));
    }

    /**
     * Profile values go in first, and the earlier policy overrides only its non-empty name, ID and
     * phone. Its flight number is always copied, even when empty. Example: a profile name A with
     * an empty record userName keeps A.
     */
    private void fillForm() {
        AccountInfo.MemberProfile userData = MembershipManager.getMembershipInfo();
        if (userData != null) {
            mEtName.setText(userData.name);
            mEtCertificationNumber.setText(userData.idCard);
            mEtPhone.setText(userData.mobile);
        }
        if (record != null) {
            if (!TextUtils.isEmpty(record.userName)) mEtName.setText(record.userName);
            if (!TextUtils.isEmpty(record.IDNo)) mEtCertificationNumber.setText(record.IDNo);
            if (!TextUtils.isEmpty(record.phone)) mEtPhone.setText(record.phone);
            mEtFlightNo.setText(record.flightNo);
        }
    }

    /**
     * Input made only of whitespace trims to an empty string and so counts as not filled.
     */
    private String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Every field must be filled and the phone valid; the first failing field takes the focus.
     */
    private boolean validateForm() {
        // The array order decides which empty field is reported. With name and phone both empty,
        // only name gets the toast and the focus.
        EditText[] fields = {mEtName, mEtCertificationNumber, mEtPhone, mEtFlightNo, mEtFlightDate, mEtOriginCity, mEtDestinationCity};
        for (EditText field : fields) {
            if (TextUtils.isEmpty(getTrimmedText(field))) {
                // The field's hint text doubles as the message.
                ToastUtil2.show(field.getHint().toString());
                field.requestFocus();
                return false;
            }
        }
        // A filled but invalid phone only takes the focus here; this method shows no toast for it.
        if (!Validator.isPhoneValid(getTrimmedText(mEtPhone))) {
            mEtPhone.requestFocus();
            return false;
        }
        return true;
    }

    private void submitInsurance() {
        // The card number comes from the card extra first, then the earlier policy's cardNum, then
        // null. Example: opened from a record with no card extra, the form sends record.cardNum.
        String cardNum = cardInfo != null ? cardInfo.code : (record != null ? record.cardNum : null);
        // The arguments are positional: user id, card, the record's channelOrderN, name,
        // certificate type "01", ID number, phone, flight, date, origin and destination.
        addSubscription(insuranceService.addHangYan(UserSession.getUserId(),
                cardNum,
                record != null ? record.channelOrderN : null,
                getTrimmedText(mEtName),
                "01",
                getTrimmedText(mEtCertificationNumber),
                getTrimmedText(mEtPhone),
                getTrimmedText(mEtFlightNo),
                getTrimmedText(mEtFlightDate),
                getTrimmedText(mEtOriginCity),
                getTrimmedText(mEtDestinationCity))
                .compose(bindViews())
                .doOnNext(infoWrapper -> {
                    // Any non-empty errorMsg is shown, whatever errorCode is; only errorCode "0"
                    // then reaches subscribe.
                    if (infoWrapper.info != null && !TextUtils.isEmpty(infoWrapper.info.errorMsg)) {
                        ToastUtil2.show(infoWrapper.info.errorMsg);
                    }
                })
                .filter(infoWrapper -> infoWrapper.info != null && "0".equals(infoWrapper.info.errorCode))
                .subscribe(infoWrapper -> {
                    // MyInsuranceActivity counts one delay insurance less on CouponHolder.
                    RxBus.getInstance().post(new CouponHolder());
                    // Started before MyInsurance opens; this form stays open until the OrderHolder
                    // event arrives.
                    ActivityNavigator.startMembershipUpdateService(this);
                    ActivityNavigator.openMyInsurance(this);
                }, Throwable::printStackTrace));
    }
}
