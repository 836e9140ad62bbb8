/*
 * Base for account screens that enables a submit button once any input holds text, checks phone
 * and code inputs, and requests an SMS code when the countdown view is tapped. Subclasses supply
 * the button, input fields, phone number and focus target. onPostCreate uses these hooks to create
 * the two API clients and attach the input watcher, so they must return ready views by then. The
 * SMS request is signed with a hash of the phone, a timestamp and fixed strings, and its reply
 * either shows a message or moves focus.
 */
package com.elladex.cip.users.ui.activity.base;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.CipApi;
import com.elladex.cip.users.api.SmsCodeApi;
import com.elladex.cip.users.ui.fragment.base.SmsVerifyFragment;
import com.elladex.cip.users.ui.widget.CountDownTextView;
import com.elladex.cip.users.util.ToastUtil2;
import com.elladex.cip.users.util.Validator;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public abstract class AccountBaseActivity extends TrvokcipBaseActivity implements CountDownTextView.OnCountDownClickListener {
    protected CipApi apiObservable;
    private SmsCodeApi apiClient;

    protected abstract Button getSubmitButton();

    protected abstract EditText[] getInputFields();

    protected abstract String getPhoneNumber();

    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit in any watched field, so the button state follows the current
            // contents.
            if (hasInput()) {
                getSubmitButton().setEnabled(true);
            } else {
                getSubmitButton().setEnabled(false);
            }
        }
    };

    protected abstract EditText getFocusTarget();

    /**
     * Returns true as soon as one field has non-blank text after trimming. For example, fields "
     * " and "" give false, while "" and "a" give true. An empty array also gives false.
     */
    private boolean hasInput() {
        boolean flag = false;
        EditText[] textFields = getInputFields();
        for (EditText editText : textFields) {
            String text = editText.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        apiObservable = ApiServiceFactory.createMobileApi();
        apiClient = ApiServiceFactory.createShareApi();
        // Starts disabled because the watcher only fires on later edits, not for text already
        // present.
        getSubmitButton().setEnabled(false);
        addInputWatchers(getInputFields());

        // 200毫秒后关闭软键盘
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                hideAnyKeyboard();
            }
        }, 200);
    }

    protected void addInputWatchers(EditText... fields) {
        for (EditText field : fields) {
            field.addTextChangedListener(inputWatcher);
        }
    }

    /**
     * The phone is always checked. The code and captcha inputs are optional and skipped when null,
     * and the captcha is tested with isPasswordNotEmpty. The method returns false at the first
     * failing check.
     */
    protected boolean validateInputs(EditText phoneInput, EditText captchaInput, EditText codeInput) {
        String phone = phoneInput.getText().toString();
        if (!Validator.isPhoneValid(phone)) {
            return false;
        }
        if (codeInput != null) {
            String code = codeInput.getText().toString();
            if (!Validator.isCodeNotEmpty(code))
                return false;
        }
        if (captchaInput != null) {
            String captcha = captchaInput.getText().toString();
            if (!Validator.isPasswordNotEmpty(captcha))
                return false;
        }
        return true;
    }

    @Override
    public boolean onCountDownClick(View v) {
        String phonenumber = getPhoneNumber();
        Date date = new Date();
        // Produces a 14-digit local timestamp that appears both in the signed string and in the
        // JSON body, so both carry the same value.
        SimpleDateFormat sb = new SimpleDateFormat("yyyyMMddHHmmss");
        String Utime = sb.format(date);
        String string = phonenumber + "4.2.7" + Utime + "Android" + "YOUR_SMS_SIGN_SALT";
        String access_token = SmsVerifyFragment.md5Hex(string);
        // The hash is uppercased before it is sent as access_token.
        access_token = access_token.toUpperCase();
        String Content = "{\"access_token\": \"" + access_token + "\",\"osmscodeData\":[{\"phone\":\"" + phonenumber + "\",\"times\":\"" + Utime + "\",\"Types\":\"Android\",\"verNO\":\"4.2.7\"}]}";
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Content);
        // The request body is built before this check, but only a valid phone sends it and returns
        // true; an invalid phone returns false without any call.
        if (Validator.isPhoneValid(phonenumber)) {
            apiClient.sendSmsCode(requestBody)
                    .compose(bindViews())
                    .doOnNext(r -> {
                        // A nonzero mCode shows the server message, while zero moves focus to the
                        // subclass's target field. Errors end in the empty error handler after
                        // bindViews has logged them.
                        if (r.mCode != 0) {
                            ToastUtil2.show(r.mMsg);
                        } else {
                            getFocusTarget().requestFocus();
                        }
                    }).subscribe(r -> {
                    }, e -> {
                    });
            return true;
        } else {
            return false;
        }
    }
}
