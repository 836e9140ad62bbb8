/*
 * Collects a cardholder's name, ID number, phone and SMS code to bind the bank card whose number,
 * bank code, card type and encryption key arrive as intent extras. onCreate builds the API
 * services, shows the card number in groups of four in a read-only field, and attaches one shared
 * TextWatcher that enables the confirm button only while the four input fields are non-empty. The
 * countdown view calls onCountDownClick to send an SMS code request for the entered phone. onClick
 * validates the inputs, AES-encrypts the ID, phone and card number, and sends bindAllBankCard. On
 * result 0 it finishes the tracked activities and opens a web page; any other result shows the
 * server description.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.TrvokcipApp;
import com.elladex.cip.users.api.BankCardApi;
import com.elladex.cip.users.api.SmsCodeApi;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.model.ApiResult;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.fragment.base.SmsVerifyFragment;
import com.elladex.cip.users.ui.widget.CountDownTextView;
import com.elladex.cip.users.util.CryptoUtil;
import com.elladex.cip.users.util.ToastUtil;
import com.elladex.cip.users.util.ToastUtil2;
import com.elladex.cip.users.util.UserSession;
import com.elladex.cip.users.util.Validator;
import com.ralmebex.App;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the countdown widget's click callback so the captcha view can ask this activity to
 * send the SMS code.
 */
public class BindRightsBindInfoActivity extends TrvokcipBaseActivity implements CountDownTextView.OnCountDownClickListener{
    @Bind(R.id.text_sign_captcha)
    CountDownTextView text_sign_captcha;
    @Bind(R.id.bt_modify_id_auth_confirm)
    Button bt_modify_id_auth_confirm;
    @Bind(R.id.edit_id_auth_id_card)
    EditText edit_id_auth_id_card;
    @Bind(R.id.edit_id_auth_name)
    EditText edit_id_auth_name;
    @Bind(R.id.edit_id_auth_passport)
    EditText edit_id_auth_passport;
    @Bind(R.id.edit_id_auth_phoneNumber)
    EditText edit_id_auth_phoneNumber;
    @Bind(R.id.edit_sign_verificationCode)
    EditText edit_sign_verificationCode;


    private BankCardApi bankApi;
    private SmsCodeApi smsApi;

    /**
     * Raw number from the cardID extra; used for display and as the plaintext for
     * encryptedCardNumber.
     */
    private String cardNumber;//卡号
    /**
     * Assigned only in onClick, just before the bind request.
     */
    private String encryptedCardNumber;//加密后的卡号
    private String bankCode;//银行code
    private String cardType;
    /**
     * Comes from the "key" extra and is passed through md5Middle16 to form the AES key for all
     * three encrypted values.
     */
    private String encryptKey;

    /**
     * One watcher is shared by all five fields, so editing any of them re-runs the enable check.
     */
    private TextWatcher inputWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The read-only card field is not part of isFormFilled, so the button depends only on
            // name, ID, phone and code.
            if (isFormFilled()) {
                bt_modify_id_auth_confirm.setEnabled(true);
            } else {
                bt_modify_id_auth_confirm.setEnabled(false);
            }
        }
    };

    private void showNetworkError(final Throwable cause) {
        Observable.just(cause)
                .filter(t -> t instanceof IOException)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> {
                    Toast.makeText(App.getAppContext(), "当前网络不可用，请检查网络设置8", Toast.LENGTH_SHORT)
                            .show();
                });

    }

    /**
     * 将银行卡号每4位用空格隔开
     */
    private String formatCardNumber(){
        // A space goes before every index divisible by 4 except 0, e.g. 6222020200112233 becomes
        // 6222 0202 0011 2233; a 19-digit number ends with a 3-digit group. cardNumber must be
        // non-null.
        String cardNumber0 = "";
        for(int i=0;i<cardNumber.length();i++){
            if(i==0){
                cardNumber0 = cardNumber0+cardNumber.charAt(i);
            }
            else{
                if(i%4==0){
                    cardNumber0=cardNumber0+" ";
                    cardNumber0=cardNumber0+cardNumber.charAt(i);
                }
                else{
                    cardNumber0=cardNumber0+cardNumber.charAt(i);
                }
            }
        }
        return cardNumber0;
    }

    private void bindTextWatchers() {
        edit_id_auth_id_card.addTextChangedListener(inputWatcher);
        edit_id_auth_name.addTextChangedListener(inputWatcher);
        edit_id_auth_passport.addTextChangedListener(inputWatcher);
        edit_sign_verificationCode.addTextChangedListener(inputWatcher);
        edit_id_auth_phoneNumber.addTextChangedListener(inputWatcher);
    }

    private boolean isFormFilled() {
        // Values are trimmed first, so input made only of spaces counts as empty.
        return !TextUtils.isEmpty(edit_id_auth_name.getText().toString().trim())
                && !TextUtils.isEmpty(edit_id_auth_passport.getText().toString().trim())
                && !TextUtils.isEmpty(edit_id_auth_phoneNumber.getText().toString().trim())
                && !TextUtils.isEmpty(edit_sign_verificationCode.getText().toString().trim());
    }

    @OnClick(R.id.bt_modify_id_auth_confirm)
    public void onClick(View view) {
        // Only the confirm button is handled; any other id falls through without action.
        switch (view.getId()) {
            case R.id.bt_modify_id_auth_confirm:
                String name = edit_id_auth_name.getText().toString().trim();
                String id = edit_id_auth_passport.getText().toString().trim();
                String phone = edit_id_auth_phoneNumber.getText().toString().trim();
                String code = edit_sign_verificationCode.getText().toString().trim();

                // validate name
                if (!Validator.isNameNotEmpty(name)) {
                    break;
                }
                // validate id card
                if (!Validator.isIdCard(id)) {
                    break;
                }
                // validate phone number
                if (!Validator.isPhoneValid(phone)) {
                    break;
                }
                // validate identifying code
                if (!Validator.isCodeNotEmpty(code)) {
                    break;
                }
                // 加密证件号、手机号和卡号
                try {
                    id = CryptoUtil.aesEncrypt(id, CryptoUtil.md5Middle16(encryptKey));
                    phone = CryptoUtil.aesEncrypt(phone, CryptoUtil.md5Middle16(encryptKey));
                    encryptedCardNumber = CryptoUtil.aesEncrypt(cardNumber, CryptoUtil.md5Middle16(encryptKey));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 请求绑定鉴权绑卡
                addSubscription(bankApi.bindAllBankCard(UserSession.getToken(),bankCode,encryptedCardNumber,name,id,phone,code,cardType)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(e -> {
                            showNetworkError(e);
                        })
                        .onErrorResumeNext(Observable.empty())
                        .doOnNext(new Action1<ApiResult>() {
                            @Override
                            public void call(ApiResult m) {

                                // result 0 means success.
                                if(m.result==0){
                                    TrvokcipApp.finishAllActivities();
                                    Map<String, String> idMaps = new HashMap<String, String>();
                                    idMaps.put(getString(R.string.key_id_type), "身份证");
                                    idMaps.put(getString(R.string.key_id_num),edit_id_auth_id_card.getText().toString().replace(" ",""));
                                    ToastUtil.show(R.string.id_auth_success);
                                    // The web URL is the get_credit string followed by the user
                                    // id, with an empty title, and it is started from this
                                    // activity after finishAllActivities returns.
                                    ActivityNavigator.startSimpleWeb(BindRightsBindInfoActivity.this, getString(R.string.get_credit) + UserSession.getUserId(), "");
                                }else{
                                    // Non-zero results show the server's description and leave the
                                    // form as it is.
                                    Toast.makeText(BindRightsBindInfoActivity.this, m.description, Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                        .subscribe());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_matchcard_input);
        ButterKnife.bind(this);
        TrvokcipApp.addActivity(this);
        bankApi =  ApiServiceFactory.createOrderApi();
        ApiServiceFactory.createMobileApi();
        smsApi = ApiServiceFactory.createShareApi();
        Intent intent = getIntent();
        // key, id, cardID and bankCode are the extra names this screen reads.
        encryptKey = intent.getStringExtra("key");
        cardType = intent.getStringExtra("id");
        // cardType defaults to an empty string so the bind request never gets null for it.
        if(cardType==null){
            cardType="";
        }
        cardNumber = intent.getStringExtra("cardID");
        bankCode = intent.getStringExtra("bankCode");
        // Removing the key listener stops keyboard edits to the displayed card number.
        edit_id_auth_id_card.setKeyListener(null);
        // formatCardNumber needs cardNumber, so it runs after the cardID extra is read.
        edit_id_auth_id_card.setText(formatCardNumber());//显示银行卡

        text_sign_captcha.setOnCountDownTextViewClickListener(this);


        // Watchers are attached after the card field is filled, so that setText does not fire the
        // enable check.
        bindTextWatchers();
    }

    @Override
    protected void onDestroy() {
        TrvokcipApp.trackActivity(this);
        super.onDestroy();
    }

    @Override
    public boolean onCountDownClick(View v) {
        String phone = edit_id_auth_phoneNumber.getText().toString().trim();

        Date now_Date = new Date();
        SimpleDateFormat simple = new SimpleDateFormat("");
        String time = simple.format(now_Date);
        // access_token is the upper-case MD5 hex of phone, the "4.2.7" version and time joined
        // together, and the same phone, time and version also appear in the osmscodeData entry.
        String str_json = "{\"access_token\": \""+ SmsVerifyFragment.md5Hex(phone+"4.2.7"+time+"").toUpperCase() +"\",\"osmscodeData\":[{\"phone\":\""+phone+"\",\"times\":\""+time+"\",\"Types\":\"Android\",\"verNO\":\"4.2.7\"}]}";
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), str_json);

        // Returns true only when the phone passes validation and the request is issued; otherwise
        // it returns false and nothing is sent.
        if (Validator.isPhoneValid(phone)) {
            smsApi.sendSmsCode(body).compose(bindViews()).doOnError(e -> {
                showNetworkError(e);
            }).onErrorResumeNext(Observable.empty()).doOnNext(result -> {
                // A zero mCode is success and shows nothing; any other code toasts mMsg.
                if (!(result.mCode == 0)) {
                    ToastUtil2.show(result.mMsg);
                }

            }).subscribe();
            return true;
        }
        return false;
    }
}
