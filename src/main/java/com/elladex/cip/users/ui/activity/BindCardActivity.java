/*
 * Lets the user bind a card by typing its number and a second code, or by scanning the card with
 * the camera. Text-change streams push both fields, with spaces removed, into a ContactForm, which
 * calls back onChanged to enable the bind button. A click posts the session token and both values
 * as JSON and, on success, opens the my-card screen and finishes. Scanning goes from a confirm
 * dialog to a permission request, then OCR token setup, then a camera screen started with request
 * 111. That result is read from a shared save file and recognized as a bank card, while the other
 * request codes send the same file to other recognizers.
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.elladex.cip.users.api.CardApi;
import com.elladex.cip.users.forms.ContactForm;
import com.elladex.cip.users.forms.FormBase;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.widget.BankIDFormatEditText;
import com.elladex.cip.users.ui.widget.ConfirmDialog;
import com.elladex.cip.users.ui.widget.baiduocr.ocr.ui.camera.CameraActivity;
import com.elladex.cip.users.ui.widget.baiduocr.ocrocr.OcrImageFiles;
import com.elladex.cip.users.ui.widget.baiduocr.ocrocr.OcrRecognizer;
import com.elladex.cip.users.util.ToastUtil;
import com.elladex.cip.users.util.UserSession;
import com.elladex.cip.users.util.ToastUtil2;
import com.ralmebex.data.ApiResponse;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.SettingService;
import com.jakewharton.rxbinding.widget.RxTextView;


import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BindCardActivity extends TrvokcipBaseActivity implements FormBase.Listener {
    @Bind(R.id.edit_cardbind_no)
    BankIDFormatEditText mEditCardBindNo;
    @Bind(R.id.edit_cardbind_captcha)
    EditText mEditCardBindCaptcha;
    @Bind(R.id.btn_cardbind)
    Button mBtnCardBind;
    @Bind(R.id.scan_card)
    ImageView mScanCard;
    /**
     * Holds the state behind the two inputs; onCreate creates it with this activity as listener,
     * before the text streams start feeding it.
     */
    private ContactForm presenter3;
    private CardApi cardService;
    /**
     * Built in the permission-granted action just before initOcr, whose error branch shows an
     * alert with it.
     */
    private AlertDialog.Builder dialogBuilder;

    @Override
    public void onChanged() {
        // The button needs only some value in the form to be enabled; the real check is
        // validatePrimary in onClick, so a click can still send nothing.
        mBtnCardBind.setEnabled(presenter3.hasAnyValue());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch below pairs one request code with one recognizer, and all of them read the
        // same saved image; within this class only 111 is started, from initOcr.
        super.onActivityResult(requestCode, resultCode, data);

        // 识别成功回调
        if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            OcrRecognizer.recGeneral(OcrImageFiles.getSaveFile(getApplicationContext()).getAbsolutePath(), new OcrRecognizer.OcrCallback() {
                @Override
                public void onResult(String result) {
                    onCardNumberRecognized(result);
                }
            });
        }

        if (requestCode == 108 && resultCode == Activity.RESULT_OK) {
            OcrRecognizer.recAccurate(OcrImageFiles.getSaveFile(getApplicationContext()).getAbsolutePath(), new OcrRecognizer.OcrCallback() {
                @Override
                public void onResult(String result) {
                    onCardNumberRecognized(result);
                }
            });
        }

        if (requestCode == 106 && resultCode == Activity.RESULT_OK) {
            OcrRecognizer.recGeneralBasic(OcrImageFiles.getSaveFile(getApplicationContext()).getAbsolutePath(), new OcrRecognizer.OcrCallback() {
                @Override
                public void onResult(String result) {
                    onCardNumberRecognized(result);
                }
            });
        }

        if (requestCode == 107 && resultCode == Activity.RESULT_OK) {
            OcrRecognizer.recAccurateBasic(OcrImageFiles.getSaveFile(getApplicationContext()).getAbsolutePath(), new OcrRecognizer.OcrCallback() {
                @Override
                public void onResult(String result) {
                    onCardNumberRecognized(result);
                }
            });
        }

        if (requestCode == 109 && resultCode == Activity.RESULT_OK) {
            OcrRecognizer.recGeneralEnhanced(OcrImageFiles.getSaveFile(getApplicationContext()).getAbsolutePath(), new OcrRecognizer.OcrCallback() {
                @Override
                public void onResult(String result) {
                    onCardNumberRecognized(result);
                }
            });
        }
        if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            OcrRecognizer.recWebimage(OcrImageFiles.getSaveFile(getApplicationContext()).getAbsolutePath(), new OcrRecognizer.OcrCallback() {
                @Override
                public void onResult(String result) {
                    onCardNumberRecognized(result);
                }
            });
        }
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            String path = OcrImageFiles.getSaveFile(getApplicationContext()).getAbsolutePath();
            BankCardParams param = new BankCardParams();
            param.setImageFile(new File(path));
            // Bank-card recognition goes straight to the OCR SDK with the image file instead of
            // going through OcrRecognizer.
            OCR.getInstance().recognizeBankCard(param, new OnResultListener<BankCardResult>() {
                @Override
                public void onResult(BankCardResult result) {
                    onCardNumberRecognized(result.getBankCardNumber());
                    // Setting the text fires the card-number stream from onCreate, so the form's
                    // primary value gets the digits with spaces removed.
                    mEditCardBindNo.setText(result.getBankCardNumber());
                }

                @Override
                public void onError(OCRError error) {
                    // On failure the card field keeps its old text and the number can still be
                    // typed by hand.
                    ToastUtil2.show("银行卡识别失败");
                }
            });
        }
        if (requestCode == 120 && resultCode == Activity.RESULT_OK) {
            OcrRecognizer.recVehicleLicense(OcrImageFiles.getSaveFile(getApplicationContext()).getAbsolutePath(), new OcrRecognizer.OcrCallback() {
                @Override
                public void onResult(String result) {
                    onCardNumberRecognized(result);
                }
            });
        }
        if (requestCode == 121 && resultCode == Activity.RESULT_OK) {
            OcrRecognizer.recDrivingLicense(OcrImageFiles.getSaveFile(getApplicationContext()).getAbsolutePath(), new OcrRecognizer.OcrCallback() {
                @Override
                public void onResult(String result) {
                    onCardNumberRecognized(result);
                }
            });
        }
        if (requestCode == 122 && resultCode == Activity.RESULT_OK) {
            OcrRecognizer.recLicensePlate(OcrImageFiles.getSaveFile(getApplicationContext()).getAbsolutePath(), new OcrRecognizer.OcrCallback() {
                @Override
                public void onResult(String result) {
                    onCardNumberRecognized(result);
                }
            });
        }
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            OcrRecognizer.recBusinessLicense(OcrImageFiles.getSaveFile(getApplicationContext()).getAbsolutePath(), new OcrRecognizer.OcrCallback() {
                @Override
                public void onResult(String result) {
                    onCardNumberRecognized(result);
                }
            });
        }
        if(requestCode==124&&resultCode==Activity.RESULT_OK){
            OcrRecognizer.recReceipt(OcrImageFiles.getSaveFile( getApplicationContext()).getAbsolutePath(), new OcrRecognizer.OcrCallback() {
                @Override
                public void onResult(String result) {
                    onCardNumberRecognized(result);
                }
            });
        }
    }

    /**
     * Shared target of every recognizer callback above; the bank-card branch also writes the
     * number into the field itself.
     */
    private void onCardNumberRecognized(String result) {

    }

    @OnClick(R.id.btn_cardbind)
    public void onClick() {
        // Builds the body from the session token and the form's two values, each trimmed and
        // stripped of inner spaces: a primary value of "6222 0201 1234" is sent as code
        // "622202011234".
        JSONObject json = new JSONObject();
        try {
            json.put("access_token", UserSession.getToken());
            String code = presenter3.primaryValue.toString().trim().replace(" ", "");
            json.put("code", code);
            String serial_number = presenter3.secondaryValue.toString().trim().replace(" ", "");
            json.put("serial_number", serial_number);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json.toString());

        // Only the card-number value is checked here; if it fails, no request is made.
        if (presenter3.validatePrimary()) {
            addSubscription(cardService.bindToken(body)
                    .doOnNext(response -> {
                        if (response.isSuccess()) {
                            Map<String, String> map = new HashMap<String, String>();
                            // The toast template gets the session phone under the user-name key
                            // and the card field's digits under the card-number key.
                            map.put(getString(R.string.user_name), UserSession.getPhone());
                            map.put(getString(R.string.card_no), mEditCardBindNo.getText().toString().replace(" ", ""));
                            ToastUtil.show(R.string.dp_001045, map);

                            Toast.makeText(BindCardActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                            ActivityNavigator.openMyCard(this);
                            TrvokcipApp.finishAllActivities();
                        } else
                            Toast.makeText(BindCardActivity.this, response.mMsg, Toast.LENGTH_SHORT).show();
                    })
                    .filter(response -> response.isSuccess())
                    .doOnNext(response -> {
                        // Only successful responses get past the filter, so the OK result and
                        // finish run after the UI step above; errors from the call are only
                        // printed.
                        setResult(Activity.RESULT_OK);
                        finish();
                    })
                    .subscribe(response -> {
                    }, Throwable::printStackTrace));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardbind);
        // Views must be bound before anything below touches them.
        ButterKnife.bind(this);
        // Adds this screen to the app's activity list; a successful bind later calls
        // TrvokcipApp.finishAllActivities.
        TrvokcipApp.addActivity(this);
        presenter3 = new ContactForm(this);
        cardService = ApiServiceFactory.createHotelApi();
        // Each change maps the field text to trimmed, space-free digits before storing it, so the
        // formatted input "6222 0201" is kept as "62220201"; the second field below is handled the
        // same way.
        RxTextView.textChangeEvents(mEditCardBindNo).map(v -> v.text().toString().trim().replace(" ", "")).doOnNext(presenter3::setPrimaryValue).subscribe();
        RxTextView.textChangeEvents(mEditCardBindCaptcha).map(v -> v.text().toString().trim().replace(" ", "")).doOnNext(presenter3::setSecondaryValue).subscribe();

        mScanCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap only shows a confirm dialog: cancel does nothing, and confirm starts the
                // permission request.
                new ConfirmDialog(BindCardActivity.this, R.style.Dialog, "设置权限", "拍摄示例旅途实体卡识别卡号，需要设置相机权限，点击确定去设置") {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        requestCameraPermission();
                    }
                }.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        TrvokcipApp.trackActivity(this);
        super.onDestroy();
    }


    public BindCardActivity() {
        // the rationale dialog is built here but not kept or registered
        new Rationale() {
            @Override
            public void showRationale(Context context, List<String> list, final RequestExecutor rationaleRequest) {
                new ConfirmDialog(context, R.style.Dialog, "设置权限", "拍摄示例旅途实体卡识别卡号，需要设置相机权限，点击确定去设置") {
                    @Override
                    public void onCancel() {
                        rationaleRequest.cancel();
                    }

                    @Override
                    public void onConfirm() {
                        rationaleRequest.execute();
                    }
                }.show();
            }
        };
    }

    /**
     * Asks for the given permissions. When they are granted, it prepares the alert builder, shows
     * progress and starts OCR setup. When they are denied, a settings dialog appears only if a
     * permission was denied permanently; a plain denial ends quietly, and the scan icon can be
     * tapped again.
     */
    public void requestCameraPermissions(final Context context, final Activity activity, final String[] permissions, final String permissionName) {
        AndPermission.with(context)
                .permission(permissions)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> grantedPermissions) {
                        // Must be built before initOcr, whose error branch shows its alert through
                        // showAlert.
                        dialogBuilder = new AlertDialog.Builder(BindCardActivity.this);
                        showProgress("启动中");
                        initOcr();
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> deniedPermissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(context, deniedPermissions)) {
                            final SettingService settingRequest = AndPermission.permissionSetting(context);
                            new ConfirmDialog(context, R.style.Dialog, "设置权限", "拍摄示例旅途实体卡识别卡号，需要设置相机权限，点击确定去设置") {
                                @Override
                                public void onCancel() {
                                    settingRequest.cancel();
                                }

                                @Override
                                public void onConfirm() {
                                    settingRequest.execute();
                                }
                            }.show();
                        }
                    }
                })
                .start();
    }

    private void requestCameraPermission() {
        // Camera and storage are asked for together because the camera screen writes the image to
        // a save file that onActivityResult reads back.
        requestCameraPermissions(this, this, new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, "相机");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked: a grant starts OCR setup, and anything else, including
        // an empty result, shows a toast.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initOcr();
        } else {
            Toast.makeText(getApplicationContext(), "需要开启手机权限", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Set once the OCR access token arrives; nothing in this class clears it, so it stays true for
     * the life of the activity.
     */
    private boolean ocrInitialized = false;


    /**
     * Returns the flag and shows a toast when it is false.
     */
    private boolean isOcrReady() {
        if (!ocrInitialized)
            Toast.makeText(getApplicationContext(), "启动失败", Toast.LENGTH_LONG).show();
        return ocrInitialized;
    }


    private void initOcr() {
        showProgress("启动中");
        // Token setup is asynchronous, so the progress indicator stays up until one of the two
        // callbacks hides it.
        OCR.getInstance().initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                result.getAccessToken();
                // The flag is set before the check below, so the camera launches on every
                // successful token result.
                ocrInitialized = true;
                hideProgress();

                if (isOcrReady()) {
                    // The output path matches the file onActivityResult reads for request 111,
                    // because both come from OcrImageFiles.getSaveFile.
                    Intent intent = new Intent(BindCardActivity.this, CameraActivity.class);
                    intent.putExtra("outputFilePath",
                            OcrImageFiles.getSaveFile(getApplication()).getAbsolutePath());
                    intent.putExtra("contentType", "bankCard");
                    startActivityForResult(intent, 111);
                }
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                hideProgress();
                // On failure an error alert is shown and nothing else changes.
                showAlert("启动功能失败", "启动功能失败,请再次尝试,或手动输入卡号");
            }
        }, getApplicationContext());
    }

    private void showAlert(String title, String message) {
        // Posting to the UI thread lets the alert be shown whichever thread the OCR callback
        // arrives on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialogBuilder.setTitle(title).setMessage(message).setPositiveButton("确定", null).show();
            }
        });
    }
}
