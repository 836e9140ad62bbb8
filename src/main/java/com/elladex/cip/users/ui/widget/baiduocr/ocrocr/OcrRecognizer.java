/*
 * Wraps the Baidu OCR SDK. Each recognize method puts the photo path into the params type its SDK
 * call takes (GeneralParams, GeneralBasicParams or OcrRequestParams) and passes a listener built
 * by listener(), which forwards the JSON text to the OcrCallback. The rec, recognizeForRequest and
 * other named methods only forward to one of the eleven recognize methods. Results come back
 * through the listener, not as return values.
 */
package com.elladex.cip.users.ui.widget.baiduocr.ocrocr;

import android.util.Log;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.baidu.ocr.sdk.model.ResponseResult;

import java.io.File;

/**
 * Runs one kind of OCR over a photo file and hands the service's answer (its JSON) to an
 * OcrCallback. A failed request only logs the error: the callback is for a result and is not
 * called without one. The SDK's access token must have been fetched first.
 */
public class OcrRecognizer {
    private static final String TAG = "OcrRecognizer";

    /**
     * result is the raw JSON string from getJsonRes; parsing it is left to the caller.
     */
    public interface OcrCallback {
        void onResult(String result);
    }

    /**
     * Only the image file is set, so every other option keeps the SDK's default.
     */
    public static void recognizeGeneral(String filePath, OcrCallback callback) {
        GeneralParams params = new GeneralParams();
        params.setImageFile(new File(filePath));
        OCR.getInstance().recognizeGeneral(params, OcrRecognizer.<GeneralResult>listener(callback));
    }

    /**
     * Same params type as recognizeGeneral, sent to the SDK's accurate recognizer.
     */
    public static void recognizeAccurate(String filePath, OcrCallback callback) {
        GeneralParams params = new GeneralParams();
        params.setImageFile(new File(filePath));
        OCR.getInstance().recognizeAccurate(params, OcrRecognizer.<GeneralResult>listener(callback));
    }

    /**
     * GeneralBasicParams carrying only the image; the same type serves the accurate-basic,
     * enhanced and web-image calls below.
     */
    public static void recognizeGeneralBasic(String filePath, OcrCallback callback) {
        GeneralBasicParams params = new GeneralBasicParams();
        params.setImageFile(new File(filePath));
        OCR.getInstance().recognizeGeneralBasic(params, OcrRecognizer.<GeneralResult>listener(callback));
    }

    public static void recognizeAccurateBasic(String filePath, OcrCallback callback) {
        GeneralBasicParams params = new GeneralBasicParams();
        params.setImageFile(new File(filePath));
        OCR.getInstance().recognizeAccurateBasic(params, OcrRecognizer.<GeneralResult>listener(callback));
    }

    public static void recognizeGeneralEnhanced(String filePath, OcrCallback callback) {
        GeneralBasicParams params = new GeneralBasicParams();
        params.setImageFile(new File(filePath));
        OCR.getInstance().recognizeGeneralEnhanced(params, OcrRecognizer.<GeneralResult>listener(callback));
    }

    public static void recognizeWebImage(String filePath, OcrCallback callback) {
        GeneralBasicParams params = new GeneralBasicParams();
        params.setImageFile(new File(filePath));
        // The SDK method is spelled recognizeWebimage.
        OCR.getInstance().recognizeWebimage(params, OcrRecognizer.<GeneralResult>listener(callback));
    }

    public static void recognizeVehicleLicense(String filePath, OcrCallback callback) {
        // The five document recognizers from here on take OcrRequestParams and report
        // OcrResponseResult, through the same listener.
        OcrRequestParams params = new OcrRequestParams();
        params.setImageFile(new File(filePath));
        OCR.getInstance().recognizeVehicleLicense(params, OcrRecognizer.<OcrResponseResult>listener(callback));
    }

    public static void recognizeDrivingLicense(String filePath, OcrCallback callback) {
        OcrRequestParams params = new OcrRequestParams();
        params.setImageFile(new File(filePath));
        OCR.getInstance().recognizeDrivingLicense(params, OcrRecognizer.<OcrResponseResult>listener(callback));
    }

    public static void recognizeLicensePlate(String filePath, OcrCallback callback) {
        OcrRequestParams params = new OcrRequestParams();
        params.setImageFile(new File(filePath));
        OCR.getInstance().recognizeLicensePlate(params, OcrRecognizer.<OcrResponseResult>listener(callback));
    }

    public static void recognizeBusinessLicense(String filePath, OcrCallback callback) {
        OcrRequestParams params = new OcrRequestParams();
        params.setImageFile(new File(filePath));
        OCR.getInstance().recognizeBusinessLicense(params, OcrRecognizer.<OcrResponseResult>listener(callback));
    }

    public static void recognizeReceipt(String filePath, OcrCallback callback) {
        OcrRequestParams params = new OcrRequestParams();
        params.setImageFile(new File(filePath));
        OCR.getInstance().recognizeReceipt(params, OcrRecognizer.<OcrResponseResult>listener(callback));
    }

    /**
     * Generic so one implementation serves both GeneralResult and OcrResponseResult, since each is
     * a ResponseResult with getJsonRes. The type witness at each call site picks T to match the
     * listener type the SDK method expects.
     */
    private static <T extends ResponseResult> OnResultListener<T> listener(final OcrCallback callback) {
        return new OnResultListener<T>() {
            @Override
            public void onResult(T result) {
                // callback is dereferenced only here, when a result arrives, not when the request
                // is made.
                callback.onResult(result.getJsonRes());
            }

            @Override
            public void onError(OCRError error) {
                // Only the message is logged; nothing reaches callback on this path.
                Log.w(TAG, "recognition failed: " + error.getMessage());
            }
        };
    }

    /*
     * The screens name the same recognizers in other ways: BindCardActivity by a short name, the
     * bank-binding screens by the request code they open the camera with, and BankRightActivity by
     * bank. Every request code stands for the recognizer BankRightSearchActivity runs for it.
     */

    public static void recGeneral(String filePath, OcrCallback callback) {
        // Each rec method calls the recognize method with the same suffix, one to one.
        recognizeGeneral(filePath, callback);
    }

    public static void recAccurate(String filePath, OcrCallback callback) {
        recognizeAccurate(filePath, callback);
    }

    public static void recGeneralBasic(String filePath, OcrCallback callback) {
        recognizeGeneralBasic(filePath, callback);
    }

    public static void recAccurateBasic(String filePath, OcrCallback callback) {
        recognizeAccurateBasic(filePath, callback);
    }

    public static void recGeneralEnhanced(String filePath, OcrCallback callback) {
        recognizeGeneralEnhanced(filePath, callback);
    }

    public static void recWebimage(String filePath, OcrCallback callback) {
        // recWebimage keeps the SDK's spelling but calls recognizeWebImage.
        recognizeWebImage(filePath, callback);
    }

    public static void recVehicleLicense(String filePath, OcrCallback callback) {
        recognizeVehicleLicense(filePath, callback);
    }

    public static void recDrivingLicense(String filePath, OcrCallback callback) {
        recognizeDrivingLicense(filePath, callback);
    }

    public static void recLicensePlate(String filePath, OcrCallback callback) {
        recognizeLicensePlate(filePath, callback);
    }

    public static void recBusinessLicense(String filePath, OcrCallback callback) {
        recognizeBusinessLicense(filePath, callback);
    }

    public static void recReceipt(String filePath, OcrCallback callback) {
        recognizeReceipt(filePath, callback);
    }

    public static void recognizeForRequest105(String filePath, OcrCallback callback) {
        // Request-code forwards: 105 General, 106 GeneralBasic, 107 AccurateBasic, 108 Accurate,
        // 109 GeneralEnhanced and 110 WebImage.
        recognizeGeneral(filePath, callback);
    }

    public static void recognizeForRequest106(String filePath, OcrCallback callback) {
        recognizeGeneralBasic(filePath, callback);
    }

    public static void recognizeForRequest107(String filePath, OcrCallback callback) {
        recognizeAccurateBasic(filePath, callback);
    }

    public static void recognizeForRequest108(String filePath, OcrCallback callback) {
        recognizeAccurate(filePath, callback);
    }

    public static void recognizeForRequest109(String filePath, OcrCallback callback) {
        recognizeGeneralEnhanced(filePath, callback);
    }

    public static void recognizeForRequest110(String filePath, OcrCallback callback) {
        recognizeWebImage(filePath, callback);
    }

    public static void recognizeForRequest120(String filePath, OcrCallback callback) {
        // 120 VehicleLicense, 121 DrivingLicense, 122 LicensePlate, 123 BusinessLicense and 124
        // Receipt, each returning that recognizer's JSON.
        recognizeVehicleLicense(filePath, callback);
    }

    public static void recognizeForRequest121(String filePath, OcrCallback callback) {
        recognizeDrivingLicense(filePath, callback);
    }

    public static void recognizeForRequest122(String filePath, OcrCallback callback) {
        recognizeLicensePlate(filePath, callback);
    }

    public static void recognizeForRequest123(String filePath, OcrCallback callback) {
        recognizeBusinessLicense(filePath, callback);
    }

    public static void recognizeForRequest124(String filePath, OcrCallback callback) {
        recognizeReceipt(filePath, callback);
    }

    public static void recognizeZhongxinFront(String filePath, OcrCallback callback) {
        // The front and back methods run, in order, the same recognizers as codes 105 to 110: this
        // one the general recognizer, like 105.
        recognizeGeneral(filePath, callback);
    }

    public static void recognizeZhongxinBack(String filePath, OcrCallback callback) {
        recognizeGeneralBasic(filePath, callback);
    }

    public static void recognizeGuangfaFront(String filePath, OcrCallback callback) {
        recognizeAccurateBasic(filePath, callback);
    }

    public static void recognizeGuangfaBack(String filePath, OcrCallback callback) {
        // Accurate recognizer, the same as recognizeForRequest108.
        recognizeAccurate(filePath, callback);
    }

    public static void recognizeJiansheFront(String filePath, OcrCallback callback) {
        recognizeGeneralEnhanced(filePath, callback);
    }

    public static void recognizeJiansheBack(String filePath, OcrCallback callback) {
        // Web-image recognizer, the same as recognizeForRequest110.
        recognizeWebImage(filePath, callback);
    }

    public static void recognizeSucessCardNumber(String filePath, OcrCallback callback) {
        // The card-number methods run, in order, the same recognizers as codes 120 to 124: this
        // one the vehicle-license recognizer, like 120.
        recognizeVehicleLicense(filePath, callback);
    }

    public static void recognizeNormalCardNumber(String filePath, OcrCallback callback) {
        recognizeDrivingLicense(filePath, callback);
    }

    public static void recognizePinganCardNumber(String filePath, OcrCallback callback) {
        recognizeLicensePlate(filePath, callback);
    }

    public static void recognizeGonghangCardNumber(String filePath, OcrCallback callback) {
        recognizeBusinessLicense(filePath, callback);
    }

    public static void recognizeXuanhangCardNumber(String filePath, OcrCallback callback) {
        // Receipt recognizer, the same as recognizeForRequest124; the result is the receipt
        // recognizer's JSON.
        recognizeReceipt(filePath, callback);
    }
}
