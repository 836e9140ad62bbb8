/*
 * Collects a phone number and a verification code for adding an account. A shared text watcher
 * enables the confirm button once either field holds non-blank text. The countdown view asks
 * onCountDownClick to send a code to a valid phone number, and the confirm button runs the form
 * check. onCreate attaches the countdown listener, creates the API and attaches the watcher.
 */
package com.elladex.cip.users.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.CipApi;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.widget.CountDownTextView;
import com.elladex.cip.users.util.ToastUtil2;
import com.elladex.cip.users.util.Validator;

public class PointzunxiangAddAccountActivity extends TrvokcipBaseActivity implements CountDownTextView.OnCountDownClickListener {

    @Bind(2131297094)
    EditText pointzunxiang_addaccount_checknum;
    @Bind(2131297095)
    Button pointzunxiang_addaccount_ok;
    @Bind(2131297096)
    EditText pointzunxiang_addaccount_phonenum;
    @Bind(2131297097)
    CountDownTextView pointzunxiang_getchecknum;

    /**
     * Shared by both input fields. Only afterTextChanged acts, and it re-checks the whole form
     * after every edit.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (hasInput()) {
                pointzunxiang_addaccount_ok.setEnabled(true);
            } else {
                pointzunxiang_addaccount_ok.setEnabled(false);
            }
        }
    };

    private String getPhone() {
        return pointzunxiang_addaccount_phonenum.getText().toString().trim();
    }

    private EditText getCheckNumField() {
        return pointzunxiang_addaccount_checknum;
    }

    /**
     * True as soon as any field has text left after trimming; for example, phone "  " with an
     * empty code gives false, while phone "138" alone gives true.
     */
    private boolean hasInput() {
        EditText[] fields = getInputFields();
        for (EditText f : fields) {
            if (!TextUtils.isEmpty(f.getText().toString().trim())) {
                return true;
            }
        }
        return false;
    }

    private void bindCountDown() {
        pointzunxiang_getchecknum.setOnCountDownTextViewClickListener(this);
    }

    @OnClick({2131297095})
    public void onClick(View view) {
        switch (view.getId()) {

            case 2131297095:
                isFormValid(pointzunxiang_addaccount_phonenum, pointzunxiang_addaccount_checknum);
                break;
            default:

                break;
        }

    }

    private CipApi cipApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427432);
        bindCountDown();
        cipApi = ApiServiceFactory.createMobileApi();
        watchInputs(getInputFields());
    }

    /**
     * The order is the code field, then the phone field; hasInput and watchInputs both use this
     * array.
     */
    protected EditText[] getInputFields() {
        return new EditText[]{
                pointzunxiang_addaccount_checknum,
                pointzunxiang_addaccount_phonenum,
        };
    }

    @Override
    public boolean onCountDownClick(View v) {
        // The phone is trimmed, so surrounding spaces do not make the check fail.
        String phone = getPhone();
        if (Validator.isPhoneValid(phone)) {
            // bindViews from the base activity wraps the request. A non-zero mCode shows the
            // server message, code 0 moves focus to the code field, and the empty error handler
            // drops any failure without a message.
            cipApi.sendSmsCode("YOUR_APP_KEY", phone)
                    .compose(bindViews())
                    .doOnNext(simpleResponseApiResponse -> {
                        if (simpleResponseApiResponse.mCode != 0) {
                            ToastUtil2.show(simpleResponseApiResponse.mMsg);
                        } else {
                            getCheckNumField().requestFocus();
                        }
                    })
                    .subscribe(simpleResponseApiResponse -> {
                    }, throwable -> {
                    });
            // Returns true only when a request was started; an invalid number returns false and
            // sends nothing.
            return true;
        } else {
            return false;
        }
    }

    /**
     * The phone text is checked untrimmed here, unlike in onCountDownClick; a null etCode skips
     * the code check.
     */
    protected boolean isFormValid(EditText etPhone, EditText etCode) {

        if (!Validator.isPhoneValid(etPhone.getText().toString())) {
            return false;
        }
        if (etCode != null) {
            if (!Validator.isCodeNotEmpty(etCode.getText().toString())) {
                return false;
            }
        }
        return true;
    }

    protected void watchInputs(EditText... textViews) {
        for (EditText t : textViews) {
            t.addTextChangedListener(inputWatcher);
        }
    }
}
