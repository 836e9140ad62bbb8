/*
 * Screen for setting a new password using a phone number, an SMS code and the new value. onCreate
 * binds the views, reads the mode and the origin flag from the launching intent, then shapes the
 * form. The confirm tap validates the three inputs and, depending on the mode, posts either a JSON
 * body to smsCodeLogin or separate arguments to setPayPassword. The pwdType and fromFindPwd fields
 * set in hasInput drive both the layout and the success messages, so they must be read before
 * setupViews runs. A successful reply opens the person-info screen when a session exists, and
 * otherwise closes this screen.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.AccountBaseActivity;
import com.elladex.cip.users.ui.widget.CountDownTextView;
import com.elladex.cip.users.util.ToastUtil;
import com.elladex.cip.users.util.UserSession;
import com.elladex.cip.users.util.ToastUtil2;
import com.ralmebex.data.ApiResponse;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

import rx.functions.Action1;

import org.json.JSONObject;

public class FindPWDActivity extends AccountBaseActivity {
    @Bind(R.id.tv_second)
    CountDownTextView mTvSecond;
    @Bind(R.id.et_find_pwd_phone)
    EditText mEtFindPwdPhone;
    @Bind(R.id.et_find_pwd_verification_code)
    EditText mEtFindPwdVerificationCode;
    @Bind(R.id.et_find_pwd_new_password)
    EditText mEtFindPwdNewPassword;
    @Bind(R.id.bt_find_pwd_confirm)
    Button mBtFindPwdConfirm;
    @Bind(R.id.item_check_box)
    LinearLayout mItemCheckBox;

    /**
     * Mode from the intent extra. It is -1 when absent, which takes the else branch of every
     * pwdType test below.
     */
    private int pwdType;
    private boolean fromFindPwd;
    /**
     * Starts true to match the activated state set in setupViews. For mode 10 it is sent as
     * paychange, 1 or 0.
     */
    private boolean checkBoxChecked = true;

    private void hasInput() {
        Intent intent = getIntent();
        pwdType = intent.getIntExtra("extra_find_pwd_type", -1);
        fromFindPwd = intent.getBooleanExtra("extra_find_pwd", false);
    }

    private void setupViews() {
        // Mode 6 only swaps the hint. Every other mode also prefills the phone field with the
        // logged-in member's number and makes it non-focusable.
        if (pwdType == 6) {
            mEtFindPwdNewPassword.setHint(getString(2131690065));
        } else {
            mEtFindPwdNewPassword.setHint(getString(2131690061));
            if (UserSession.isLoggedIn()) {
                mEtFindPwdPhone.setText(UserSession.getMembership().membershipMobile);
                mEtFindPwdPhone.setFocusable(false);
                mEtFindPwdPhone.setClickable(false);
            }
        }
        // Mode 11 hides the check-box row, and the flag keeps its default.
        if (pwdType == 11) {
            mItemCheckBox.setVisibility(View.GONE);
        }
        // Passing this means the activity itself must be the countdown view's click listener type.
        mTvSecond.setOnCountDownTextViewClickListener(this);
        mItemCheckBox.setActivated(true);
    }

    @OnClick(R.id.item_check_box)
    public void onCheckBoxClick() {
        // The activated state is set from the old flag before the flag flips, so view and flag
        // stay in step: true becomes inactive, false becomes active.
        if (!checkBoxChecked) mItemCheckBox.setActivated(true);
        else mItemCheckBox.setActivated(false);
        checkBoxChecked = !checkBoxChecked;
    }

    @OnClick(R.id.bt_find_pwd_confirm)
    public void onClick() {
        // If validateInputs returns false, nothing is sent.
        if (validateInputs(mEtFindPwdPhone, mEtFindPwdNewPassword, mEtFindPwdVerificationCode)) {
            Observable<ApiResponse<Object>> call;
            if (pwdType == 10) {
                // put declares JSONException. On a caught exception, the body is built from
                // whatever was put so far.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("mobile", mEtFindPwdPhone.getText().toString().trim());
                    jsonObject.put("code", mEtFindPwdVerificationCode.getText().toString().trim());
                    jsonObject.put("password", mEtFindPwdNewPassword.getText().toString().trim());
                    jsonObject.put("paychange", checkBoxChecked ? 1 : 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent as UTF-8 JSON text, e.g. {"mobile":…,"code":…,"password":…,"paychange":1}.
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonObject.toString());
                call = apiObservable.smsCodeLogin(requestBody);
            } else {
                // Other modes send the session token, the new password and the code. The phone
                // field is not sent on this path.
                call = apiObservable.setPayPassword(UserSession.getToken(),
                        mEtFindPwdNewPassword.getText().toString().trim(),
                        mEtFindPwdVerificationCode.getText().toString().trim());
            }

            call
                    .compose(bindViews())
                    .doOnNext(new Action1<ApiResponse<Object>>() {
                        @Override
                        public void call(ApiResponse<Object> response) {
                            dismissBlockingProgress();
                            // Any nonzero mCode is treated as failure, and the server's message is
                            // shown as is.
                            if (response.mCode != 0) {
                                ToastUtil2.show(response.mMsg);
                            } else {
                                ToastUtil2.show(2131690171);
                                // On success, up to three toasts are queued: the generic one, one
                                // more when launched with the find-password flag, and one for mode
                                // 10.
                                if (fromFindPwd) {
                                    ToastUtil.show(2131690131);
                                }
                                if (pwdType == 10) {
                                    ToastUtil2.show(2131689536);
                                }

                                // A live session continues to the person-info screen for a result.
                                // Otherwise the screen just closes.
                                if (UserSession.isLoggedIn()) {
                                    ActivityNavigator.startPersonInfoForResult(FindPWDActivity.this);
                                } else {
                                    finish();
                                }
                            }
                        }
                    }).subscribe(new Action1<ApiResponse<Object>>() {
                        @Override
                        public void call(ApiResponse<Object> response) {
                        }
                    }, new Action1<Throwable>() {
                        // All handling happens in doOnNext, so onNext is empty. This error
                        // callback hides the progress on failure, and without it RxJava would
                        // raise OnErrorNotImplementedException.
                        @Override
                        public void call(Throwable throwable) {
                            dismissBlockingProgress();
                        }
                    });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427383);
        // Binding must follow setContentView so that the views exist.
        ButterKnife.bind(this);
        // hasInput must run before setupViews, which reads pwdType.
        hasInput();
        setupViews();
    }

    /**
     * These overrides hand the base class the submit button, the form fields in phone, code,
     * password order, the trimmed phone number and the view to focus.
     */
    @Override
    protected Button getSubmitButton() {
        return mBtFindPwdConfirm;
    }

    @Override
    protected EditText[] getInputFields() {
        return new EditText[]{mEtFindPwdPhone, mEtFindPwdVerificationCode, mEtFindPwdNewPassword};
    }

    @Override
    protected String getPhoneNumber() {
        return mEtFindPwdPhone.getText().toString().trim();
    }

    @Override
    protected EditText getFocusTarget() {
        return mEtFindPwdVerificationCode;
    }
}
