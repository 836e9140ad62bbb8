/*
 * Screen where the user enters phone, verification code and new password; confirm sends the new
 * password and code, with the session token, to the server. The base activity reads the field
 * list, submit button, phone number and focus target through the overridden getters. The countdown
 * view reports its clicks back to this activity. A zero response code shows success and closes the
 * screen, and any other code shows the server's message.
 */
package com.elladex.cip.users.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.AccountBaseActivity;
import com.elladex.cip.users.ui.widget.CountDownTextView;
import com.elladex.cip.users.util.UserSession;
import com.elladex.cip.users.util.ToastUtil2;

public class SetPayPWDActivity extends AccountBaseActivity {

    @Bind(R.id.et_phone)
    EditText mEtPhone;
    @Bind(R.id.tv_send_verification)
    CountDownTextView mTvSendVerification;
    @Bind(R.id.et_verification_code)
    EditText mEtVerificationCode;
    @Bind(R.id.et_new_password)
    EditText mEtNewPassword;
    @Bind(R.id.bt_confirm)
    Button mBtConfirm;

    /**
     * Needs mTvSendVerification to be bound already, because onCreate calls this right after
     * setContentView.
     */
    private void hasInput() {
        mTvSendVerification.setOnCountDownTextViewClickListener(this);
    }

    @OnClick({R.id.bt_confirm})
    public void onClick(View view) {
        if (view.getId() == R.id.bt_confirm) {
            // Nothing is sent unless the base validation passes. The phone is validated, but only
            // the token, the trimmed password and the trimmed code go into the request.
            if (validateInputs(mEtPhone, mEtNewPassword, mEtVerificationCode)) {
                apiObservable.setPayPassword(UserSession.getToken(), mEtNewPassword.getText().toString().trim(), mEtVerificationCode.getText().toString().trim())
                        .compose(bindViews())
                        .doOnNext(response -> {
                            hasPresenter();
                            if (response.mCode != 0) {
                                ToastUtil2.show(response.mMsg);
                            } else {
                                ToastUtil2.show(R.string.dialog_success_password_modification);
                                finish();
                            }
                        }).subscribe(response -> { }, Throwable::printStackTrace);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pay_pwd);
        hasInput();
    }

    @Override
    protected Button getSubmitButton() {
        return mBtConfirm;
    }

    @Override
    protected EditText[] getInputFields() {
        // Order is new password, phone, code, and the base class receives them in that order.
        return new EditText[]{mEtNewPassword, mEtPhone, mEtVerificationCode};
    }

    @Override
    protected String getPhoneNumber() {
        return mEtPhone.getText().toString().trim();
    }

    @Override
    protected EditText getFocusTarget() {
        return mEtVerificationCode;
    }
}
