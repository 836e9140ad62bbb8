/*
 * Shows a booking form built on FormBaseActivity and gives the layout's confirm button and
 * container to the base class through its hooks. Clicks on the form labels and on the confirm
 * button arrive at onClick. There only the time label acts, opening the base class's date-time
 * picker for mLabelTime.
 */
package com.elladex.cip.users.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.FormBaseActivity;
import com.elladex.cip.users.ui.widget.SeparateListItem;
import com.ralmebex.widget.ForegroundLinearLayout;

import java.util.Calendar;

public class VIPBookActivity extends FormBaseActivity {


    @Bind(R.id.mLabel_time)
    SeparateListItem mLabelTime;
    @Bind(R.id.mEt_people_number)
    EditText mEtPeopleNumber;
    @Bind(R.id.mLabel_people_number)
    ForegroundLinearLayout mLabelPeopleNumber;
    @Bind(R.id.mEt_car_number)
    EditText mEtCarNumber;
    @Bind(R.id.mLabel_car_number)
    ForegroundLinearLayout mLabelCarNumber;
    @Bind(R.id.mEt_airplane)
    EditText mEtAirplane;
    @Bind(R.id.mLabel_airplane)
    ForegroundLinearLayout mLabelAirplane;
    @Bind(R.id.mEt_contract_person)
    EditText mEtContractPerson;
    @Bind(R.id.mLabel_contract_person)
    ForegroundLinearLayout mLabelContractPerson;
    @Bind(R.id.mEt_contract_phone)
    EditText mEtContractPhone;
    @Bind(R.id.mLabel_contract_phone)
    ForegroundLinearLayout mLabelContractPhone;
    @Bind(R.id.mBt_confirm)
    Button mBtConfirm;
    @Bind(R.id.container)
    LinearLayout mContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set.
        setContentView(R.layout.activity_v_i_p_book);
        ButterKnife.bind(this);
    }

    @Override
    protected Button getSubmitButton() {
        return mBtConfirm;
    }

    @Override
    protected ViewGroup getFormContainer() {
        return mContainer;
    }

    @Override
    protected void onDiscard() {

    }

    @OnClick({R.id.mLabel_time, R.id.mLabel_people_number, R.id.mLabel_car_number, R.id.mLabel_airplane, R.id.mLabel_contract_person, R.id.mLabel_contract_phone, R.id.mBt_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mLabel_time:
                // Opens the picker starting at the current time and writes the choice into
                // mLabelTime. Every other bound id, the confirm button included, takes the default
                // branch.
                showDateTimePicker(Calendar.getInstance(), mLabelTime, 5);
                break;
            default:
                break;
        }
    }
}
