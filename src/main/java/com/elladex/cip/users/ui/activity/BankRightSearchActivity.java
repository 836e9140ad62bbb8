/*
 * Lets the user look up card rights for a bank card. The bank comes from intent extras or from a
 * picker screen. The card number is typed in, or read by OCR from a camera photo. The submit
 * button stays disabled until both are filled. On submit the code fetches an AES key, encrypts the
 * card number with it, and queries the instruction detail. On success it opens the details screen.
 * Scanning runs in this order: a confirm dialog, then a permission request, then OCR token setup,
 * then the camera activity.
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
import com.elladex.cip.users.R;
import com.elladex.cip.users.TrvokcipApp;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.BankCardApi;
import com.elladex.cip.users.api.CipApi;
import com.elladex.cip.users.model.ApiKeyResult;
import com.elladex.cip.users.model.BankCardResult2;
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

/**
 * Keeps the chosen bankCode and the encrypted card number between the key request and the rights
 * query. Every network call is registered through the base class's addSubscription.
 */
public class BankRightSearchActivity extends TrvokcipBaseActivity {
    @Bind(R.id.scan_card)
    ImageView scan_card;
    @Bind(R.id.edit_card_bind_no_bank)
    BankIDFormatEditText edit_card_bind_no_bank;
    @Bind(R.id.text_card_bind_captcha)
    TextView text_card_bind_captcha;
    @Bind(R.id.btn_card_bind)
    Button btn_card_bind;
    /**
     * Bank code from the EXTRA_BANK_CODE extra. It stays empty when that extra is absent, and then
     * readIntentExtras skips the bank-list request.
     */
    private String initialBankCode = "";
    /**
     * Code sent with the rights query. It is set from the extra, then from a bank-list match, or
     * from the picker result.
     */
    private String bankCode;
    /**
     * Name from the BankName extra, shown in the bank label at start.
     */
    private String bankName = "";
    /**
     * Card text with its spaces removed, set on each submit just before encryption.
     */
    private String cardNumber;
    /**
     * 用于在上传卡号的时候加密用的的key
     */
    private String encryptKey;
    /**
     * 加密后的卡号
     */
    private String encryptedCardNumber;
    /**
     * Mobile API, used for the bank list and for the encryption key.
     */
    private CipApi bankInfoService;
    /**
     * Order API, used only for the card-rights query.
     */
    private BankCardApi cardRightService;

    /**
     * Created only in the granted action of requestPermissions. showErrorDialog calls methods on
     * it.
     */
    private AlertDialog.Builder alertBuilder;
    /**
     * Calls execute on the pending permission request when the positive button is pressed, and
     * cancel when the negative one is pressed.
     */
    private Rationale permissionRationale = new Rationale() {

        @Override
        public void showRationale(final Context context, List<String> permissions, final RequestExecutor request) {
            new ConfirmDialog(context, R.style.PopupDialogTheme, "设置权限", "使用相机，拍摄银行卡，自动识别银行卡号，请确定") {
                @Override
                public void onNegativeClick() {
                    request.cancel();
                }

                @Override
                public void onPositiveClick() {
                    request.execute();
                }
            }.show();
        }
    };

    /**
     * Fetches the bank list. It finds the first item whose code equals initialBankCode, shows that
     * item's name in the bank label and copies its code into bankCode. When no item matches, the
     * label and bankCode keep what readIntentExtras set. On an error the progress is dismissed and
     * the error is swallowed by onErrorResumeNext, with no message shown.
     */
    private void loadBankName() {
        showBlockingProgress("");
        addSubscription(bankInfoService.searchBankList(UserSession.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> dismissBlockingProgress())
                .onErrorResumeNext(Observable.empty())
                .doOnNext(new Action1<BankListResponse>() {
                    @Override
                    public void call(BankListResponse response) {
                        dismissBlockingProgress();
                        // The size is read once. The break stops at the first match, so a later
                        // item with the same code is ignored.
                        int j = response.getData().size();
                        for (int i = 0; i < j; i++) {
                            String bankCode = ((BankListResponse.BankItem) response.getData().get(i)).getBankCode();
                            if (bankCode.equals(initialBankCode)) {
                                String bankName = ((BankListResponse.BankItem) response.getData().get(i)).getBankName();
                                text_card_bind_captcha.setText(bankName);
                                BankRightSearchActivity.this.bankCode = bankCode;
                                break;
                            }
                        }
                    }
                }).subscribe());

    }

    /**
     * Set to true when the OCR access token arrives. It is never set back to false.
     */
    private boolean ocrReady = false;

    /**
     * Returns the flag, and as a side effect shows a long failure toast when the flag is false.
     */
    private boolean isOcrReady() {
        if (!ocrReady) {
            Toast.makeText(getApplicationContext(), "启动失败", Toast.LENGTH_LONG).show();
        }
        return ocrReady;
    }

    private void onCardNumberRecognized(String cardNumber) {
    }

    //设置文本框输入状态监听器
    private void addCardNumberWatcher() {
        // Checks the form again after every edit, so clearing the card field disables the submit
        // button again.
        edit_card_bind_no_bank.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (isFormComplete()) {
                    btn_card_bind.setEnabled(true);
                } else {
                    btn_card_bind.setEnabled(false);
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });
    }

    /**
     * Requests an OCR access token asynchronously. On success it marks OCR as ready and opens the
     * camera activity with request code 111, passing the path where the photo should be saved and
     * marking the content as a bank card. onActivityResult reads the photo back from
     * OcrImageFiles.getSaveFile, so both sides must use that same path. On failure it shows an
     * error dialog that suggests typing the number by hand.
     */
    private void initOcr() {
        showBlockingProgress("启动中");
        OCR.getInstance().initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                accessToken.getAccessToken();
                ocrReady = true;
                dismissBlockingProgress();
                // ocrReady was set just above, so this check passes here.
                if (isOcrReady()) {
                    Intent intent = new Intent(BankRightSearchActivity.this, CameraActivity.class);
                    intent.putExtra("outputFilePath",
                            OcrImageFiles.getSaveFile(getApplication()).getAbsolutePath());
                    intent.putExtra("contentType",
                            "bankCard");
                    startActivityForResult(intent, 111);
                }
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                dismissBlockingProgress();
                showErrorDialog("启动功能失败", "启动功能失败,请再次尝试,或手动输入卡号");
            }
        }, getApplicationContext());
    }

    /**
     * Reads the preset bank code and name from the launching intent, shows the name in the bank
     * label and copies the code into bankCode. It then asks the server for the bank list so the
     * label can be replaced with the listed name. It writes to the bank label, so it must run
     * after ButterKnife.bind.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent.getExtras() != null && intent.getExtras().containsKey("EXTRA_BANK_CODE")) {
            initialBankCode = intent.getStringExtra("EXTRA_BANK_CODE");
        }
        if (intent.getExtras() != null && intent.getExtras().containsKey("EXTRA_BANK_CARD_TYPE_CODE")) {
            intent.getStringExtra("EXTRA_BANK_CARD_TYPE_CODE");
        }
        if (intent.getExtras() != null && intent.getExtras().containsKey("BankName")) {
            bankName = intent.getStringExtra("BankName");
        }

        if (!initialBankCode.equals(null)) {
            text_card_bind_captcha.setText(bankName);
            bankCode = initialBankCode;
        }
        // Example: when EXTRA_BANK_CODE is absent the code stays "" and no request is made. With
        // any non-empty code, such as "ABC", loadBankName runs.
        if (initialBankCode == null || !initialBankCode.equals("")) {
            loadBankName();
        }
    }

    //检查表单数据填写完整
    private boolean isFormComplete() {
        // True only when both the trimmed card text and the bank label text are non-empty. The
        // label text decides the bank part, not bankCode.
        String cardNumber = edit_card_bind_no_bank.getText().toString().trim();

        String bankName = text_card_bind_captcha.getText().toString().trim();
        return !TextUtils.isEmpty(cardNumber) && !TextUtils.isEmpty(bankName);

    }

    /**
     * Asks through requestPermissions below for camera, storage and internet permissions, naming
     * the group for the camera. Granting them starts OCR setup.
     */
    private void requestCameraPermission() {
        requestPermissions(this, this, new String[]
                        {
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.INTERNET,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        }
                , "相机");
    }


    /**
     * Sends the encrypted card number and bankCode. A result of "0" opens the details screen with
     * the bank code, the card type and the instruction detail id, then closes this screen. Any
     * other result shows the server's description in a toast. Network errors go to
     * showNetworkError and are then swallowed. encryptedCardNumber must be set before this runs,
     * and onClick sets it just before the call.
     */
    private void queryBankRight() {
        addSubscription(cardRightService.searchInstructionDetail(UserSession.getToken(), encryptedCardNumber, bankCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> showNetworkError(e))
                .onErrorResumeNext(Observable.empty())
                .doOnNext(new Action1<BankCardResult2>() {
                    @Override
                    public void call(BankCardResult2 bankCardResult2) {
                        if (bankCardResult2.result.equals("0")) {
                            startActivity(new Intent(BankRightSearchActivity.this, BankRightRightDetailsActivity.class)
                                    .putExtra("BankCode", bankCode)
                                    .putExtra("bankType", bankCardResult2.CardType)
                                    .putExtra("instructionDetailId", bankCardResult2.InstructionDetailID)
                            );
                            finish();
                        } else {
                            Toast.makeText(BankRightSearchActivity.this, bankCardResult2.description, Toast.LENGTH_SHORT).show();
                        }
                    }
                }).subscribe());

    }

    /**
     * Branches on the request code. Code 10 with result 10 is the bank picker, and 111 is the
     * bank-card camera started by initOcr. The other codes each run their own OcrRecognizer mode
     * on the saved photo and pass the text to onCardNumberRecognized.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == 10) {
            // Expects the picker to return a String array under "bankinfo" with at least two
            // entries. Entry 0 is the name shown in the label and entry 1 becomes bankCode.
            Object obj = data.getExtras().get("bankinfo");
            String[] bankinfo = (String[]) obj;
            text_card_bind_captcha.setText(bankinfo[0]);
            bankCode = bankinfo[1];
            // The text watcher only watches the card field, so a change of bank must check the
            // form again here.
            if (isFormComplete()) {
                btn_card_bind.setEnabled(true);
            } else {
                btn_card_bind.setEnabled(false);
            }
        }

        // Codes 105 to 110 and 120 to 124 all follow one pattern: on RESULT_OK, recognize the
        // saved photo with a call specific to that code and pass the text to
        // onCardNumberRecognized.
        if (requestCode == 105) {
            if (resultCode == Activity.RESULT_OK) {
                String filePath = OcrImageFiles.getSaveFile(getApplicationContext()).getAbsolutePath();
                OcrRecognizer.recognizeGeneral(filePath, new OcrRecognizer.OcrCallback() {
                    @Override
                    public void onResult(String no) {
                        onCardNumberRecognized(no);
                    }
                });
            }
        }
        if (requestCode == 108) {
            if (resultCode == Activity.RESULT_OK) {
                String filePath = OcrImageFiles.getSaveFile(getApplicationContext()).getAbsolutePath();
                OcrRecognizer.recognizeAccurate(filePath, new OcrRecognizer.OcrCallback() {
                    @Override
                    public void onResult(String no) {
                        onCardNumberRecognized(no);
                    }
                });
            }
        }
        if (requestCode == 106) {
            if (resultCode == Activity.RESULT_OK) {
                String filePath = OcrImageFiles.getSaveFile(getApplicationContext()).getAbsolutePath();
                OcrRecognizer.recognizeGeneralBasic(filePath, new OcrRecognizer.OcrCallback() {
                    @Override
                    public void onResult(String no) {
                        onCardNumberRecognized(no);
                    }
                });
            }
        }
        if (requestCode == 107) {
            if (resultCode == Activity.RESULT_OK) {
                String filePath = OcrImageFiles.getSaveFile(getApplicationContext()).getAbsolutePath();
                OcrRecognizer.recognizeAccurateBasic(filePath, new OcrRecognizer.OcrCallback() {
                    @Override
                    public void onResult(String no) {
                        onCardNumberRecognized(no);
                    }
                });
            }
        }
        if (requestCode == 109) {
            if (resultCode == Activity.RESULT_OK) {
                String filePath = OcrImageFiles.getSaveFile(getApplicationContext()).getAbsolutePath();
                OcrRecognizer.recognizeGeneralEnhanced(filePath, new OcrRecognizer.OcrCallback() {
                    @Override
                    public void onResult(String no) {
                        onCardNumberRecognized(no);
                    }
                });
            }
        }
        if (requestCode == 110) {
            if (resultCode == Activity.RESULT_OK) {
                String filePath = OcrImageFiles.getSaveFile(getApplicationContext()).getAbsolutePath();
                OcrRecognizer.recognizeWebImage(filePath, new OcrRecognizer.OcrCallback() {
                    @Override
                    public void onResult(String no) {
                        onCardNumberRecognized(no);
                    }
                });
            }
        }


        // 拍照界面相关
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            // Reads the photo from the same path that initOcr gave the camera activity.
            String filePath = OcrImageFiles.getSaveFile(getApplicationContext()).getAbsolutePath();
            BankCardParams param = new BankCardParams();
            param.setImageFile(new File(filePath));

            OCR.getInstance().recognizeBankCard(param, new OnResultListener<BankCardResult>() {
                @Override
                public void onResult(BankCardResult result) {
                    onCardNumberRecognized(result.getBankCardNumber());
                    // Setting the text fires the card field's watcher, so a recognized number can
                    // enable the submit button when a bank is already shown.
                    edit_card_bind_no_bank.setText(result.getBankCardNumber());
                    edit_card_bind_no_bank.setCursorVisible(false);
                }

                @Override
                public void onError(OCRError error) {
                    // On a failed recognition only a toast is shown, and the card field keeps its
                    // earlier text.
                    ToastUtil2.show("银行卡识别失败");
                }
            });
        }

        if (requestCode == 120) {
            if (resultCode == Activity.RESULT_OK) {
                String filePath = OcrImageFiles.getSaveFile(getApplicationContext()).getAbsolutePath();
                OcrRecognizer.recognizeVehicleLicense(filePath, new OcrRecognizer.OcrCallback() {
                    @Override
                    public void onResult(String no) {
                        onCardNumberRecognized(no);
                    }
                });
            }
        }

        if (requestCode == 121) {
            if (resultCode == Activity.RESULT_OK) {
                String filePath = OcrImageFiles.getSaveFile(getApplicationContext()).getAbsolutePath();
                OcrRecognizer.recognizeDrivingLicense(filePath, new OcrRecognizer.OcrCallback() {
                    @Override
                    public void onResult(String no) {
                        onCardNumberRecognized(no);
                    }
                });
            }
        }

        if (requestCode == 122) {
            if (resultCode == Activity.RESULT_OK) {
                String filePath = OcrImageFiles.getSaveFile(getApplicationContext()).getAbsolutePath();
                OcrRecognizer.recognizeLicensePlate(filePath, new OcrRecognizer.OcrCallback() {
                    @Override
                    public void onResult(String no) {
                        onCardNumberRecognized(no);
                    }
                });
            }
        }

        if (requestCode == 123) {
            if (resultCode == Activity.RESULT_OK) {
                String filePath = OcrImageFiles.getSaveFile(getApplicationContext()).getAbsolutePath();
                OcrRecognizer.recognizeBusinessLicense(filePath, new OcrRecognizer.OcrCallback() {
                    @Override
                    public void onResult(String no) {
                        onCardNumberRecognized(no);
                    }
                });
            }
        }
        if (requestCode == 124) {
            if (resultCode == Activity.RESULT_OK) {
                String filePath = OcrImageFiles.getSaveFile(getApplicationContext()).getAbsolutePath();
                OcrRecognizer.recognizeReceipt(filePath, new OcrRecognizer.OcrCallback() {
                    @Override
                    public void onResult(String no) {
                        onCardNumberRecognized(no);
                    }
                });
            }
        }
    }

    /**
     * One handler for three views. The view binder wires it up with a debouncing listener.
     */
    @OnClick({R.id.btn_card_bind, R.id.text_card_bind_captcha, R.id.scan_card})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.scan_card://扫描银行卡
                // Scanning asks for consent first. Only the positive button goes on to the
                // permission request, and the negative button does nothing.
                new ConfirmDialog(this, R.style.PopupDialogTheme, "设置权限", "使用相机，拍摄银行卡，自动识别银行卡号，请确定") {
                    @Override
                    public void onNegativeClick() {

                    }

                    @Override
                    public void onPositiveClick() {
                        requestCameraPermission();
                    }
                }.show();
                break;
            case R.id.text_card_bind_captcha://点击选择银行
                // Request code 10 matches the picker branch in onActivityResult.
                startActivityForResult(new Intent(this, BindCardBankChoseActivity.class), 10);
                break;
            case R.id.btn_card_bind:
                // Fetches a new key on every press. With result 0 it strips the card text,
                // encrypts it with the middle-16 MD5 form of the key, and then calls
                // queryBankRight. If encryption throws, the exception is only printed and no query
                // is sent. Any other result shows the description in a toast, and a null
                // description shows as the text "null" because of the string concatenation.
                addSubscription(bankInfoService.getKey(UserSession.getToken(), "AES128-1")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(e -> showNetworkError(e))
                        .onErrorResumeNext(Observable.empty())
                        .doOnNext(new Action1<ApiKeyResult>() {
                            @Override
                            public void call(ApiKeyResult apiKeyResult) {
                                if (apiKeyResult.getResult() == 0) {
                                    encryptKey = apiKeyResult.getKey();
                                    // Example: the text " 1234 5678 9012 " becomes "123456789012"
                                    // after trim and the space replacement.
                                    cardNumber = edit_card_bind_no_bank.getText().toString().trim().replace(" ", "");
                                    try {
                                        //加密卡号
                                        encryptedCardNumber = CryptoUtil.aesEncrypt(cardNumber, CryptoUtil.md5Middle16(encryptKey));
                                        queryBankRight();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                } else {
                                    Toast.makeText(BankRightSearchActivity.this, "" + apiKeyResult.getDescription(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).subscribe());
                break;
        }
    }


    /**
     * ButterKnife.bind must come before any view access. Both services must exist before
     * readIntentExtras, which may call loadBankName. The submit button starts disabled until the
     * watcher or the picker result enables it. A non-empty EXTRA_TITLE replaces the screen title.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_right_search);
        ButterKnife.bind(this);
        TrvokcipApp.addActivity(this);
        cardRightService = ApiServiceFactory.createOrderApi();
        bankInfoService = ApiServiceFactory.createMobileApi();
        btn_card_bind.setEnabled(false);

        String title = getIntent().getStringExtra(Intent.EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        readIntentExtras();
        addCardNumberWatcher();
    }

    /**
     * Releases the OCR singleton and ignores any exception from doing so, then passes the activity
     * to TrvokcipApp.trackActivity before the framework teardown.
     */
    @Override
    protected void onDestroy() {
        try {
            if (OCR.getInstance() != null) {
                OCR.getInstance().release();
            }
        } catch (Exception ignore) {

        }
        TrvokcipApp.trackActivity(this);
        super.onDestroy();
    }

    /**
     * Handles framework permission results. When the first result is granted it starts OCR setup,
     * and otherwise a toast asks the user to enable permissions. Only the first entry of
     * grantResults is checked.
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
     * Posts the dialog to the UI thread, so it can be called from any callback. alertBuilder must
     * already exist, and it is created in the granted action of requestPermissions.
     */
    private void showErrorDialog(final String title, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertBuilder.setTitle(title).setMessage(message)
                        .setPositiveButton("确定", null).show();
            }
        });
    }


    /**
     * Wraps the error in a one-item Observable and shows a toast on the main thread only when it
     * is an IOException. Other errors are dropped silently.
     */
    private void showNetworkError(Throwable e) {
        Observable.just(e)
                .filter(ex -> ex instanceof IOException)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ex -> Toast.makeText(App.getAppContext(), "当前网络不可用，请检查网络设置" + 10, Toast.LENGTH_SHORT).show());
    }


    /**
     * Runs an AndPermission request for the given permissions. When they are granted it creates
     * alertBuilder, shows the progress and starts OCR setup. When they are denied and at least one
     * is denied for good, a confirm dialog offers the app settings page: the positive button opens
     * it and the negative button cancels. A denial that is not permanent does nothing.
     */
    public void requestPermissions(final Context context, Activity activity, String[] permissions, String permissionGroupName) {
        AndPermission.with(context).permission(permissions).onGranted(new Action() {
            @Override
            public void onAction(List<String> grantedPermissions) {
                alertBuilder = new AlertDialog.Builder(BankRightSearchActivity.this);
                showBlockingProgress("启动中");
                initOcr();
            }
        }).onDenied(new Action() {
            @Override
            public void onAction(List<String> deniedPermissions) {
                if (AndPermission.hasAlwaysDeniedPermission(context, deniedPermissions)) {
                    final SettingService settingRequest = AndPermission.permissionSetting(context);
                    new ConfirmDialog(context, R.style.PopupDialogTheme, "设置权限", "使用相机，拍摄银行卡，自动识别银行卡号，请确定") {
                        @Override
                        public void onNegativeClick() {
                            settingRequest.cancel();
                        }

                        @Override
                        public void onPositiveClick() {
                            settingRequest.execute();
                        }
                    }.show();

                }

            }


        }).start();
    }

}
