/*
 * Lets the user either set a new password or change one with the old password, depending on a type
 * passed in the intent. onCreate reads the type and shows the matching switcher child, and
 * getInputFields returns the fields of whichever child is shown. The confirm button checks the
 * visible fields, sends changePassword or changePayPassword with the session token, and on success
 * shows messages and closes.
 */
package com.elladex.cip.users.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ViewSwitcher;

import butterknife.Bind;
import butterknife.OnClick;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.AccountBaseActivity;
import com.elladex.cip.users.util.ToastUtil;
import com.elladex.cip.users.util.ToastUtil2;
import com.elladex.cip.users.util.UserSession;
import com.elladex.cip.users.util.Validator;
import com.ralmebex.data.ApiResponse;
import com.ralmebex.widget.ForegroundTextView;

import rx.Observable;

public class ModifyPWDActivity extends AccountBaseActivity {

    @Bind(R.id.modify_phone_et2)
    EditText mEtNewPassword;
    @Bind(R.id.modify_pwd_bt_confirm)
    Button mBtPwdConfirm;
    @Bind(R.id.modify_pwd_et_old)
    EditText mEtModifyPwdOld;
    @Bind(R.id.modify_pwd_et_new)
    EditText mEtModifyPwdNew;

    @Bind(R.id.modify_root)
    ViewSwitcher mSwitcher;

    @Bind(R.id.modify_pwd_tv_forget)
    ForegroundTextView mTvModifyPwdForget;

    private int passwordType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);

        readPasswordType();
        updateSwitcherView();
    }

    @Override
    protected Button getSubmitButton() {
        return mBtPwdConfirm;
    }

    @Override
    protected EditText[] getInputFields() {
        // Child 0 is shown only for type 10, so this returns the single new-password field there
        // and the old and new pair otherwise.
        if (mSwitcher.getDisplayedChild() == 0) {
            return new EditText[]{mEtNewPassword};
        }
        return new EditText[]{mEtModifyPwdOld, mEtModifyPwdNew};
    }

    /**
     * This screen has no phone number or focus target, so both hooks return null.
     */
    @Override
    protected String getPhoneNumber() {
        return null;
    }

    @Override
    protected EditText getFocusTarget() {
        return null;
    }

    private void readPasswordType() {
        // -1 when the intent carries no such extra.
        passwordType= getIntent().getIntExtra("extra_password_type", -1);
    }

    // 10: only a new password is entered, otherwise the old and the new one
    private void updateSwitcherView() {
        if (passwordType == 10) {
            mSwitcher.setDisplayedChild(0);
        } else {
            mSwitcher.setDisplayedChild(1);
        }
    }

    @OnClick({R.id.modify_phone_et2, R.id.modify_pwd_bt_confirm, R.id.modify_pwd_tv_forget})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_phone_et2:
                break;
            case R.id.modify_pwd_bt_confirm:
                hasInput();
                break;
            case R.id.modify_pwd_tv_forget:
                ToastUtil.show(R.string.findPwd_message);
                // The forget link shows a message first, then opens the find-password flow with
                // type 11.
                ActivityNavigator.startFindPwdWithType(this, 11);
                break;
        }
    }

    private void hasInput() {

        Observable<ApiResponse<Object>> apiApiObservable = null;
        // Each branch returns early, sending nothing, when a trimmed field fails
        // Validator.isPasswordNotEmpty.
        if (passwordType == 10) {
            if (!Validator.isPasswordNotEmpty(mEtNewPassword.getText().toString().trim())) {
                return;
            }

            apiApiObservable = apiObservable.changePassword(UserSession.getToken(), mEtNewPassword.getText().toString().trim());

        } else if(passwordType == 11) {
            if (!Validator.isPasswordNotEmpty(mEtModifyPwdOld.getText().toString().trim())) {
                return;
            }
            if (!Validator.isPasswordNotEmpty(mEtModifyPwdNew.getText().toString().trim())) {
                return;
            }
            // Type 11 sends the new password before the old one.
            apiApiObservable = apiObservable.changePayPassword(
                    UserSession.getToken(),
                    mEtModifyPwdNew.getText().toString().trim(),
                    mEtModifyPwdOld.getText().toString().trim());

        } else {
            // Any other type, including the -1 default, throws here, so confirming needs type 10
            // or 11 in the intent.
            throw new NullPointerException();
        }

        // subscribe() starts the request and each response is handled in doOnNext; dismissLoading
        // runs first whatever the result code.
        apiApiObservable.compose(bindViews())
                .doOnNext(response -> {
                    dismissLoading();
                    // A non-zero mCode shows the server's message and keeps the screen open for
                    // another try.
                    if (response.mCode != 0) {
                        ToastUtil2.show(response.mMsg);
                    } else {
                        // On success the type picks one of two messages, then a login prompt is
                        // shown and the screen closes.
                        if (passwordType == 11) {
                            ToastUtil2.show(2131689537);
                        } else {
                            ToastUtil2.show(2131689536);
                        }
                        ToastUtil2.show(R.string.please_login);
                        finish();

                    }
                }).subscribe();
    }

}
