/*
 * Runs a login screen with two panels held in a ViewAnimator: panel 0 signs in with phone and
 * password, and panel 1 signs in with phone and an SMS code. A shared text watcher and the
 * agreement toggle keep the displayed panel's submit button enabled only while both of its fields
 * are non-blank and the agreement is ticked. getSubmitButton, getEditTexts and getPhone all choose
 * their answer from the displayed child. A valid submit posts a JSON body; on success the token is
 * saved through UserSession, the membership update service is started and the activity is closed.
 * fetchTokens runs two independent requests whose results are written to PassportCache once both
 * values are non-empty.
 */
package com.elladex.cip.users.ui.fragment;

import android.graphics.Color;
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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import butterknife.Bind;
import butterknife.OnClick;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.CipApi;
import com.elladex.cip.users.api.SysTimeApi;
import com.elladex.cip.users.model.ApiKeyResult;
import com.elladex.cip.users.model.Countdown;
import com.elladex.cip.users.model.MemberToken;
import com.elladex.cip.users.ui.activity.SettingActivity;
import com.elladex.cip.users.ui.fragment.base.SmsVerifyFragment;
import com.elladex.cip.users.ui.widget.CountDownTextView;
import com.elladex.cip.users.util.PassportCache;
import com.elladex.cip.users.util.SpanLinker;
import com.elladex.cip.users.util.ToastUtil2;
import com.elladex.cip.users.util.UserSession;
import com.ralmebex.App;
import com.ralmebex.data.ApiResponse;
import com.ralmebex.widget.ForegroundTextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 登录
 */
public class LoginFragment extends SmsVerifyFragment {
    @Bind(R.id.edit_login_phone)
    EditText mEditLoginPhone;
    @Bind(R.id.edit_login_password)
    EditText mEditLoginPassword;
    @Bind(R.id.text_sign_password_forget)
    ForegroundTextView mTextSignPasswordForget;
    @Bind(R.id.btn_login_normal)
    Button mBtnLoginNormal;
    @Bind(R.id.edit_login_quick_phone)
    EditText mEditLoginQuickPhone;
    @Bind(R.id.text_login_quick_captcha)
    CountDownTextView mTextLoginQuickCaptcha;
    @Bind(R.id.edit_login_quick_sms_code)
    EditText mEditLoginQuickSmsCode;
    @Bind(R.id.btn_login_quick)
    Button mBtnLoginQuick;
    @Bind(R.id.text_login_normal)
    ForegroundTextView mTextLoginNormal;
    @Bind(R.id.text_login_quick)
    ForegroundTextView textLoginQuick;
    @Bind(R.id.view_animator)
    ViewAnimator mViewAnimator;
    /**
     * Client from createMobileApi, created in onCreate. It supplies the key stored in deviceToken.
     */
    private CipApi sessionStore;
    /**
     * Client from createReportApi, created in onCreate. It supplies the value stored in
     * sessionToken.
     */
    private SysTimeApi accountManager;

    @Bind(R.id.rootView)
    LinearLayout rootView;
    @Bind(R.id.scrollView)
    ScrollView scrollView;

    @Bind(R.id.textView_tips)
    TextView mTextTips;

    /**
     * Both start empty, so the non-empty check in fetchTokens holds off PassportCache.save until
     * each request has answered at least once.
     */
    private String sessionToken = "";
    private String deviceToken = "";

    @Bind(R.id.agreement_cb)
    ImageView register_arrow_cb;

    /**
     * Wall-clock milliseconds when sessionToken was last set. It is 0 until then and is saved as a
     * decimal string.
     */
    private long lastTokenTime;
    /**
     * Starts false, so neither submit button can be enabled until the agreement image has been
     * tapped once.
     */
    boolean agreementChecked = false;

    /**
     * One watcher instance is shared by every field passed to bindEditTexts, and only
     * afterTextChanged acts.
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
            // Re-evaluated on each edit against whichever panel is displayed. For example, on
            // panel 1 with phone and code filled and the agreement ticked, the quick button turns
            // on; clearing either field turns it off again.
            if ((areInputsFilled()) && agreementChecked) {
                getSubmitButton().setEnabled(true);
            } else {
                getSubmitButton().setEnabled(false);
            }
        }
    };

    /**
     * A single handler for the five clickable views that the binder wires up. It branches on the
     * clicked view's id.
     */
    @OnClick({R.id.btn_login_normal, R.id.text_login_quick, R.id.btn_login_quick, R.id.text_login_normal, R.id.text_sign_password_forget})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login_normal:
                // Password login: validateInputs gets the phone and password fields and no SMS
                // field, and a request is sent only if it returns true.
                if (validateInputs(mEditLoginPhone, mEditLoginPassword, null)) {
                    hasFilledInput();
                }
                break;
            case R.id.btn_login_quick:
                if (validateInputs(mEditLoginQuickPhone, null, mEditLoginQuickSmsCode)) {
                    loginWithSms();
                }
                break;
            // Switching to the SMS panel disables its button until the watcher sees both quick
            // fields filled with the agreement ticked.
            case R.id.text_login_quick:
                mViewAnimator.setDisplayedChild(1);
                mBtnLoginQuick.setEnabled(false);
                bindEditTexts(mEditLoginQuickPhone, mEditLoginQuickSmsCode);
                break;
            case R.id.text_login_normal:
                // Returning to panel 0 changes which button and fields the watcher and toggle act
                // on. The password button keeps whatever enabled state it last had.
                mViewAnimator.setDisplayedChild(0);
                break;
            case R.id.text_sign_password_forget:
                ToastUtil2.show(R.string.forget_prompt);
                // Shows a prompt first, then opens the find-password screen with type 10.
                ActivityNavigator.startFindPwdWithType(getContext(), 10);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the password login and drives its success path. For each response the steps run in
     * order. First the session is saved, or the server message is shown. Then the filter drops
     * unsuccessful responses, so the service start, onSubmitSuccess and closing happen only after
     * a successful one.
     */
    private void hasFilledInput() {
        String username = mEditLoginPhone.getText().toString();
        String password = mEditLoginPassword.getText().toString();

        JSONObject clientInfo = new JSONObject();
        // Every key is a fixed literal. If a put still threw, the request would go out with only
        // the fields added before the failure.
        try {
            clientInfo.put("APPVersion", "AND4.2.7");
            clientInfo.put("grant_type", "password");
            clientInfo.put("username", username);
            clientInfo.put("password", password);
            clientInfo.put("longtoken", "long_token");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The body is the JSON text, sent with a UTF-8 JSON content type.
        MediaType JSON = MediaType.parse("application/json;charset=UTF-8");
        RequestBody requestBody = RequestBody.create(JSON, clientInfo.toString());
        // If no response arrives within 200 seconds, the stream fails with a timeout. The base
        // class's transformer is applied before the steps below.
        addSubscription(userApi.requestToken(requestBody)
                .timeout(200L, TimeUnit.SECONDS)
                .compose(getTransformer())
                .doOnNext(new Action1<ApiResponse<MemberToken>>() {
                    @Override
                    public void call(ApiResponse<MemberToken> rsp) {
                        // A non-zero code shows the server's message. Code 0 refreshes the two
                        // values through fetchTokens, then stores the token and tells listeners
                        // that the login state changed.
                        if (rsp.mCode != 0) {
                            ToastUtil2.show(rsp.mMsg);
                        } else {
                            fetchTokens();

                            MemberToken token = rsp.mData;

                            UserSession.save(token);
                            UserSession.notifyLoginChanged();
                        }
                    }
                })
                .filter(new Func1<ApiResponse<MemberToken>, Boolean>() {
                    @Override
                    public Boolean call(ApiResponse<MemberToken> res) {
                        return res.isSuccess();
                    }
                })
                .doOnNext(new Action1<ApiResponse<MemberToken>>() {
                    @Override
                    public void call(ApiResponse<MemberToken> res) {
                        // Reached only after the filter has passed, so the update service starts
                        // only for a successful login.
                        ActivityNavigator.startMembershipUpdateService(getActivity());
                    }
                })
                .doOnNext(new Action1<ApiResponse<MemberToken>>() {
                    @Override
                    public void call(ApiResponse<MemberToken> res) {
                        onSubmitSuccess();
                    }
                })
                .doOnNext(new Action1<ApiResponse<MemberToken>>() {
                    @Override
                    public void call(ApiResponse<MemberToken> res) {
                        ToastUtil2.show(R.string.login_successful);
                        // If SettingActivity's static foreground instance is set, it is closed as
                        // well, before this fragment's own activity finishes.
                        if (SettingActivity.foregroundActivity != null)
                            SettingActivity.foregroundActivity.finish();

                        getActivity().finish();
                    }
                })
                .subscribe()
        );
    }

    /**
     * SMS-code login. It uses the same chain as the password path, except that the body carries
     * the code and a non-zero response code shows no message.
     */
    private void loginWithSms() {
        String username = mEditLoginQuickPhone.getText().toString();
        String codes = mEditLoginQuickSmsCode.getText().toString();
        JSONObject clientInfo = new JSONObject();
        try {
            clientInfo.put("username", username);
            clientInfo.put("APPVersion", "AND4.2.7");
            clientInfo.put("codes", codes);
            clientInfo.put("longtoken", "long_token");
        } catch (Exception e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json;charset=UTF-8");
        RequestBody requestBody = RequestBody.create(JSON, clientInfo.toString());

        addSubscription(userApi.tokenByCodes(requestBody)
                .timeout(200L, TimeUnit.SECONDS)
                .compose(getTransformer())
                .doOnNext(new Action1<ApiResponse<MemberToken>>() {
                    @Override
                    public void call(ApiResponse<MemberToken> resp) {
                        // Saves the token and notifies listeners before calling fetchTokens, the
                        // reverse of the password path. All three steps run only for code 0.
                        if (resp.mCode == 0) {
                            MemberToken token = resp.mData;

                            UserSession.save(token);
                            UserSession.notifyLoginChanged();

                            fetchTokens();
                        }
                    }
                })
                .filter(new Func1<ApiResponse<MemberToken>, Boolean>() {
                    @Override
                    public Boolean call(ApiResponse<MemberToken> res) {
                        return res.isSuccess();
                    }
                })
                .doOnNext(new Action1<ApiResponse<MemberToken>>() {
                    @Override
                    public void call(ApiResponse<MemberToken> res) {
                        ActivityNavigator.startMembershipUpdateService(getActivity());
                    }
                })
                .doOnNext(new Action1<ApiResponse<MemberToken>>() {
                    @Override
                    public void call(ApiResponse<MemberToken> res) {
                        onSubmitSuccess();
                    }
                })
                .doOnNext(new Action1<ApiResponse<MemberToken>>() {
                    @Override
                    public void call(ApiResponse<MemberToken> res) {
                        ToastUtil2.show(R.string.login_quick_successful);
                        if (SettingActivity.foregroundActivity != null)
                            SettingActivity.foregroundActivity.finish();
                        getActivity().finish();
                    }
                })
                .subscribe());
    }

    /**
     * Starts two requests side by side and records their answers in sessionToken and deviceToken.
     * Whichever answer arrives second finds both values non-empty and writes them to PassportCache
     * together with lastTokenTime. For example, if the key arrives first, sessionToken is still
     * empty and nothing is saved; when getSysTimes answers, both are set and one save happens.
     * Once both hold values from an earlier call, each new answer saves again.
     */
    private void fetchTokens() {
        // doOnError sees a failure on the background thread. onErrorResumeNext then turns it into
        // an empty stream, so the bare subscribe() below receives no error to throw.
        addSubscription(accountManager.getSysTimes()
                .subscribeOn(Schedulers.io())
                .doOnError(this::handleNetworkError)
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(Observable.empty())
                .doOnNext(new Action1<Countdown>() {
                    @Override
                    public void call(Countdown countdown) {
                        // lastTokenTime is stamped only here. A save triggered by the key callback
                        // therefore reuses the time of the last getSysTimes answer, or 0 if there
                        // has been none.
                        sessionToken = countdown.getSeconds();
                        lastTokenTime = System.currentTimeMillis();
                        if (!deviceToken.equals("") && !sessionToken.equals("")) {
                            PassportCache.save(String.valueOf(lastTokenTime), sessionToken, deviceToken);
                        }
                    }
                })
                .subscribe()
        );

        addSubscription(sessionStore.getSignKey()
                .subscribeOn(Schedulers.io())
                .doOnError(this::handleNetworkError)
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(Observable.empty())
                .doOnNext(new Action1<ApiKeyResult>() {
                    @Override
                    public void call(ApiKeyResult keyResult) {
                        deviceToken = keyResult.getKey();
                        if (!deviceToken.equals("") && !sessionToken.equals("")) {
                            PassportCache.save(String.valueOf(lastTokenTime), sessionToken, deviceToken);
                        }
                    }
                })
                .subscribe()
        );
    }

    /**
     * Checks only the displayed panel's two fields. Text is trimmed first, so a field holding only
     * spaces counts as empty.
     */
    private boolean areInputsFilled() {
        EditText[] inputs = getEditTexts();
        for (EditText input : inputs) {
            if (TextUtils.isEmpty(input.getText().toString().trim())) {
                return false;
            }
        }

        return true;
    }

    /**
     * Builds the agreement text in mTextTips with two tappable links. Each link opens a web page
     * from a URL string resource under a fixed title.
     */
    private void setupViews() {
        SpanLinker.Builder sb = new SpanLinker.Builder(mTextTips, R.string.register_prompt);
        sb.setLinkColor(R.color.green_normal);
        sb.setHighlightColor(Color.TRANSPARENT);

        sb.addLinkRes(R.string.user_service_promise, new SpanLinker.SpanClickListener() {
            @Override
            public void onClick(View widget) {
                ActivityNavigator.startSimpleWeb(getContext(), App.getAppContext().getString(R.string.url_softwarelicense), "软件许可及服务协议");
            }
        });
        sb.addLinkRes(R.string.user_private_promise, new SpanLinker.SpanClickListener() {
            @Override
            public void onClick(View widget) {
                ActivityNavigator.startPrivacyWebPage(getContext(), App.getAppContext().getString(R.string.url_privacy), "隐私政策");
            }
        });

        sb.apply();

        // Registers this fragment for the captcha countdown view's clicks. The screen then starts
        // on panel 0, with the quick button off and the quick fields watched.
        mTextLoginQuickCaptcha.setOnCountDownTextViewClickListener(this);
        mViewAnimator.setDisplayedChild(0);
        mBtnLoginQuick.setEnabled(false);
        bindEditTexts(mEditLoginQuickPhone, mEditLoginQuickSmsCode);
    }

    @Override
    protected Button getSubmitButton() {
        // Index 0 is the password panel and any other index is the SMS panel. getEditTexts and
        // getPhone use the same test, so all three always refer to the same panel.
        return mViewAnimator.getDisplayedChild() == 0 ? mBtnLoginNormal : mBtnLoginQuick;
    }

    @Override
    protected EditText[] getEditTexts() {
        if (mViewAnimator.getDisplayedChild() == 0) {
            return new EditText[]{mEditLoginPhone, mEditLoginPassword};
        } else {
            return new EditText[]{mEditLoginQuickPhone, mEditLoginQuickSmsCode};
        }
    }

    @Override
    protected String getPhone() {
        // Returns the displayed panel's phone with surrounding whitespace trimmed.
        return mViewAnimator.getDisplayedChild() == 0
                ? mEditLoginPhone.getText().toString().trim() : mEditLoginQuickPhone.getText().toString().trim();
    }

    @Override
    protected EditText getFocusEditText() {
        // Always returns the SMS code field, whichever panel is displayed.
        return mEditLoginQuickSmsCode;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both clients must exist before onViewCreated calls fetchTokens. onCreate runs before
        // onViewCreated in the fragment lifecycle.
        accountManager = ApiServiceFactory.createReportApi();

        sessionStore = ApiServiceFactory.createMobileApi();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_sign_in, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // register_arrow_cb must already be bound at this point, or the listener below has no view
        // to attach to.
        super.onViewCreated(view, savedInstanceState);

        register_arrow_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the flag, swaps the image between the checked and arrow
                // drawables, and re-runs the watcher's enable test. Ticking the agreement with
                // both fields filled therefore enables the button at once, without another edit.
                agreementChecked = !agreementChecked;

                Drawable arrow1 = ResourcesCompat.getDrawable(getResources(), R.drawable.check_i, null);
                Drawable arrow2 = ResourcesCompat.getDrawable(getResources(), R.drawable.arrow_right, null);
                if (agreementChecked) {
                    register_arrow_cb.setBackground(arrow1);
                } else {
                    register_arrow_cb.setBackground(arrow2);
                }

                if (areInputsFilled() && agreementChecked) {
                    getSubmitButton().setEnabled(true);
                } else {
                    getSubmitButton().setEnabled(false);
                }
            }
        });

        setupViews();
        // Fetches the two values as soon as the screen opens. A successful login calls fetchTokens
        // again.
        fetchTokens();
    }

    @Override
    protected void bindEditTexts(EditText... inputs) {
        for (EditText input : inputs) {
            input.addTextChangedListener(inputWatcher);
        }
    }

    /**
     * Wraps the error in a one-item stream so the toast is posted on the main thread, because
     * doOnError runs on the background thread. Errors other than IOException are filtered out and
     * show nothing; an IOException shows a short network-unavailable toast.
     */
    private void handleNetworkError(Throwable err) {
        Observable.just(err)
                .filter(e2 -> e2 instanceof IOException)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(err2 -> {
                    Toast.makeText(App.getAppContext(),
                            "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
                });
    }
}
