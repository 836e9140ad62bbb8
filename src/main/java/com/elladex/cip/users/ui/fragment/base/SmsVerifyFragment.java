/*
 * Abstract base for phone forms verified by SMS code. Subclasses supply the submit button, input
 * fields, phone number and the field to focus, and this class wires them up. onViewCreated creates
 * the user and SMS API clients, disables submit and hands the inputs to bindEditTexts. As a
 * countdown-button listener, onCountDownClick signs and sends an SMS-code request, and its return
 * value tells the button whether to start counting down. Requests pass through one shared
 * transformer that moves the work to an IO thread, shows progress and delivers results on the main
 * thread.
 */
package com.elladex.cip.users.ui.fragment.base;

import android.content.Context;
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
import com.elladex.cip.users.ui.widget.CountDownTextView;
import com.elladex.cip.users.util.ToastUtil2;
import com.elladex.cip.users.util.Validator;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class SmsVerifyFragment extends BaseFragment implements CountDownTextView.OnCountDownClickListener {

    /**
     * Both API clients are assigned in onViewCreated and stay null until then; smsApi carries the
     * verification-code request.
     */
    protected CipApi userApi;

    protected SmsCodeApi smsApi;

    /**
     * Enables the submit button once any field from getEditTexts has non-blank text, and disables
     * it when every field is blank.
     */
    private final TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (hasFilledInput()) {
                getSubmitButton().setEnabled(true);
            } else {
                getSubmitButton().setEnabled(false);
            }
        }
    };

    // Shows progress while the request runs, delivers on the main thread and hides progress afterwards
    private final Observable.Transformer transformer = (Observable.Transformer<Object, Object>) observable -> observable.subscribeOn(Schedulers.io()).doOnSubscribe(() -> showProgress("")).observeOn(AndroidSchedulers.mainThread()).doOnError(Throwable::printStackTrace).doOnTerminate(() -> {
        hideProgress();
    });

    /**
     * Stops at the first field that still has text after trimming; an empty array gives false, and
     * every field in the array must be non-null.
     */
    private boolean hasFilledInput() {
        EditText[] editTexts = getEditTexts();
        for (EditText editText : editTexts) {
            if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The one shared transformer is cast to the caller's type, which holds because it only changes
     * threads and adds side effects and never alters the items.
     */
    protected <T> Observable.Transformer<T, T> getTransformer() {
        return (Observable.Transformer<T, T>) transformer;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created again on every view creation, so a recreated view gets fresh clients.
        userApi = ApiServiceFactory.createMobileApi();
        smsApi = ApiServiceFactory.createShareApi();
        // Submit starts disabled until input arrives, so getSubmitButton must already return the
        // inflated button at this point.
        getSubmitButton().setEnabled(false);
        bindEditTexts(getEditTexts());
    }

    /**
     * Disables the submit button once the request has succeeded, so it is not sent twice while the
     * screen closes.
     */
    protected void onSubmitSuccess() {
        getSubmitButton().setEnabled(false);
    }

    /**
     * Called at view creation, by the text watcher and after success, so it must return the same
     * ready button whenever the view exists.
     */
    protected abstract Button getSubmitButton();

    protected abstract EditText[] getEditTexts();

    protected abstract String getPhone();

    /**
     * Receives focus after the server accepts the SMS-code request.
     */
    protected abstract EditText getFocusEditText();


    /**
     * The phone is always checked, while a null password or code field skips that check;
     * validateInputs(phone, null, code) therefore tests only the phone and the code.
     */
    protected boolean validateInputs(EditText editPhone, EditText editPwd, EditText editCode) {
        if (!Validator.isPhoneValid(editPhone.getText().toString())) {
            return false;
        }
        if (!(editCode == null || Validator.isCodeNotEmpty(editCode.getText().toString()))) {
            return false;
        }
        return editPwd == null || Validator.isPasswordNotEmpty(editPwd.getText().toString());
    }

    /**
     * Returns the MD5 digest as 32 lowercase hex characters, or null if hashing throws; the input
     * bytes come from the platform default charset.
     */
    public static final String md5Hex(String str) {
        final char[] hexDigits={'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
        try {
            byte[] btInput = str.getBytes();
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            byte[] md = mdInst.digest();
            int j = md.length;
            char[] res = new char[j * 2];
            int k = 0;
            for (byte byte0 : md) {
                // byte0 is sign-extended to int, so the mask after the shift keeps only the high
                // nibble; byte 0xAB gives 'a' and then 'b'.
                res[k++] = hexDigits[byte0 >>> 4 & 0xf];
                res[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(res);
        } catch (Exception e) {
            return null;
        }
    }

    // Requests an SMS verification code for the entered phone number
    @Override
    public boolean onCountDownClick(View v) {
        String phone = getPhone();
        Date nowtime = new Date();
        // The pattern yields a 14-digit local-time stamp that is used in both the token and the
        // body, so the two carry the same value.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String times = format.format(nowtime);
        String verNO = "4.2.7";
        String TK_temp = phone + verNO + times + "YOUR_SMS_TOKEN_SALT";
        // The token is the uppercase MD5 hex of phone, version, timestamp and a fixed trailing
        // string, in that order; changing any part or the order changes the token.
        String access_token = md5Hex(TK_temp).toUpperCase();
        // The body is built by string concatenation from the same phone, timestamp and version
        // that went into the token.
        String msgJ1 = "{\"access_token\": \"" + access_token + "\",\"osmscodeData\":[{\"phone\":\"" + phone + "\",\"times\":\"" +
                times + "\",\"Types\":\"Android\",\"verNO\":\"" + verNO + "\"}]}";

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), msgJ1);
        // Only a valid phone sends the request and returns true, which lets CountDownTextView
        // start its countdown; otherwise nothing is sent and the button stays enabled.
        if (Validator.isPhoneValid(phone)) {
            smsApi.sendSmsCode(requestBody).compose(getTransformer()).doOnNext(response -> {
                // A non-zero mCode is a refusal shown to the user as a toast, and zero moves focus
                // to the field the subclass chose.
                if (response.mCode != 0) {
                    ToastUtil2.show(response.mMsg);
                } else {
                    getFocusEditText().requestFocus();
                }
            }).subscribe(response -> {
            }, throwable -> {
                // already logged by the transformer
            });
            return true;
        }
        return false;
    }

    /**
     * Called from onViewCreated with the result of getEditTexts, so the subclass can attach its
     * own listeners to those fields.
     */
    protected abstract void bindEditTexts(EditText... editTexts);
}
