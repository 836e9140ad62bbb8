/*
 * Scans QR codes with a ZBar camera view, or from a gallery image. A live result that starts with
 * "KGYX" has the rest sent to the scan service as a JSON id. The Base64-decoded URL in the reply,
 * with the session token appended, opens in a web page, then the activity finishes. Gallery images
 * are downsampled, repacked into a full plane plus an interleaved half-size plane, and decoded on
 * a background thread, with the text shown in toasts. The camera runs from onStart to onStop and
 * spotting from onResume to onPause.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.elladex.cip.users.AppConfig;
import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.service.ScanService;
import com.elladex.cip.users.model.ScanCodeResponse;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.util.UserSession;
import com.elladex.cip.users.util.DebugLog;
import com.elladex.cip.users.util.ImageUrlUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**    二维码扫描  **/

public class Scan2DCodeActivity extends TrvokcipBaseActivity implements View.OnClickListener, QRCodeView.Delegate {
    private static final String TAG = Scan2DCodeActivity.class.getSimpleName();

    /**
     * Holds a ZBarView; onScanQRCodeSuccess is called back through the delegate set in onCreate.
     */
    private QRCodeView scanView;

    private ScanService requestService;

    /**
     * Holds the last wrapped scan id. After a JSON failure, the id from the previous scan is the
     * one that gets sent.
     */
    private JSONObject resultJson;

    private String scanId;

    private String decodedPayload;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scan2d);

        scanView = (ZBarView) findViewById(R.id.zbarview);

        requestService = ApiServiceFactory.createScanService();

        TextView chooseQrcdeFromGallery1 = (TextView) findViewById(R.id.choose_qrcde_from_gallery1);
        // This view is the only one registered with onClick here; the other cases in onClick act
        // on the scan view.
        chooseQrcdeFromGallery1.setOnClickListener(this);

        scanView.setDelegate(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        scanView.startCamera();
        scanView.showScanRect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Spotting starts on resume, after onStart has opened the camera, and stops again in
        // onPause.
        scanView.startSpot();
    }

    @Override
    protected void onPause() {
        super.onPause();
        scanView.stopSpot();
    }

    @Override
    protected void onStop() {
        // Spotting stops before the camera is closed, and both happen before super.onStop.
        scanView.stopSpot();
        scanView.stopCamera();  // 关闭摄像头预览
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        scanView.onDestroy();
        super.onDestroy();
    }

    private void vibrate2() {
        Vibrator vibrator = (Vibrator) Scan2DCodeActivity.this.getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 ms as feedback for a decoded code.
        vibrator.vibrate(200);
    }

    /**
     * Removes one leading U+FEFF byte order mark; null and strings without it come back unchanged.
     */
    public String stripBom (String content) {//去掉扫描结果中的Bom
        if (content != null && content.startsWith("\ufeff")) {
            content = content.substring("\ufeff".length());
        }
        return content;
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.e(TAG,"result:" + result);
        vibrate2();
        // Spotting restarts right after a hit, so scanning goes on while the service request runs.
        scanView.startSpot();

        if (result.startsWith("KGYX")) {
            // Keeps everything after the 4-character prefix, so "KGYXabc" gives "abc".
            String shit = result.substring(4, result.length());
            try {
                // JSONObject.quote escapes the payload, so "abc" becomes {'id':"abc"}, and reading
                // "id" back returns abc.
                String json = "{" + "'id'" + ":" + JSONObject.quote(shit) + "}";
                resultJson = new JSONObject(stripBom(json));
                scanId = resultJson.get("id").toString();
                Log.e(TAG,"ssssssdd:" + scanId);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // The request runs on the io scheduler and its result is handled on the main thread.
            // Errors become an empty stream, so a failed request just ends with no callback and no
            // message.
            requestService.getScanUrl("AES128-2",scanId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext(Observable.empty())
                    .doOnNext(new Action1() {

                        @Override
                        public void call(Object response) {
                            handleResponse((ScanCodeResponse) response);
                        }
                         private String url;  //请求获取的跳转的网络地址

                        // Handles non-blank data and a non-blank message independently, so one
                        // response can both open the page and show a toast.
                        public void handleResponse(ScanCodeResponse coffeeMachineResponse) {
                            if (!ImageUrlUtils.isBlank((CharSequence) coffeeMachineResponse.getData().toString())) {
                                try {
                                    decodedPayload = new String(coffeeMachineResponse.getData().getBytes(),"UTF-8");
                                } catch (UnsupportedEncodingException e1) {
                                    e1.printStackTrace();
                                }
                                Log.e(TAG,"ssssss:" + decodedPayload);
                                try {
                                    // The data is treated as Base64 text. A decode failure is
                                    // swallowed and leaves url with its previous value.
                                    url = new String(Base64.decode(decodedPayload, Base64.DEFAULT));
                                     } catch (Exception ignored) {
                                }
                                // The session token is added with "&", which assumes the decoded
                                // URL already has a query string; the activity then finishes.
                                ActivityNavigator.startSimpleWeb(Scan2DCodeActivity.this, url + "&token=" + UserSession.getToken(), "");
                                DebugLog.logInfo(TAG, url);
                                finish();
                            }
                            if (!ImageUrlUtils.isBlank((CharSequence) coffeeMachineResponse.getMessage().toString())) {
                                Toast.makeText(Scan2DCodeActivity.this, coffeeMachineResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).subscribe();
        }else if(result.contains("coffeeMachinePage/src/index.html")) {

        }else if (!result.contains("http://")) {

        }else if(result.contains("https://")) {

        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");

    }

    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // 666 must match the request code used in onClick when the photo picker was started.
        if (resultCode == RESULT_OK && requestCode == 666) {

            // Only the first selected image is used.
            final String picturePath = (String) BGAPhotoPickerActivity.getSelectedImages(data)
                    .get(0);

            if (AppConfig.DEBUG) {

                Log.d(TAG, "picturePath:" + picturePath);

            }


            // Decoding runs on an AsyncTask worker thread, and the result is shown on the main
            // thread in onPostExecute.
            new AsyncTask<Void, Void, String>() {

                @Override

                protected String doInBackground(Void... params) {

                    return decodeInBackground(params);

                }


                @Override

                protected void onPostExecute(String result) {

                    showResult(result);

                }


                protected String decodeInBackground(Void... params) {

                    Bitmap bitmap = decodeSampledBitmap(picturePath);

                    int width = bitmap.getWidth();

                    int height = bitmap.getHeight();

                    int[] pixels = new int[width * height];

                    // Four bytes per pixel. Each pixel is unpacked in R, G, B, A order, so
                    // 0xFF102030 becomes 0x10, 0x20, 0x30, 0xFF.
                    byte[] yuv = new byte[width * height * 4];

                    // 得到argb

                    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

                    for (int h = 0; h < height; h++) {

                        for (int w = 0; w < width; w++) {

                            int offset = h * width + w;

                            yuv[offset * 4] = (byte) (pixels[offset] >> 16 & 0xff);
                            yuv[offset * 4 + 1] = (byte) (pixels[offset] >> 8 & 0xff);
                            yuv[offset * 4 + 2] = (byte) (pixels[offset] & 0xff);
                            yuv[offset * 4 + 3] = (byte) (pixels[offset] >> 24 & 0xff);

                        }

                    }


                    ByteBuffer.allocate(bitmap.getByteCount());

                    // Room for width*height plane bytes plus half as many again for the
                    // interleaved plane; a 4x2 image needs 12 bytes.
                    byte[] data = new byte[(int) (bitmap.getHeight() * bitmap.getWidth() * 1.5)];

                    convertYuv(yuv, data, bitmap.getWidth(), bitmap.getHeight()); //填充y U V


                    // The scan view decodes the packed buffer at the bitmap's size; an empty
                    // result leads to the not-found toast.
                    return scanView.processData(data, bitmap.getWidth(), bitmap.getHeight(), true);

                }


                protected void showResult(String result) {

                    Toast.makeText(Scan2DCodeActivity.this, result, Toast.LENGTH_SHORT).show();

                    // An empty or null result shows a not-found message; otherwise the decoded
                    // text is shown.
                    if (TextUtils.isEmpty(result)) {

                        Toast.makeText(Scan2DCodeActivity.this, "未发现二维码", Toast.LENGTH_SHORT).show();

                    } else {

                        Toast.makeText(Scan2DCodeActivity.this, result, Toast.LENGTH_SHORT).show();

                    }

                }

            }.execute();

        }

    }


    /**
     * Reads only the bounds first, then decodes with a row-skipping factor of height/400. A 1200
     * px tall image gives a factor of 3; anything under 400 px gives 0, which is raised to 1. Any
     * exception returns null.
     */
    private static Bitmap decodeSampledBitmap(String pathName) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(pathName, options);
            options.inSampleSize = options.outHeight / 400;
            if (options.inSampleSize <= 0)
                options.inSampleSize = 1;
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(pathName, options);
        } catch (Exception e) {
        }

        return bitmap;
    }


    /**
     * Copies the first byte of every 4-byte pixel into the first width*height bytes. For each even
     * row, it copies bytes 1 and 2 of every other pixel as interleaved pairs after that plane. The
     * loop guards stop early instead of overrunning either array.
     */
    public static void convertYuv(byte[] j_rgbadata, byte[] outBuffer,
                                  int inputWidth, int inputHeight) {
        int startY = 0, stride = inputWidth;
        int startUV = inputWidth * inputHeight;
        for (int i = 0; i < inputHeight; i++) {
            int Y = startY + i * stride;
            int imgIndex = i * inputWidth * 4;
            // Row i of the first plane starts at i*width, reading pixel bytes at i*width*4 and
            // stepping 4 bytes per pixel.
            for (int j = 0; j < inputWidth && Y < outBuffer.length && imgIndex < j_rgbadata.length; j++) {
                outBuffer[Y] = j_rgbadata[imgIndex];
                Y++;
                imgIndex += 4;
            }
        }
        for (int i = 0; i < inputHeight / 2; i++) {
            int UV = startUV + i * stride;
            // Row i of the second plane reads source row 2i (i*width*8 bytes in) and steps 8 bytes
            // to skip every other pixel. For width 4, i=0 reads bytes 1,2 then 9,10 into output
            // 8..11.
            int imgIndex = i * inputWidth * 8 + 1;
            int imgIndex2 = i * inputWidth * 8 + 2;

            for (int j = 0; j < inputWidth / 2 && UV < outBuffer.length && imgIndex < j_rgbadata.length && UV + 1 < outBuffer.length && imgIndex2 < j_rgbadata.length; j++) {
                outBuffer[UV] = j_rgbadata[imgIndex];
                outBuffer[UV + 1] = j_rgbadata[imgIndex2];

                UV += 2;
                imgIndex += 8;
                imgIndex2 += 8;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Switches on the clicked view's id; ids that match no case are ignored.
        switch (v.getId()) {
            case R.id.choose_qrcde_from_gallery1:
                // A duration of 0 equals Toast.LENGTH_SHORT.
                Toast.makeText(this, "点击", 0).show();
                // 666 is the request code that onActivityResult checks before it decodes the
                // picked image.
                startActivityForResult(BGAPhotoPickerActivity.newIntent(this, null, 1, null, false), 666);
                break;
            case R.id.start_spot:
                scanView.startSpot();
                break;
            case R.id.stop_spot:
                scanView.stopSpot();
                break;
            case R.id.show_rect:
                scanView.showScanRect();
                break;
            case R.id.hidden_rect:
                scanView.hiddenScanRect();
                break;
            case R.id.start_spot_showrect:
                scanView.startSpotAndShowRect();
                break;
            case R.id.stop_spot_hiddenrect:
                scanView.stopSpotAndHiddenRect();
                break;
            case R.id.start_preview:
                scanView.startCamera();
                break;
            case R.id.stop_preview:
                scanView.stopCamera();
                break;
            case R.id.scan_barcode:
                scanView.changeToScanBarcodeStyle();
                break;
            case R.id.scan_qrcode:
                scanView.changeToScanQRCodeStyle();
                break;
            case R.id.open_flashlight:
                scanView.openFlashlight();
                break;
            case R.id.close_flashlight:
                scanView.closeFlashlight();
                break;
            default:
                break;
        }
    }
}
