/*
 * Lets a signed-in user attach a card to their account in one of two ways chosen by tabs: typing a
 * virtual code, or entering a physical card number plus serial number. The card number can also
 * come from photographing the card through the Baidu OCR SDK. onCreate builds the two API clients,
 * wires the views and then mirrors the card inputs into a ContactForm. The submit button's enabled
 * state is recomputed by a text watcher, by tab switches and by the form listener. On submit, the
 * visible layout decides which request is sent, and the server reply decides which screen opens
 * before this one finishes. The camera path runs in order: permission request, OCR token init,
 * camera screen, then recognition in onActivityResult.
 */
package com.elladex.cip.users.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.elladex.cip.users.R;
import com.elladex.cip.users.TrvokcipApp;
import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.CardApi;
import com.elladex.cip.users.api.CipApi;
import com.elladex.cip.users.forms.ContactForm;
import com.elladex.cip.users.forms.FormBase;
import com.elladex.cip.users.model.AccountInfo;
import com.elladex.cip.users.model.ActionResult;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.widget.BankIDFormatEditText;
import com.elladex.cip.users.ui.widget.ConfirmDialog;
import com.elladex.cip.users.ui.widget.baiduocr.ocr.ui.camera.CameraActivity;
import com.elladex.cip.users.ui.widget.baiduocr.ocrocr.OcrImageFiles;
import com.elladex.cip.users.util.MembershipManager;
import com.elladex.cip.users.util.ImageUrlUtils;
import com.elladex.cip.users.util.ToastUtil;
import com.elladex.cip.users.util.ToastUtil2;
import com.elladex.cip.users.util.UserSession;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.ralmebex.App;
import com.ralmebex.data.ApiResponse;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.SettingService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements OnClickListener for the scan view and the submit button, and FormBase.Listener so
 * changes in cardForm can re-enable submit through onChanged.
 */
public class ActivationServiceActivity extends TrvokcipBaseActivity implements View.OnClickListener, FormBase.Listener {
    private EditText virtualCodeInput;
    private EditText serialNumberInput;
    private LinearLayout virtualLayout;
    private Button submitButton;
    /**
     * Created in onCreate; sends both the virtual-code activation and the physical-card bind
     * request.
     */
    private CardApi cardApi;

    /**
     * Holds the space-stripped card number as primary value and serial number as secondary value;
     * the physical-card request reads both values and is gated by its validatePrimary.
     */
    private ContactForm cardForm;

    private BankIDFormatEditText cardNumberInput;

    private TabLayout tabLayout;

    private LinearLayout bankCardLayout;

    private View scanView;
    /**
     * Used only by activateCard, to reload member info after an activation whose actType is 3.
     */
    private CipApi cipApi;
    /**
     * Assigned only in the permission-granted callback, which runs before initOcr, so
     * showAlertDialog (reached only from initOcr's error path) finds it already set.
     */
    private AlertDialog.Builder alertBuilder;
    /**
     * Set once the OCR access token arrives and never cleared for the activity's life.
     */
    private boolean tokenReady=false;

    /**
     * Rationale dialog for AndPermission: confirming resumes the pending permission request
     * through callback.execute, cancelling aborts it.
     */
    private Rationale rationale = new Rationale() {
        @Override
        public void showRationale(Context context, List<String> permissions, RequestExecutor callback) {
            new ConfirmDialog(context, R.style.CustomDialog, "设置权限","拍摄悦途实体卡识别卡号，需要设置相机权限，点击确定去设置"){
                @Override
                public void onCancel() {
                    callback.cancel();
                }
                @Override
                public void onConfirm() {
                    callback.execute();
                }
            }.show();

        }
    };

    /**
     * Returns the token flag and, when it is false, also shows a long toast, so every caller gets
     * the user warning without its own check.
     */
    private boolean isTokenReady() {
        if (!tokenReady) {
            Toast.makeText(getApplicationContext(), "token还未成功获取", Toast.LENGTH_LONG).show();
        }
        return tokenReady;
    }

    /**
     * Asks the OCR SDK for an access token while a loading indicator shows. On success it opens
     * CameraActivity for request code 105, passing the shared OCR save file as output path so
     * onActivityResult can read the photo from the same file. On failure it dismisses loading and
     * shows a dialog suggesting the card number be typed by hand.
     */
    private void initOcr() {
        showLoading("启动中");
        OCR.getInstance().initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                accessToken.getAccessToken();
                // The flag must be set before the isTokenReady check below; otherwise the camera
                // would not open and the warning toast would show instead.
                tokenReady = true;
                dismissLoading();
                if (isTokenReady()) {
                    Intent intent = new Intent(ActivationServiceActivity.this, CameraActivity.class);
                    intent.putExtra("outputFilePath",
                            OcrImageFiles.getSaveFile(getApplication()).getAbsolutePath());
                    // Paired with request code 105, whose handler in onActivityResult runs general
                    // text recognition on the saved photo.
                    intent.putExtra("contentType", "general");
                    startActivityForResult(intent, 105);
                }
            }
            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                dismissLoading();
                showAlertDialog("启动功能失败", "启动功能失败,请再次尝试,或手动输入卡号");
            }
        }, getApplicationContext());
    }

    /**
     * Mirrors the card-number and serial inputs into cardForm on every change, trimmed and with
     * all spaces removed, e.g. " 6222 0200 " becomes "62220200". Must run after initViews, which
     * assigns both inputs.
     */
    private void bindInputWatchers() {
        cardForm = new ContactForm(this);

        RxTextView.textChangeEvents(cardNumberInput)
                .map(tvt -> tvt.text().toString().trim().replace(" ",""))
                .doOnNext(primary -> cardForm.setPrimaryValue(primary))
                .subscribe();

        RxTextView.textChangeEvents(serialNumberInput)
                .map(stvt -> stvt.text().toString().trim().replace(" ",""))
                .doOnNext(secondary -> cardForm.setSecondaryValue(secondary))
                .subscribe();
    }

    /**
     * Looks up the views, installs the submit-state watcher for the virtual code and adds the two
     * tabs. Position 0 shows the physical-card layout; position 1 shows the virtual-code layout.
     */
    private void initViews() {
        scanView = (View) findViewById(R.id.tv_scan);
        bankCardLayout = (LinearLayout) findViewById(R.id.rl_bank);
        virtualLayout = (LinearLayout) findViewById(R.id.rl_virtual);
        submitButton = (Button) findViewById(R.id.btn_getVerify);
        virtualCodeInput = (EditText) findViewById(R.id.et_virtual_input);
        serialNumberInput = (EditText) findViewById(R.id.et_serializable);
        cardNumberInput = (BankIDFormatEditText) findViewById(R.id.et_cardID);

        virtualCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled only when the virtual code has a non-space character; "  "
                // counts as empty.
                if (s.toString().trim().replace(" ","").equals("")) {
                    submitButton.setEnabled(false);
                } else {
                    submitButton.setEnabled(true);
                }
            }
        });
        submitButton.setOnClickListener(this);
        scanView.setOnClickListener(this);

        tabLayout=(TabLayout)findViewById(R.id.layout_tabs);
        tabLayout.addTab(tabLayout.newTab().setText("实体卡绑定"));
        tabLayout.addTab(tabLayout.newTab().setText("虚拟码激活"));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener(){
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.d("ActivationServiceActivi", "0tab.getPosition():" + tab.getPosition());
                // Switching tabs swaps the layouts and recomputes submit state for the inputs that
                // are now visible, since each tab has its own rule.
                if(tab.getPosition()==1){
                    virtualLayout.setVisibility(View.VISIBLE);
                    bankCardLayout.setVisibility(View.GONE);
                    if (virtualCodeInput.getText().toString().trim().replace(" ","").equals("")) {
                        submitButton.setEnabled(false);
                    } else {
                        submitButton.setEnabled(true);
                    }
                }else{
                    virtualLayout.setVisibility(View.GONE);
                    bankCardLayout.setVisibility(View.VISIBLE);
                    // Physical tab rule: submit is disabled only when both card number and serial
                    // number are blank, so either one alone enables it.
                    if (serialNumberInput.getText().toString().trim().replace(" ","").equals("") && cardNumberInput.getText().toString().trim().replace(" ","").equals("")) {
                        submitButton.setEnabled(false);
                    } else {
                        submitButton.setEnabled(true);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * True when either the card number or the serial number is non-empty after trimming the ends;
     * inner spaces still count as content.
     */
    private boolean hasInput() {
        return !TextUtils.isEmpty(cardNumberInput.getText().toString().trim()) || !TextUtils.isEmpty(serialNumberInput.getText().toString().trim());
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 with result code 10 carries a String array under "bankinfo" whose first
        // element becomes the card number; submit state then follows hasInput.
        if (requestCode == 10 && resultCode == 10) {
            String[] bankinfo = (String[]) data.getExtras().get("bankinfo");
            cardNumberInput.setText(bankinfo[0]);
            if (hasInput()) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }
        }
        // Request code 111 runs bank-card recognition on the shared OCR save file and fills the
        // card number with the recognised value; a failure only shows a toast.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            String filePath = OcrImageFiles.getSaveFile(getApplicationContext()).getAbsolutePath();

            BankCardParams param = new BankCardParams();
            param.setImageFile(new File(filePath));
            OCR.getInstance().recognizeBankCard(param, new OnResultListener<BankCardResult>() {
                @Override
                public void onResult(BankCardResult result) {
                    cardNumberInput.setText(result.getBankCardNumber());
                }

                @Override
                public void onError(OCRError error) {
                    ToastUtil2.show("银行卡识别失败");
                }
            });
        }
        // Request code 105 is the CameraActivity result launched by initOcr. The photo is read
        // back from the same save file and sent to accurate general text recognition, whose JSON
        // result is only logged.
        if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            String filePath = OcrImageFiles.getSaveFile(getApplicationContext()).getAbsolutePath();
            // 通用文字识别参数设置
            GeneralBasicParams param = new GeneralBasicParams();
            param.setImageFile(new File(filePath));
            OCR.getInstance().recognizeAccurateBasic(param, new OnResultListener<GeneralResult>() {
                @Override
                public void onResult(GeneralResult result) {
                    Log.e("","----------GeneralResult-------->   "+result.getJsonRes());
                }
                @Override
                public void onError(OCRError error) {
                    ToastUtil2.show("文字识别失败");
                }
            });
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Scanning first explains the camera need in a dialog; only confirming starts the
            // permission request, and cancelling does nothing.
            case R.id.tv_scan:
                new ConfirmDialog(this, R.style.CustomDialog, "设置权限","拍摄悦途实体卡识别卡号，需要设置相机权限，点击确定去设置"){
                    @Override
                    public void onConfirm() {
                        requestCameraAccess();
                    }
                    @Override
                    public void onCancel() {

                    }
                }.show();
                break;
            case R.id.btn_getVerify:
                // The visible layout, set by the tab listener, decides which request is sent:
                // virtual-code activation when it is visible, physical-card binding otherwise.
                if(virtualLayout.getVisibility()==View.VISIBLE){
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("access_token", UserSession.getToken());
                        jsonObject.put("active_code",virtualCodeInput.getText().toString().trim().replace(" ",""));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    RequestBody requestBody = RequestBody.create(
                            MediaType.parse("application/json;charset=UTF-8"), jsonObject.toString());
                    // Errors are reported through handleRxError and then swallowed by
                    // onErrorResumeNext, so a failed request completes without reaching the
                    // doOnNext handler.
                    addSubscription(
                            cardApi.activateVirtualCard(requestBody)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnError(throwable -> {
                                        handleRxError(throwable);
                                    })
                                    .onErrorResumeNext(Observable.empty())
                                    .doOnNext(new Action1<ActionResult>() {
                                        @Override
                                        public void call(ActionResult mActionResult) {
                                            // Any result other than the string "0", blank
                                            // included, is a failure, and its description is
                                            // toasted when present. On "0" the actType picks the
                                            // next step: "5" and "4" open the same web page, "3"
                                            // reloads membership via activateCard, "2" opens
                                            // coupons and "1" opens my card. Any other value
                                            // leaves the user on this screen.
                                            if (ImageUrlUtils.isBlank(mActionResult.getResult()) || !mActionResult.getResult().equals("0")) {
                                                if (!ImageUrlUtils.isBlank(mActionResult.getDescription())) {
                                                    Toast.makeText(ActivationServiceActivity.this, mActionResult.getDescription(), Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                if (!ImageUrlUtils.isBlank(mActionResult.getActType()) && mActionResult.getActType().equals("5")) {
                                                    Toast.makeText(ActivationServiceActivity.this, "激活成功", Toast.LENGTH_SHORT).show();
                                                    Intent said = new Intent(ActivationServiceActivity.this, SimpleWebActivity.class);
                                                    // The URL is the string resource followed directly
                                                    // by the token, then membership id, phone, display
                                                    // name and located city as query parameters. The
                                                    // name is the membership name when hasMembership is
                                                    // true, else the nickname.
                                                    String saidUrl = App.getAppContext().getString(R.string.url_trustme_said)
                                                            + UserSession.getToken()+"&membership_id="+UserSession.getMembership().membershipId
                                                            +"&phone="+UserSession.getMembership().membershipMobile+"&name="+  (MembershipManager.hasMembership() ?
                                                            MembershipManager.getUserInfo().membership.name :
                                                            MembershipManager.getUserInfo().membership.nickname)+"&cityName="+TrvokcipApp.getLocatedCity();
                                                    said.putExtra("extra_web_url", saidUrl);
                                                    startActivity(said);
                                                    // finish runs 100 ms after startActivity, posted on
                                                    // a Handler bound to the current looper, which is
                                                    // the main thread because of observeOn above.
                                                    android.os.Handler handler = new android.os.Handler();
                                                    handler.postDelayed(new Runnable() {
                                                        public void run() {
                                                            finish();
                                                        }
                                                    }, 100);
                                                } else if (!ImageUrlUtils.isBlank(mActionResult.getActType()) && mActionResult.getActType().equals("4")) {
                                                    Toast.makeText(ActivationServiceActivity.this, "激活成功", Toast.LENGTH_SHORT).show();
                                                    Intent intent = new Intent(ActivationServiceActivity.this, SimpleWebActivity.class);
                                                    String url = App.getAppContext().getString(R.string.url_trustme_said)
                                                            + UserSession.getToken()+"&membership_id="+UserSession.getMembership().membershipId
                                                            +"&phone="+UserSession.getMembership().membershipMobile+"&name="+  (MembershipManager.hasMembership() ?
                                                            MembershipManager.getUserInfo().membership.name :
                                                            MembershipManager.getUserInfo().membership.nickname)+"&cityName="+TrvokcipApp.getLocatedCity();
                                                    intent.putExtra("extra_web_url", url);
                                                    startActivity(intent);
                                                    android.os.Handler handler = new android.os.Handler();
                                                    handler.postDelayed(new Runnable() {
                                                        public void run() {
                                                            finish();
                                                        }
                                                    }, 100);
                                                } else if (!ImageUrlUtils.isBlank(mActionResult.getActType()) && mActionResult.getActType().equals("3")) {
                                                    activateCard();
                                                } else if (!ImageUrlUtils.isBlank(mActionResult.getActType()) && mActionResult.getActType().equals("2")) {
                                                    Intent intent = new Intent(ActivationServiceActivity.this, MyCouponActivity308.class);
                                                    startActivity(intent);
                                                    finish();
                                                } else if (!ImageUrlUtils.isBlank(mActionResult.getActType()) && mActionResult.getActType().equals("1")) {
                                                    ActivityNavigator.openMyCard(ActivationServiceActivity.this);
                                                    finish();
                                                }
                                            }
                                        }
                                    })
                                    .subscribe());
                }else{
                    // The JSON body is built from cardForm before validation. The request is sent
                    // only when validatePrimary passes; otherwise the click ends here.
                    JSONObject jsonobject = new JSONObject();
                    try {
                        jsonobject.put("access_token", UserSession.getToken());
                        jsonobject.put("code", cardForm.primaryValue.toString().trim().replace(" ",""));
                        jsonobject.put("serial_number", cardForm.secondaryValue.toString().trim().replace(" ",""));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    RequestBody requestBody = RequestBody.create(
                            MediaType.parse("application/json;charset=UTF-8"), jsonobject.toString());
                    if (cardForm.validatePrimary()) {
                        addSubscription(
                                cardApi.bindToken(requestBody)
                                        .doOnNext(response -> {
                                            if (response.isSuccess()) {
                                                Map<String, String> params = new HashMap<String, String>();
                                                params.put(getString(R.string.common_phone), UserSession.getPhone());
                                                params.put(getString(R.string.common_virtualCode), virtualCodeInput.getText().toString().replace(" ",""));
                                                ToastUtil.show(R.string.analytic_activite, params);
                                                Toast.makeText(ActivationServiceActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                                                ActivityNavigator.openMyCard(ActivationServiceActivity.this);
                                                finish();
                                            }
                                        })
                                        .filter(response -> response.isSuccess())
                                        .doOnNext(response -> setResult(Activity.RESULT_OK))
                                        .subscribe());
                    }
                }
                break;
        }

    }

    /**
     * The API clients are created before the views are wired, and bindInputWatchers must follow
     * initViews because it reads the input fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activation_service);
        cardApi=ApiServiceFactory.createHotelApi();
        cipApi = ApiServiceFactory.createMobileApi();
        initViews();
        bindInputWatchers();
    }

    @Override
    protected void onDestroy() {
        // Releases the shared OCR instance; any exception thrown by the SDK here is ignored so
        // that super.onDestroy still runs.
        try {
            if (OCR.getInstance() != null) {
                OCR.getInstance().release();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * FormBase.Listener callback: submit is enabled whenever cardForm reports that it holds any
     * value.
     */
    @Override
    public void onChanged() {
        submitButton.setEnabled(cardForm.hasAnyValue());
    }

    private void showAlertDialog(final String title, final String message) {
        // runOnUiThread lets this be called from whatever thread the OCR callback uses; it runs at
        // once when already on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertBuilder.setTitle(title).setMessage(message)
                        .setPositiveButton("确定", null).show();
            }
        });
    }

    /**
     * Requests the given permissions. When they are granted, it creates the alert builder and
     * starts OCR init, which opens the camera once the token is ready. When any is permanently
     * denied, a dialog offers the system settings screen; a plain denial ends silently.
     */
    public  void requestPermissionsAndRun(final Context context, final Activity activity, String[] permissions, final String errorNotice) {
        AndPermission.with(context)
                .permission(permissions)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                    alertBuilder = new AlertDialog.Builder(ActivationServiceActivity.this);
                    showLoading("启动中");
                    initOcr();
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(context, permissions)) {
                            final SettingService settingService = AndPermission.permissionSetting(context);
                            new ConfirmDialog(context, R.style.CustomDialog, "设置权限", "拍摄悦途实体卡识别卡号，需要设置相机权限，点击确定去设置"){
                                @Override
                                public void onCancel() {
                                    settingService.cancel();
                                }
                                @Override
                                public void onConfirm() {
                                    settingService.execute();
                                }
                            }.show();
                        }
                    }
                })
                .start();
    }

    private void requestCameraAccess() {
        // Asks for camera, both storage permissions and internet as one set, so a single grant
        // callback starts the whole scan flow.
        requestPermissionsAndRun(ActivationServiceActivity.this,this,
                new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.INTERNET,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, "相机");
    }

    /**
     * Runs for actType "3" and only when logged in. It reloads the member account and stores it in
     * MembershipManager. Only if a membership now exists with non-null info does it show success,
     * open points and finish; otherwise the user stays on this screen.
     */
    private void activateCard(){
        if (UserSession.isLoggedIn()) {

            addSubscription(
                    cipApi.getMyMember(
                            UserSession.getToken()
                    )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnError(throwable -> {
                                handleRxError(throwable);
                            })
                            .onErrorResumeNext(Observable.empty())
                            .filter(ApiResponse::isSuccess)
                            .doOnNext(mAccountInfo-> {
                                        // Only responses that passed isSuccess and carry code 0
                                        // update the stored user info.
                                        if (mAccountInfo.mCode == 0) {
                                            AccountInfo saved = mAccountInfo.mData;
                                            saved.setAuthData(mAccountInfo.mData.authData);
                                            MembershipManager.setUserInfo(saved);
                                            if(MembershipManager.hasMembership()&&MembershipManager.getMembershipInfo()!=null){
                                                MembershipManager.setUserInfo(saved);
                                                Toast.makeText(this, "激活成功", Toast.LENGTH_SHORT).show();
                                                ActivityNavigator.openPointIfLoggedIn(this);
                                                finish();
                                            }

                                        }
                                    }
                            )
                            .subscribe()
            );
        }
    }

    /**
     * Only an IOException produces the network-unavailable toast, posted on the main thread; any
     * other error type is filtered out and dropped silently.
     */
    private void handleRxError(Throwable throwable) {
        Observable.just(throwable)
                .filter(error -> (error instanceof IOException))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ioError -> {
                    Toast.makeText(App.getAppContext(), "当前网络不可用，请检查网络设置17", Toast.LENGTH_SHORT).show();
                });
    }
}
