/*
 * Registration screen where the user enters a phone number, an SMS captcha and a password, ticks
 * the agreement and submits. The sign button is enabled only while all three fields hold non-blank
 * text and agreementChecked is true, and both inputWatcher and the checkbox listener re-evaluate
 * that rule. Tapping the countdown text sends an MD5-signed JSON request for an SMS code. Tapping
 * sign validates the phone and captcha, posts a JSON body and, on success, saves the session,
 * starts the membership update service and finishes the activity. Every request goes through
 * requestTransformer.
 */
package com.elladex.cip.users.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.CipApi;
import com.elladex.cip.users.api.SmsCodeApi;
import com.elladex.cip.users.model.MemberToken;
import com.elladex.cip.users.ui.fragment.base.BaseFragment;
import com.elladex.cip.users.ui.widget.CountDownTextView;
import com.elladex.cip.users.util.SpanLinker;
import com.elladex.cip.users.util.ToastUtil;
import com.elladex.cip.users.util.ToastUtil2;
import com.elladex.cip.users.util.UserSession;
import com.elladex.cip.users.util.Validator;

import com.ralmebex.App;
import com.ralmebex.data.ApiResponse;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class RegisterFragment extends BaseFragment implements CountDownTextView.OnCountDownClickListener {

    /**
     * Both APIs are null until onViewCreated creates them.
     */
    protected CipApi signApi;
    protected SmsCodeApi captchaApi;

    @Bind(R.id.et_sign_phone)
    EditText mEditSignPhone;

    @Bind(R.id.text_sign_captcha)
    CountDownTextView mTextSignCaptcha;

    @Bind(R.id.et_sign_captcha)
    EditText mEditSignCaptcha;

    @Bind(R.id.et_sign_password)
    EditText mEditSignPassword;

    @Bind(R.id.btn_sign)
    Button mBtnSign;

    @Bind(R.id.text_tips)
    TextView mTextTips;

    @Bind(R.id.register_arrow_cb)
    ImageView register_arrow_cb;


    /**
     * Starts unchecked, so the sign button starts disabled; each tap on register_arrow_cb flips
     * it.
     */
    boolean agreementChecked = false;
    /**
     * One watcher instance is shared by all three EditTexts, and only afterTextChanged acts,
     * re-running the same enable rule after every edit.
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
            if (allFieldsFilled() && agreementChecked){
                mBtnSign.setEnabled(true);
            }else{
                mBtnSign.setEnabled(false);
            }
        }
    };

    /***************************** M D 5 加 密 *********************************/
    public final static String md5Hex(String data) {

        // Returns the lowercase hex form of the MD5 digest of data. Each of the 16 digest bytes
        // becomes two characters, high nibble first, giving 32 characters; if any exception
        // occurs, it returns null.
        final char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
        };
        try {
            // getBytes uses the platform default charset, so the digest depends on it for
            // non-ASCII input.
            byte[] btInput = data.getBytes();
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            byte[] md = mdInst.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is promoted to int with sign extension first, so & 0xf is needed. For
                // 0xA7 the int is 0xFFFFFFA7, >>> 4 gives 0x0FFFFFFA, and & 0xf gives 0xA, which
                // maps to 'a'. The next line then gives '7'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Reads the three fields as typed, without trimming.
     */
    private void submitRegister() {
        String phone = mEditSignPhone.getText().toString();
        String password = mEditSignPassword.getText().toString();
        String captcha = mEditSignCaptcha.getText().toString();

//按照标准json方式得到json
        JSONObject json = new JSONObject();
        try {
            // The captcha text goes under "password" and the typed password under "Newpassword".
            json.put("username",phone);
            json.put("password",captcha);
            json.put("Newpassword",password);
            json.put("longtoken","long_token");
            json.put("register_channel","1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        MediaType type = MediaType.parse("application/json;charset=UTF-8");
        // The body is sent as JSON with a UTF-8 content type.
        RequestBody body = RequestBody.create(type, json.toString());


        //提交服务器数据
        addSubscription(signApi.registerAndToken(body)
                .timeout(200L, TimeUnit.SECONDS)
                .compose(getRequestTransformer())
                .doOnNext(memberResponse -> {


                }).filter(ApiResponse::isSuccess)
                .doOnNext(memberResponse -> {
                    // mData is cast to MemberToken; the session is saved before listeners are
                    // notified of the login change.
                    UserSession.save((MemberToken) memberResponse.mData);
                    UserSession.notifyLoginChanged();
                    ActivityNavigator.startMembershipUpdateService(getActivity());
                    //注册成功
                    ToastUtil.show(R.string.register_success);
                })
                .doOnNext(memberResponse -> {
                    hasPresenter();
                })
                .doOnNext(memberResponse -> {
                    // Runs last in the chain, after the session is saved and the service is
                    // started, and closes the host activity.
                    getActivity().finish();
                })
                .subscribe(memberResponse -> {
                }, throwable -> {
                }));

    }

    /**
     * Fields are trimmed, so whitespace-only text counts as empty, and the loop stops at the first
     * empty field. Example: phone "123" and password "  " returns false at the password, and the
     * captcha is never read.
     */
    private boolean allFieldsFilled() {
        EditText[] fields = { mEditSignPhone, mEditSignPassword, mEditSignCaptcha };
        boolean result = true;
        for (EditText field : fields) {
            result = result && !TextUtils.isEmpty(field.getText().toString().trim());
            if (!result) {
                break;
            }
        }
        return result;
    }

    /**
     * Also registers this fragment as the countdown text's click listener. It builds mTextTips
     * from R.string.tv_clause with two clickable spans, and apply() must come after every
     * addLinkRes call.
     */
    private void setupAgreementLinks() {
        mTextSignCaptcha.setOnCountDownTextViewClickListener(this);
        SpanLinker.Builder builder = new SpanLinker.Builder(mTextTips, R.string.tv_clause);
        builder.setLinkColor(R.color.white);
        builder.addLinkRes(R.string.tv_clause_1, new SpanLinker.SpanClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.startSimpleWeb(
                        getContext(),
                        App.getAppContext().getString(R.string.app_sign),
                        "软件许可及服务协议");
            }
        });
        builder.addLinkRes(R.string.tv_clause_2, new SpanLinker.SpanClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.startPrivacyWebPage(
                        getContext(),
                        App.getAppContext().getString(R.string.text_privacy),
                        "隐私政策");
            }
        });
        builder.apply();
    }

    @OnClick(R.id.btn_sign)
    public void onClick() {
        // Passes null for the password, so only the phone and captcha are validated here; a blank
        // password already keeps the button disabled through allFieldsFilled.
        if (validateInputs(mEditSignPhone, null ,mEditSignCaptcha)){
            submitRegister();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to container.
        View root = inflater.inflate(R.layout.fragment_signup, container,false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        signApi = ApiServiceFactory.createMobileApi();
        captchaApi = ApiServiceFactory.createShareApi();
        // Disabled at start because the fields are empty and the agreement is unchecked.
        mBtnSign.setEnabled(false);
        addInputWatchers(mEditSignPhone, mEditSignPassword, mEditSignCaptcha);
        register_arrow_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling fires no text watcher, so this listener swaps the background and then
                // re-runs the same enable rule itself.
                agreementChecked = !agreementChecked;
                Drawable drawable_bj_1 = ResourcesCompat.getDrawable(getResources(), R.drawable.agreement_bj_1, null);
                Drawable drawable_bj_0 = ResourcesCompat.getDrawable(getResources(), R.drawable.agreement_bj_0, null);
                if (agreementChecked){
                    register_arrow_cb.setBackground(drawable_bj_1);
                }else{
                    register_arrow_cb.setBackground(drawable_bj_0);
                }
                if (allFieldsFilled() && agreementChecked){
                    mBtnSign.setEnabled(true);
                }else{
                    mBtnSign.setEnabled(false);
                }
            }
        });
        setupAgreementLinks();
    }

    /**
     * Adds the same watcher to each field, so any edit in any of them re-checks the button.
     */
    protected void addInputWatchers(EditText... fields) {
        for (EditText field : fields) {
            field.addTextChangedListener(inputWatcher);
        }
    }

    /**
     * Returns the raw transformer under a generic type so any Observable<T> can compose it; the
     * cast is unchecked.
     */
    protected <T> Observable.Transformer<T, T> getRequestTransformer() {
        return requestTransformer;
    }

    // 请求在IO线程执行，订阅时显示进度，结果切回主线程
    private final Observable.Transformer requestTransformer = new Observable.Transformer<Observable, Observable>() {
        @Override
        public Observable<Observable> call(Observable<Observable> observable) {
            // subscribeOn moves the request to the IO thread. doOnSubscribe sits downstream of it,
            // so showProgress runs on the subscribing thread. The result is delivered on the main
            // thread, errors are printed, and hasPresenter runs on either completion or error.
            return observable.subscribeOn(Schedulers.io())
                    .doOnSubscribe(() -> showProgress(""))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(throwable -> throwable.printStackTrace())
                    .doOnTerminate(() -> {
                        RegisterFragment.this.hasPresenter();
                    });
        }
    };

    /**
     * Checks in order phone, captcha, password and returns false at the first failure without
     * showing a message. A null captcha or password field skips that check, but the phone is
     * always required.
     */
    protected boolean validateInputs(EditText phone, EditText password, EditText captcha) {
        if (!Validator.isPhoneValid(phone.getText().toString())) {
            return false;
        }
        if (captcha != null && !Validator.isCodeNotEmpty(captcha.getText().toString())) {
            return false;
        }
        if (password != null && !Validator.isPasswordNotEmpty(password.getText().toString())) {
            return false;
        }

        return true;
    }


    @Override
    public boolean onCountDownClick(View v) {
        String phone = mEditSignPhone.getText().toString().trim();
        Date date = new Date();
        // The format uses the default locale and time zone and gives 14 digits: year, month, day,
        // 24-hour hour, minute and second.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String abc = simpleDateFormat.format(date);
        String AppVersion_str = "4.2.7";
        // 签名为 MD5(手机号 + 版本号 + 时间 + 盐) 的大写形式
        String aa = phone + AppVersion_str + abc + "YOUR_SIGN_SALT";
        String bb = md5Hex(aa);
        // The signature is the 32-character digest in upper case.
        String cc = bb.toUpperCase();

        // The body repeats the same phone and timestamp string that were signed, so the signature
        // and the body always agree.
        String json = "{\"access_token\": \"" + cc + "\",\"osmscodeData\":[{\"phone\":\"" + phone + "\",\"times\":\"" + abc + "\",\"Types\":\"Android\",\"verNO\":\"4.2.7\"}]}";
        MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");
        RequestBody body = RequestBody.create(mediaType, json);
        boolean result = Validator.isPhoneValid(phone);
        if (result) {
            addSubscription(captchaApi.sendSmsCode(body)
                    .compose(getRequestTransformer())
                    .doOnNext(apiResponse -> {
                        // A code of 0 moves focus to the captcha field; any other code shows the
                        // server's message.
                        if (apiResponse.mCode != 0){
                            ToastUtil2.show(apiResponse.mMsg);
                        }else{
                            mEditSignCaptcha.requestFocus();
                        }

                    })
                    .subscribe(apiResponse -> {
                    }, throwable -> {
                    }));
        } else {
            return false;
        }
        return true;
    }
}
