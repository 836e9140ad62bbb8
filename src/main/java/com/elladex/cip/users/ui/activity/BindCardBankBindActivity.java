/*
 * Binds a bank card. The user types the card number or reads it from a camera photo, and picks the
 * bank on a separate screen; the bind button stays disabled until both are filled. Tapping bind
 * fetches an AES key, encrypts the card number with its spaces removed, and sends the ciphertext
 * and the bank code for verification. The reply leads either to the card web view or to the next
 * info screen, which receives the key, a token and the plain number. Scanning runs from a confirm
 * dialog to a permission request, an OCR token and a camera activity, then back through
 * onActivityResult.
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
import com.elladex.cip.users.api.CipApi;
import com.elladex.cip.users.model.ApiKeyResult;
import com.elladex.cip.users.model.BankCardBinding;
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
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * The fields bound below must keep the names and types that the generated ViewBinder assigns.
 */
public class BindCardBankBindActivity extends TrvokcipBaseActivity {

    @Bind(R.id.scan_card)
    ImageView scan_card;

    @Bind(R.id.edit_card_bind_no_bank)
    BankIDFormatEditText edit_card_bind_no_bank;

    @Bind(R.id.text_card_bind_captcha)
    TextView text_card_bind_captcha;

    @Bind(R.id.btn_card_bind)
    Button btn_card_bind;

    /**
     * Created only in the permission-granted callback, and showAlertDialog depends on it, so that
     * callback must run before an OCR start failure is shown.
     */
    private AlertDialog.Builder dialogBuilder;
    /**
     * Becomes true only when OCR token initialization succeeds, and nothing here sets it back to
     * false.
     */
    private boolean ocrReady = false;
    private CipApi apiService;
    /**
     * aesKey, cardNo and encryptedCardNo are filled in that order by the bind tap; bindCard and
     * the move to the next screen read them afterwards.
     */
    private String aesKey;
    private String cardNo;
    private String encryptedCardNo;
    /**
     * The second element of the chooser's bankinfo array; null until the chooser has returned.
     */
    private String bankCode;
    private String bindToken;
    /**
     * Set by requestPermissions and read when a settings dialog builds its text.
     */
    private String permissionName;

    public BindCardBankBindActivity() {
        // rationale dialog leading to the permission settings; it is created but never registered
        new Rationale() {
            @Override
            public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
                // The permission name is read when the dialog is shown, so the text follows the
                // latest requestPermissions call.
                new ConfirmDialog(context, R.style.MyDialog, "设置权限",
                        "该功能需要设置" + BindCardBankBindActivity.this.permissionName + "权限才可正常使用,点击确定去设置") {
                    @Override
                    public void onCancelClicked() {
                        executor.cancel();
                    }

                    @Override
                    public void onConfirmClicked() {
                        executor.execute();
                    }
                }.show();
            }
        };
    }

    /**
     * Shows a failure toast when OCR is not ready and returns the flag, so the caller can branch
     * on it.
     */
    private boolean checkOcrReady() {
        if (!ocrReady) {
            Toast.makeText(getApplicationContext(), "启动失败", Toast.LENGTH_LONG).show();
        }
        return ocrReady;
    }

    private void initCardNoWatcher() {
        // The button is checked again after every edit, including setText from a scan, so it
        // enables as soon as a bank has also been chosen.
        edit_card_bind_no_bank.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isInputComplete()) {

                    btn_card_bind.setEnabled(true);
                } else {
                    btn_card_bind.setEnabled(false);

                }
            }
        });
    }

    /**
     * OCR needs an access token before it can recognize anything. On success the camera opens with
     * request code 111 and the image path that onActivityResult later reads back.
     */
    private void initOcr() {
        showDialog("启动中");

        OCR.getInstance().initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                // 调用成功,返回AccessToken对象
                accessToken.getAccessToken();
                // Must be set before the check below; otherwise the check would show a failure
                // toast and skip the camera.
                ocrReady = true;
                hideAnyKeyboard();
                if (checkOcrReady()) {
                    Intent intent = new Intent(BindCardBankBindActivity.this, CameraActivity.class);
                    // OcrImageFiles gives the same path when the result arrives, so recognition
                    // reads the file the camera wrote.
                    intent.putExtra("outputFilePath",
                            OcrImageFiles.getImageFile(BindCardBankBindActivity.this.getApplication()).getAbsolutePath());
                    intent.putExtra("contentType", "bankCard");
                    // Request code 111 selects the general bank card recognition branch in
                    // onActivityResult.
                    startActivityForResult(intent, 111);
                }
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                // showAlertDialog posts to the UI thread, so it works on whichever thread delivers
                // this callback.
                hideAnyKeyboard();
                showAlertDialog("启动功能失败", "启动功能失败,请再次尝试,或手动输入卡号");// 调用失败,返回OCRError对象
            }
        }, getApplicationContext());
    }

    @OnClick({R.id.btn_card_bind, R.id.text_card_bind_captcha, R.id.scan_card})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_card_bind_captcha:
                // Request code 10 pairs with the chooser returning result code 10 and a bankinfo
                // array.
                startActivityForResult(new Intent(this, BindCardBankChoseActivity.class), 10);
                break;
            case R.id.scan_card:

                // The camera permission is requested only after the user confirms; cancelling does
                // nothing.
                new ConfirmDialog(BindCardBankBindActivity.this, R.style.MyDialog, "设置权限", "使用相机，拍摄银行卡，自动识别银行卡号，请确定") {
                    @Override
                    public void onCancelClicked() {

                    }

                    @Override
                    public void onConfirmClicked() {
                        requestCameraPermission();
                    }
                }.show();

                break;
            // Binding takes two chained calls: getKey with the AES128-1 name, then bindCard from
            // inside its callback, so the encryption always uses the key just fetched.
            case R.id.btn_card_bind:
                //首先获取aes key
                Subscription subscription = apiService.getKey(UserSession.getToken(), "AES128-1")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(error -> {
                            // Errors are reported here and then swallowed by onErrorResumeNext, so
                            // the plain subscribe() never gets an onError it has no handler for.
                            handleNetworkError(error);
                        })
                        .onErrorResumeNext(Observable.empty())
                        .doOnNext(new Action1<ApiKeyResult>() {
                            @Override
                            public void call(ApiKeyResult apiKeyResult) {
                                // Result 0 means the key can be used; any other value shows the
                                // server's description instead.
                                if (apiKeyResult.getResult() == 0) {
                                    aesKey = apiKeyResult.getKey();
                                    // Strips the formatting spaces, so " 6222 0212 3456 7890 " is
                                    // trimmed and becomes "6222021234567890".
                                    cardNo = edit_card_bind_no_bank.getText().toString().trim().replace(" ", "");
                                    try {
                                        // The cipher key is md5Middle16 of the fetched key. If
                                        // encryption throws, the exception is only printed and
                                        // bindCard is not reached, so nothing is sent.
                                        encryptedCardNo = CryptoUtil.aesEncrypt(cardNo, CryptoUtil.md5Middle16(aesKey));
                                        bindCard();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Toast.makeText(BindCardBankBindActivity.this, "" + apiKeyResult.getDescription(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).subscribe();
                addSubscription(subscription);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 10. Element 0 of the array is the bank text shown in the field;
        // element 1 is the code sent with the bind request.
        if (requestCode == 10 && resultCode == 10) {
            String[] strings = (String[]) data.getExtras().get("bankinfo");
            text_card_bind_captcha.setText(strings[0]);
            bankCode = strings[1];

            // Checked again here because setting this text view does not pass through the card
            // number watcher.
            if (isInputComplete()) {
                btn_card_bind.setEnabled(true);
            } else {
                btn_card_bind.setEnabled(false);
            }
        }


        // Codes 105 to 110 and 120 to 124 each pass the shared image file to their own
        // OcrRecognizer method and only log the masked result; none of them fills the card field.
        if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            String contentFilePath = OcrImageFiles.getImageFile(getApplicationContext()).getAbsolutePath();
            OcrRecognizer.recognizeForRequest105(contentFilePath, new OcrRecognizer.OcrCallback() {
                @Override
                public void onResult(String result) {
                    logCardNo(result);
                }
            });
        }

        if (requestCode == 108 && resultCode == Activity.RESULT_OK) {
            String contentFilePath = OcrImageFiles.getImageFile(getApplicationContext()).getAbsolutePath();
            OcrRecognizer.recognizeForRequest108(contentFilePath, new OcrRecognizer.OcrCallback() {
                @Override
                public void onResult(String result) {
                    logCardNo(result);
                }
            });
        }

        if (requestCode == 106 && resultCode == Activity.RESULT_OK) {
            String contentFilePath = OcrImageFiles.getImageFile(getApplicationContext()).getAbsolutePath();
            OcrRecognizer.recognizeForRequest106(contentFilePath, new OcrRecognizer.OcrCallback() {
                @Override
                public void onResult(String result) {
                    logCardNo(result);
                }
            });
        }

        if (requestCode == 107 && resultCode == Activity.RESULT_OK) {
            String contentFilePath = OcrImageFiles.getImageFile(getApplicationContext()).getAbsolutePath();
            OcrRecognizer.recognizeForRequest107(contentFilePath, new OcrRecognizer.OcrCallback() {
                @Override
                public void onResult(String result) {
                    logCardNo(result);
                }
            });
        }

        if (requestCode == 109 && resultCode == Activity.RESULT_OK) {
            String contentFilePath = OcrImageFiles.getImageFile(getApplicationContext()).getAbsolutePath();
            OcrRecognizer.recognizeForRequest109(contentFilePath, new OcrRecognizer.OcrCallback() {
                @Override
                public void onResult(String result) {
                    logCardNo(result);
                }
            });
        }

        if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            String contentFilePath = OcrImageFiles.getImageFile(getApplicationContext()).getAbsolutePath();
            OcrRecognizer.recognizeForRequest110(contentFilePath, new OcrRecognizer.OcrCallback() {
                @Override
                public void onResult(String result) {
                    logCardNo(result);
                }
            });
        }

        // Code 111 is the one that initOcr's camera launch uses, and this branch calls the OCR SDK
        // directly.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            String filePath = OcrImageFiles.getImageFile(getApplicationContext()).getAbsolutePath();
            // 通用取卡号
            BankCardParams param = new BankCardParams();
            param.setImageFile(new File(filePath));
            OCR.getInstance().recognizeBankCard(param, new OnResultListener<BankCardResult>() {
                @Override
                public void onResult(BankCardResult result) {
                    logCardNo(result.getBankCardNumber());
                    // Writing the number fires afterTextChanged, which updates the bind button.
                    edit_card_bind_no_bank.setText(result.getBankCardNumber());
                }

                @Override
                public void onError(OCRError error) {
                    // On failure the field keeps its text, so the number can still be typed.
                    ToastUtil2.show("银行卡识别失败");
                }
            });
        }

        if (requestCode == 120 && resultCode == Activity.RESULT_OK) {
            String contentFilePath = OcrImageFiles.getImageFile(getApplicationContext()).getAbsolutePath();
            OcrRecognizer.recognizeForRequest120(contentFilePath, new OcrRecognizer.OcrCallback() {
                @Override
                public void onResult(String result) {
                    logCardNo(result );
                }
            });
        }

        if (requestCode == 121 && resultCode == Activity.RESULT_OK) {
            String contentFilePath = OcrImageFiles.getImageFile(getApplicationContext()).getAbsolutePath();
            OcrRecognizer.recognizeForRequest121(contentFilePath, new OcrRecognizer.OcrCallback() {
                @Override
                public void onResult(String result) {
                    logCardNo(result  );
                }
            });
        }

        if (requestCode == 122 && resultCode == Activity.RESULT_OK) {
            String contentFilePath = OcrImageFiles.getImageFile(getApplicationContext()).getAbsolutePath();
            OcrRecognizer.recognizeForRequest122(contentFilePath, new OcrRecognizer.OcrCallback() {
                @Override
                public void onResult(String result) {
                    logCardNo(result  );
                }
            });
        }

        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            String contentFilePath = OcrImageFiles.getImageFile(getApplicationContext()).getAbsolutePath();
            OcrRecognizer.recognizeForRequest123(contentFilePath, new OcrRecognizer.OcrCallback() {
                @Override
                public void onResult(String result) {
                    logCardNo(result  );
                }
            });
        }

        if (requestCode == 124 && resultCode == Activity.RESULT_OK) {
            String contentFilePath = OcrImageFiles.getImageFile(getApplicationContext()).getAbsolutePath();
            OcrRecognizer.recognizeForRequest124(contentFilePath, new OcrRecognizer.OcrCallback() {
                @Override
                public void onResult(String result) {
                    logCardNo(result  );
                }
            });
        }
    }

    /**
     * Sends the encrypted number and the chosen bank code. It needs encryptedCardNo from the bind
     * tap and uses the same report-then-swallow error handling as the key call.
     */
    private void bindCard() {
        Subscription subscription = apiService
                .verifyBankCard(UserSession.getToken(), encryptedCardNo, bankCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(error -> { handleNetworkError(error);
                }).onErrorResumeNext(Observable.empty())
                .doOnNext(new Action1<BankCardBinding>() {
                    @Override
                    public void call(BankCardBinding binding) {
                        // Result 0 is success. A membership id of "1" calls
                        // TrvokcipApp.finishAllActivities and opens the card web view at the
                        // h5_mybankcard string followed by the session token.
                        if (binding.getResult() == 0) {

                            if (binding.getMembershipId().equals("1")) {

                                Log.d("11111111", "BindCardBankBindActivity");

                                TrvokcipApp.finishAllActivities();
                                ActivityNavigator.startMyBankCardWebView(BindCardBankBindActivity.this,
                                        getString(R.string.h5_mybankcard) + UserSession.getToken());

                            } else {


                                // Any other membership continues to the info screen, which gets
                                // the AES key, the returned card id and the plain card number.
                                bindToken = binding.getBankCardId();
                                ActivityNavigator.startBindCardBindInfo(BindCardBankBindActivity.this, aesKey, bindToken, cardNo);


                            }
                        } else {
                            // A non-zero result shows the server's description and stays on this
                            // screen.
                            Toast.makeText(BindCardBankBindActivity.this, binding.getDescription(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }).subscribe();
        addSubscription(subscription);
    }

    /**
     * True only when the trimmed card number and the trimmed bank text are both non-empty;
     * whitespace alone counts as empty.
     */
    private boolean isInputComplete() {
        String cardNo = edit_card_bind_no_bank.getText().toString().trim();
        String captcha = text_card_bind_captcha.getText().toString().trim();
        if (!TextUtils.isEmpty(cardNo) && !TextUtils.isEmpty(captcha)) {
            return true;
        } else {
            return false;
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_card_bank_bind);
        // Binding must come before any use of the view fields, such as disabling the button just
        // below.
        ButterKnife.bind(this);

        TrvokcipApp.addActivity(this);
        // This client is created once and serves both the key call and the bind call.
        apiService = ApiServiceFactory.createMobileApi();
        // Starts disabled; only the watcher and the chooser result can enable it.
        btn_card_bind.setEnabled(false);
        //初始验证
        initCardNoWatcher();

    }

    @Override
    protected void onDestroy() {
        // 释放内存资源
        try {
            // Releasing OCR is best effort: any exception is ignored so the teardown goes on.
            if (OCR.getInstance() != null) {
                OCR.getInstance().release();
            }
        } catch (Exception ignored) {

        }
        TrvokcipApp.trackActivity(this);
        super.onDestroy();
    }

    private void requestCameraPermission() {

        // All four permissions go through requestPermissions, with the name that is used in the
        // settings dialog text.
        requestPermissions(this, BindCardBankBindActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE}, "相机");
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry is examined; an empty array, as from a cancelled request, counts as
        // refused.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initOcr();
        } else {
            Toast.makeText(getApplicationContext(), "需要开启手机权限", Toast.LENGTH_LONG).show();

        }
    }

    private void showAlertDialog(String title, String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The positive button has no listener, so it only closes the dialog.
                dialogBuilder.setTitle(title)
                        .setMessage(message)
                        .setPositiveButton("确定", null)
                        .show();
            }
        });
    }

    private void handleNetworkError(Throwable error) {
        // Only an IOException shows a toast, on the main thread; any other error is dropped
        // without a message.
        Observable.just(error)
                .filter(throwable -> throwable instanceof IOException)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(throwable -> {
                    Toast.makeText(App.getAppContext(), "当前网络不可用，请检查网络设置10", Toast.LENGTH_SHORT).show();
                });
    }

    /**
     * If the permissions are granted, this creates the dialog builder and starts OCR. If they are
     * denied, it offers the settings screen only when a permission is permanently refused;
     * otherwise nothing is shown.
     */
    public void requestPermissions(Context context, Activity activity, String[] permissions, String permissionName) {
        this.permissionName = permissionName;
        AndPermission.with(context).permission(permissions).onGranted(new Action() {
            @Override
            public void onAction(List<String> grantedPermissions) {
                // 权限申请成功回调。
                dialogBuilder = new AlertDialog.Builder(BindCardBankBindActivity.this);
                showDialog("启动中");
                initOcr();
            }
        }).onDenied(new Action() {
            @Override
            public void onAction(List<String> deniedPermissions) {
                // 权限申请失败回调。
                if (AndPermission.hasAlwaysDeniedPermission(context, deniedPermissions)) {

                    // execute on settingRequest opens the permission settings; cancel drops the
                    // request.
                    final SettingService settingRequest = AndPermission.permissionSetting(context);
                    ConfirmDialog confirmDialog = new ConfirmDialog(context, R.style.MyDialog, "设置权限", "该功能需要设置" + permissionName + "权限才可正常使用,点击确定去设置") {
                        @Override
                        public void onCancelClicked() {
                            settingRequest.cancel();
                        }

                        @Override
                        public void onConfirmClicked() {
                            settingRequest.execute();
                        }
                    };
                    confirmDialog.show();
                }
            }

        }).start();
    }

    /**
     * "6222021234567890" is logged as "****7890", while null, "" or "123" are logged as "****".
     */
    private void logCardNo(String result) {
        // only the last four characters reach the log
        String masked = result == null || result.length() <= 4
                ? "****" : "****" + result.substring(result.length() - 4);
        Log.d("BindCardBaivit卡号：", masked);

    }
}
