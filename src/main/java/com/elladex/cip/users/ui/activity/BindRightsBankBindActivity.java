/*
 * Lets the user type or camera-scan a bank card number, choose its bank, and submit the card for
 * binding. The bind button first fetches a key, AES-encrypts the space-stripped number with a
 * digest of that key, then calls bindBankCard, which sends the ciphertext with selectedBankCode
 * and bankCardTypeCode and navigates according to the reply. Scanning runs a confirm dialog, then
 * a permission request, then initOcr, then CameraActivity under request code 111, whose result
 * fills the number input. The bind button's enabled state comes from isInputValid whenever the
 * number text changes or a bank is picked.
 */
package com.elladex.cip.users.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.TrvokcipApp;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.BankCardApi;
import com.elladex.cip.users.api.CipApi;
import com.elladex.cip.users.model.ApiKeyResult;
import com.elladex.cip.users.model.BankCardRecord;
import com.elladex.cip.users.model.BankListResponse;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.widget.BankIDFormatEditText;
import com.elladex.cip.users.ui.widget.ConfirmDialog;
import com.elladex.cip.users.ui.widget.baiduocr.ocr.ui.camera.CameraActivity;
import com.elladex.cip.users.ui.widget.baiduocr.ocrocr.OcrImageFiles;
import com.elladex.cip.users.ui.widget.baiduocr.ocrocr.OcrRecognizer;
import com.elladex.cip.users.util.CryptoUtil;
import com.elladex.cip.users.util.ToastUtil2;
import com.elladex.cip.users.util.UserSession;
import com.ralmebex.App;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.SettingService;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class BindRightsBankBindActivity extends TrvokcipBaseActivity {

    /**
     * Injected by the generated ViewBinder after setContentView and nulled again on unbind, so use
     * them only while the activity is bound.
     */
    @Bind(R.id.scan_card)
    ImageView scan_card;
    @Bind(R.id.edit_card_bind_no_bank)
    BankIDFormatEditText edit_card_bind_no_bank;
    @Bind(R.id.text_card_bind_captcha)
    TextView text_card_bind_captcha;
    @Bind(R.id.btn_card_bind)
    Button btn_card_bind;

    /**
     * Created in onCreate from createOrderApi; used only for the verifyAllBankCard call.
     */
    private BankCardApi bindService;
    /**
     * Filled from the getKey reply before encryption and later handed to the bind-info screen.
     */
    private String encryptKey;//密钥key
    private String bankCardId;
    /**
     * Produced in onClick just before bindBankCard runs; bindBankCard reads it, so the two must
     * stay in that order.
     */
    private String encryptedCardNo; //加密后的卡号
    /**
     * Plain card number with spaces removed, kept so it can be passed to the bind-info screen on
     * success.
     */
    private String cardNumber;//卡号
    /**
     * Bank code actually sent; set from the bank picker result or from a bankCode match in
     * loadBankList, and still null if neither happened.
     */
    private String selectedBankCode;
    /**
     * Bank code from the caller's intent; it decides whether loadBankList runs and which bank it
     * preselects.
     */
    private String bankCode;
    /**
     * readIntentExtras replaces this empty default with the intent extra, which is null when the
     * caller did not supply it.
     */
    private String bankCardTypeCode = "";//卡类型
    /**
     * Created from createMobileApi; serves both the key lookup and the bank list query.
     */
    private CipApi queryService;
    /**
     * Set true only by a successful access-token callback in initOcr and never reset here.
     */
    private boolean ocrReady = false; // 判断AccessToken是否拿到
    /**
     * Built in the granted branch of requestPermissions and reused by showAlertDialog.
     */
    private AlertDialog.Builder alertBuilder;

    public BindRightsBankBindActivity() {
        // Rationale handler that is created but never attached to a permission request.
        new Rationale() {
            @Override
            public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
                // The dialog's two buttons map onto the executor: confirming resumes the pending
                // permission request and cancelling abandons it.
                new ConfirmDialog(context, R.style.ConfirmDialog, "", "使用相机，拍摄银行卡，自动识别银行卡号，请确定") {
                    @Override
                    public void onCancel() {
                        executor.cancel();
                    }

                    @Override
                    public void onConfirm() {
                        executor.execute();
                    }
                }.show();
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so the required views exist to be found.
        // The services are created before readIntentExtras because loadBankList uses queryService.
        setContentView(R.layout.activity_bind_rights_bank_bind);
        ButterKnife.bind(this);
        // Registers the activity with the app-level list; bindBankCard later calls
        // TrvokcipApp.finishAllActivities.
        TrvokcipApp.addActivity(this);
        bindService = ApiServiceFactory.createOrderApi();
        queryService = ApiServiceFactory.createMobileApi();
        // Starts disabled; only the text watcher and the bank picker result re-enable it, both
        // through isInputValid.
        btn_card_bind.setEnabled(false);

        // An optional title from the caller replaces the default title only when it is non-empty.
        String title = getIntent().getStringExtra(Intent.EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        readIntentExtras();
        watchCardNumberInput();
    }

    /**
     * 银行卡授权绑卡接口请求
     */
    private void bindBankCard() {
        // Runs the request on the IO scheduler and handles the reply on the main thread, because
        // the handler shows toasts and starts activities. doOnError reports network failures, and
        // onErrorResumeNext turns any error into an empty stream, so subscribe(), which has no
        // error handler, never receives one.
        addSubscription(bindService.verifyAllBankCard(UserSession.getToken(),
                encryptedCardNo, selectedBankCode, bankCardTypeCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError((Throwable it) -> {
                    showNetworkError(it);
                })
                .onErrorResumeNext(Observable.empty())
                .doOnNext(new Action1<BankCardRecord>() {
                    @Override
                    public void call(BankCardRecord res) {
                        // Result 0 means the card was accepted; any other code shows the server's
                        // description and stays on this screen. On success, when getBaiduFour is
                        // "0", every tracked activity is closed and the bank-card web page opens
                        // with the session token appended to its link. Otherwise the returned card
                        // ID is passed with the key, plain number and bank code to the bind-info
                        // screen.
                        if (res.getResult() == 0) {
                            //成功
                            if (res.getBaiduFour().equals("0")) {
                                TrvokcipApp.finishAllActivities();
                                ActivityNavigator.startMyBankCardWebWithMainPage(BindRightsBankBindActivity.this, getString(R.string.h5_mybankcard_link) + UserSession.getToken(), "");
                            } else {
                                bankCardId = res.getBankCardId();
                                Log.d("bankCardID", "bankCardID ----- >  " + bankCardId);
                                ActivityNavigator.startBindRightsBindInfo(BindRightsBankBindActivity.this, encryptKey, bankCardId,
                                        cardNumber, selectedBankCode);
                            }
                        } else {
                            Toast.makeText(BindRightsBankBindActivity.this, res.getDescription(), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .subscribe());
    }

    /**
     * Returns ocrReady and shows a long toast when it is false. initOcr calls it right after
     * setting the flag, so that path always proceeds.
     */
    private boolean checkOcrReady() {
        if (!ocrReady)
            Toast.makeText(getApplicationContext(), "", Toast.LENGTH_LONG).show();

        return ocrReady;
    }

    /**
     * 输入监听
     */
    private void watchCardNumberInput() {
        // Only afterTextChanged acts: after each edit of the number field, the button is enabled
        // exactly when isInputValid holds.
        edit_card_bind_no_bank.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isInputValid()) {
                    btn_card_bind.setEnabled(true);
                } else {
                    btn_card_bind.setEnabled(false);
                }
            }
        });
    }

    /**
     * Shows a blocking progress and asks the OCR SDK for an access token using the application
     * context. On success it marks OCR ready, dismisses the progress and opens CameraActivity for
     * a bank card, telling it to write the photo to the shared OCR image file; the answer comes
     * back in onActivityResult under request code 111. On error it dismisses the progress and
     * shows an alert suggesting another try or manual entry.
     */
    private void initOcr() {
        showBlockingProgress("");

        OCR.getInstance().initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                accessToken.getAccessToken();
                ocrReady = true;
                dismissBlockingProgress();
                if (checkOcrReady()) {
                    Intent cardIntent = new Intent(BindRightsBankBindActivity.this,
                            CameraActivity.class);
                    // This path must be the same one onActivityResult reads; both come from
                    // OcrImageFiles.getImageFile.
                    cardIntent.putExtra("outputFilePath",
                            OcrImageFiles.getImageFile(getApplication()).getAbsolutePath());
                    cardIntent.putExtra("contentType",
                            "bankCard");
                    startActivityForResult(cardIntent, 111);
                }
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                dismissBlockingProgress();
                showAlertDialog("启动功能失败", "启动功能失败,请再次尝试,或手动输入卡号");

            }
        }, getApplicationContext());
    }


    /*
     *获取前页面数据
     * */
    private void readIntentExtras() {
        Intent intent = getIntent();
        bankCode = intent.getStringExtra("EXTRA_BANK_CODE");
        bankCardTypeCode = intent.getStringExtra("EXTRA_BANK_CARD_TYPE_CODE");

        // The bank list is fetched unless the code is exactly the empty string: null or any
        // non-empty code loads it, "" skips it.
        if (bankCode == null || !bankCode.equals(""))
            loadBankList();
    }

    /**
     * Both the card number and the bank label must be non-empty after trimming; a label of only
     * spaces counts as empty.
     */
    private boolean isInputValid() {
        return !TextUtils.isEmpty(edit_card_bind_no_bank.getText().toString().trim()) && !TextUtils.isEmpty(text_card_bind_captcha.getText().toString().trim());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10 is the bank picker started in onClick. It answers with result code 10 and a
        // String array holding the bank name at index 0 and its code at index 1.
        if (requestCode == 10 && resultCode == 10) {

            String[] bankinfo = (String[]) data.getExtras().get("bankinfo");
            text_card_bind_captcha.setText(bankinfo[0]);
            selectedBankCode = bankinfo[1];
            // Setting the bank label does not fire the number field's watcher, so the button state
            // is recomputed here.
            if (isInputValid()) {
                btn_card_bind.setEnabled(true);
            } else {
                btn_card_bind.setEnabled(false);
            }
        }

        // In this class only requests 10 and 111 are started. Each other code handled here, 105 to
        // 110 and 120 to 124, passes the shared OCR image path to the OcrRecognizer method of the
        // same number and forwards the recognized text to onBankCardRecognized.
        if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            OcrRecognizer.recognizeForRequest105(OcrImageFiles.getImageFile(getApplicationContext()).getAbsolutePath(), new OcrRecognizer.OcrCallback() {
                @Override
                public void onResult(String word) {
                    onBankCardRecognized(word);
                }
            });
        }

        if (requestCode == 108 && resultCode == Activity.RESULT_OK) {
            OcrRecognizer.recognizeForRequest108(OcrImageFiles.getImageFile(getApplicationContext()).getAbsolutePath(), new OcrRecognizer.OcrCallback() {
                @Override
                public void onResult(String word) {
                    onBankCardRecognized(word);
                }
            });
        }

        if (requestCode == 106 && resultCode == Activity.RESULT_OK) {
            OcrRecognizer.recognizeForRequest106(OcrImageFiles.getImageFile(getApplicationContext()).getAbsolutePath(), new OcrRecognizer.OcrCallback() {
                @Override
                public void onResult(String word) {
                    onBankCardRecognized(word);
                }
            });
        }

        if (requestCode == 107 && resultCode == Activity.RESULT_OK) {
            OcrRecognizer.recognizeForRequest107(OcrImageFiles.getImageFile(getApplicationContext()).getAbsolutePath(), new OcrRecognizer.OcrCallback() {
                @Override
                public void onResult(String word) {
                    onBankCardRecognized(word);
                }
            });
        }

        if (requestCode == 109 && resultCode == Activity.RESULT_OK) {
            OcrRecognizer.recognizeForRequest109(OcrImageFiles.getImageFile(getApplicationContext()).getAbsolutePath(), new OcrRecognizer.OcrCallback() {
                @Override
                public void onResult(String word) {
                    onBankCardRecognized(word);
                }
            });
        }

        if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            OcrRecognizer.recognizeForRequest110(OcrImageFiles.getImageFile(getApplicationContext()).getAbsolutePath(), new OcrRecognizer.OcrCallback() {
                @Override
                public void onResult(String word) {
                    onBankCardRecognized(word);
                }
            });
        }

        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            // Request 111 is the camera launched by initOcr; the photo it saved is sent to the
            // SDK's bank-card recognizer.
            String cardFilePath= OcrImageFiles.getImageFile(getApplicationContext()).getAbsolutePath();
            BankCardParams param = new BankCardParams();
            param.setImageFile(new File(cardFilePath));

            OCR.getInstance().recognizeBankCard(param, new OnResultListener<BankCardResult>() {
                @Override
                public void onResult(BankCardResult bankCardResult) {
                    onBankCardRecognized(bankCardResult.getBankCardNumber());
                    // Writing the number into the input fires the text watcher, so the bind button
                    // updates; the cursor is hidden afterwards.
                    edit_card_bind_no_bank.setText(bankCardResult.getBankCardNumber());
                    edit_card_bind_no_bank.setCursorVisible(false);
                }

                @Override
                public void onError(OCRError ocrError) {
                    // On failure the input is left unchanged, so the user can still type the
                    // number.
                    ToastUtil2.show("银行卡识别失败");
                }
            });

        }

        if (requestCode == 120 && resultCode == Activity.RESULT_OK) {
            OcrRecognizer.recognizeForRequest120(OcrImageFiles.getImageFile(getApplicationContext()).getAbsolutePath(), new OcrRecognizer.OcrCallback() {
                @Override
                public void onResult(String word) {
                    onBankCardRecognized(word);
                }
            });
        }

        if (requestCode == 121 && resultCode == Activity.RESULT_OK) {
            OcrRecognizer.recognizeForRequest121(OcrImageFiles.getImageFile(getApplicationContext()).getAbsolutePath(), new OcrRecognizer.OcrCallback() {
                @Override
                public void onResult(String word) {
                    onBankCardRecognized(word);
                }
            });
        }

        if (requestCode == 122 && resultCode == Activity.RESULT_OK) {
            OcrRecognizer.recognizeForRequest122(OcrImageFiles.getImageFile(getApplicationContext()).getAbsolutePath(), new OcrRecognizer.OcrCallback() {
                @Override
                public void onResult(String word) {
                    onBankCardRecognized(word);
                }
            });
        }

        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            OcrRecognizer.recognizeForRequest123(OcrImageFiles.getImageFile(getApplicationContext()).getAbsolutePath(), new OcrRecognizer.OcrCallback() {
                @Override
                public void onResult(String word) {
                    onBankCardRecognized(word);
                }
            });
        }

        if (requestCode == 124 && resultCode == Activity.RESULT_OK) {
            OcrRecognizer.recognizeForRequest124(OcrImageFiles.getImageFile(getApplicationContext()).getAbsolutePath(), new OcrRecognizer.OcrCallback() {
                @Override
                public void onResult(String word) {
                    onBankCardRecognized(word);
                }
            });
        }

    }

    /**
     * The parameter shadows the cardNumber field, so this method stores nothing recognized in the
     * field.
     */
    private void onBankCardRecognized(String cardNumber) {
        // Recognition results are not processed further here.
    }

    /**
     * Receives clicks from the three views the ViewBinder wires with debouncing listeners, and
     * branches on the view ID.
     */
    @OnClick({R.id.btn_card_bind, R.id.text_card_bind_captcha, R.id.scan_card})
    public void onClick(View view) {
        switch (view.getId()) {
            // Each press fetches a fresh key: the key request runs on IO and its reply on the main
            // thread, and errors are reported and then swallowed, as in bindBankCard.
            case R.id.btn_card_bind:
                //绑卡操作
                addSubscription(queryService.getKey(UserSession.getToken(), "AES128-1")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError((Throwable it) -> {
                            showNetworkError(it);
                        })
                        .onErrorResumeNext(Observable.empty())
                        .doOnNext(new Action1<ApiKeyResult>() {
                            @Override
                            public void call(ApiKeyResult res) {
                                // On result 0 the key is stored, the number is stripped and
                                // encrypted, and only then is bindBankCard called; a non-zero
                                // result shows the server's description.
                                if (res.getResult() == 0) {
                                    encryptKey = res.getKey();
                                    // Trims and removes every space, e.g. "1234 5678 9012" becomes
                                    // "123456789012"; other separators are kept.
                                    cardNumber = edit_card_bind_no_bank.getText().toString().trim().replace(" ", "");
                                    try {
                                        // The AES key is CryptoUtil.md5Middle16 of the fetched
                                        // key, not the key itself. If encryption throws, the trace
                                        // is printed and no bind request is sent.
                                        encryptedCardNo = CryptoUtil.aesEncrypt(cardNumber, CryptoUtil.md5Middle16(encryptKey));
                                        bindBankCard();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {

                                    Toast.makeText(BindRightsBankBindActivity.this, "" + res.getDescription(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                        .subscribe());


                break;
            // The picker's reply arrives in onActivityResult under request code 10.
            case R.id.text_card_bind_captcha:
                //银行卡
                startActivityForResult(new Intent(BindRightsBankBindActivity.this, BindCardBankChoseActivity.class), 10);

                break;
            case R.id.scan_card:
                // The camera step needs explicit consent: confirming asks for permissions, while
                // cancelling does nothing.
                ConfirmDialog confirmDialog = new ConfirmDialog(BindRightsBankBindActivity.this,
                        R.style.ConfirmDialog, "", "使用相机，拍摄银行卡，自动识别银行卡号，请确定") {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        requestCameraPermission();
                    }
                };

                confirmDialog.show();

                break;
        }
    }

    // 请求权限
    private void requestCameraPermission() {
        // Camera and storage permissions are requested in one batch, since the photo is written to
        // and read back from a file.
        String[] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        requestPermissions(this, this, permissions, "");
    }

    /**
     * Fetches the bank list behind a blocking progress so the bank named by bankCode can be
     * preselected. Errors only dismiss the progress and are swallowed, with no network toast.
     */
    private void loadBankList() {
        showBlockingProgress("");
        addSubscription(queryService.searchBankList(UserSession.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> dismissBlockingProgress())
                .onErrorResumeNext(Observable.empty())
                .doOnNext(new Action1<BankListResponse>() {
                    @Override
                    public void call(BankListResponse bankListResponse) {
                        dismissBlockingProgress();
                        String bankName = "";

                        // The first entry whose code equals bankCode sets the label, makes it
                        // unclickable so the picker cannot replace it, and sets selectedBankCode.
                        // With no match, or with bankCode null, nothing changes.
                        for (int i = 0; i < bankListResponse.getData().size(); i++) {
                            String bank = bankListResponse.getData().get(i).getBankCode();
                            if (bank.equals(bankCode)) {
                                bankName = bankListResponse.getData().get(i).getBankName();
                                text_card_bind_captcha.setText(bankName);
                                text_card_bind_captcha.setClickable(false);
                                selectedBankCode = bank;
                                break;
                            }
                        }

                    }
                })
                .subscribe());
    }


    @Override
    protected void onDestroy() {
        // Releases the OCR SDK instance and ignores any exception it throws, so the rest of the
        // teardown still runs.
        try {
            if (OCR.getInstance() != null) {
                OCR.getInstance().release();
            }
        } catch (Exception e) {

        }
        TrvokcipApp.trackActivity(this);
        super.onDestroy();
    }

    /**
     * Platform permission callback. Only the first grant result is checked, so OCR starts when the
     * first requested permission was granted, whatever the rest say.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initOcr();
        } else {
            Toast.makeText(getApplicationContext(), "需要开启手机权限", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * runOnUiThread lets this be called from any thread; it relies on alertBuilder having been
     * built in requestPermissions.
     */
    private void showAlertDialog(final String title, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertBuilder
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton("", null)
                        .show();
            }
        });
    }

    /**
     * Wraps the error in a one-item stream filtered to IOException, so only I/O failures show the
     * network toast on the main thread; other errors are dropped silently.
     */
    private void showNetworkError(Throwable it) {
        Observable.just(it)
                .filter(v -> v instanceof IOException)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    Toast.makeText(App.getAppContext(), "当前网络不可用，请检查网络设置" + 10, Toast.LENGTH_SHORT).show();
                });
    }

    /**
     * Requests the given permissions through AndPermission. When all are granted, it creates the
     * alert builder, shows a progress and starts initOcr. When any denied permission is marked as
     * always denied, a confirm dialog offers the system settings screen; a plain denial does
     * nothing.
     */
    public void requestPermissions(final Context context, Activity activity, String[] permission, String rationale) {
        AndPermission.with(context).permission(permission)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> grantPermissions) {
                        // The builder is created before initOcr so that its error path can show an
                        // alert.
                        alertBuilder = new AlertDialog.Builder(BindRightsBankBindActivity.this);
                        showBlockingProgress("");
                        initOcr();
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> deniedPermissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(context, deniedPermissions)) {
                            // The SettingService opens or skips the app's permission settings
                            // according to which dialog button is pressed.
                            final SettingService request = AndPermission.permissionSetting(context);

                            ConfirmDialog confirm = new ConfirmDialog(context, R.style.ConfirmDialog, "", "使用相机，拍摄银行卡，自动识别银行卡号，请确定") {
                                @Override
                                public void onCancel() {
                                    request.cancel();
                                }

                                @Override
                                public void onConfirm() {
                                    request.execute();
                                }
                            };

                            confirm.show();
                        }
                    }
                }).start();
    }

}
