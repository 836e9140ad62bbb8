/*
 * Builds its screen in code: a full-screen SurfaceView for the preview, a hint at the top, and
 * cancel and shutter buttons at the bottom. The camera is opened in onResume and released in
 * onPause, while the preview surface arrives through the SurfaceHolder callbacks. startPreview is
 * called from both paths and only starts once both the camera and the surface exist. The shutter
 * disables itself and takes one picture, and savePicture writes the bytes and finishes with the
 * result.
 */
package com.elladex.cip.users.ui.widget.baiduocr.ocr.ui.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes one photo for OCR. The camera preview fills the screen; the shutter writes the JPEG to the
 * path in the "outputFilePath" extra and returns RESULT_OK, and cancel (or a camera that cannot be
 * opened) returns RESULT_CANCELED. The "contentType" extra names what is photographed ("bankCard")
 * and only changes the hint shown. The caller must hold the camera permission.
 */
public class CameraActivity extends Activity implements SurfaceHolder.Callback {
    private static final String TAG = "CameraActivity";
    private static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    private static final String KEY_CONTENT_TYPE = "contentType";
    private static final String CONTENT_TYPE_BANK_CARD = "bankCard";

    private String outputFilePath;
    private Camera camera;
    private SurfaceHolder surfaceHolder;
    private Button shutterButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here; savePicture writes to this path.
        outputFilePath = getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH);
        // 16dp converted to pixels for this screen's density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());

        FrameLayout root = new FrameLayout(this);
        SurfaceView preview = new SurfaceView(this);
        preview.getHolder().addCallback(this);
        root.addView(preview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView hint = new TextView(this);
        hint.setTextColor(0xffffffff);
        hint.setPadding(padding, padding, padding, padding);
        // Any other or missing contentType gets the general hint.
        hint.setText(CONTENT_TYPE_BANK_CARD.equals(getIntent().getStringExtra(KEY_CONTENT_TYPE))
                ? "请将银行卡正面置于画面中央" : "请将要识别的内容置于画面中央");
        root.addView(hint, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(padding, padding, padding, padding);
        Button cancelButton = new Button(this);
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        shutterButton = new Button(this);
        shutterButton.setText("拍照");
        shutterButton.setOnClickListener(v -> takePicture());
        buttons.addView(shutterButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // null when the device has no back-facing camera
            camera = Camera.open();
        } catch (RuntimeException e) {
            // open throws when the camera is in use or refused; that case is handled like having
            // no camera.
            Log.w(TAG, "camera unavailable", e);
            camera = null;
        }
        if (camera == null) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // On the first resume the surface may not exist yet; surfaceCreated starts the preview
        // then.
        startPreview();
    }

    @Override
    protected void onPause() {
        // The camera is released on each pause and reopened by onResume, so the preview restarts
        // when the screen returns.
        super.onPause();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the holder keeps startPreview from using a destroyed surface.
        surfaceHolder = null;
        if (camera != null) {
            // Only the preview stops here; the camera stays held until onPause.
            camera.stopPreview();
        }
    }

    /**
     * Needs both the camera (onResume) and the surface (surfaceCreated); whichever comes second
     * starts the preview.
     */
    private void startPreview() {
        if (camera == null || surfaceHolder == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            Log.w(TAG, "preview failed", e);
        }
    }

    private void takePicture() {
        if (camera == null) {
            return;
        }
        // Disabled so a second tap cannot request another picture. It is not re-enabled, because
        // savePicture always finishes the activity.
        shutterButton.setEnabled(false);
        // Shutter and raw callbacks are not requested; only the JPEG bytes come back.
        camera.takePicture(null, null, (data, taken) -> savePicture(data));
    }

    private void savePicture(byte[] data) {
        // try-with-resources closes the stream on both paths. A failed write reports
        // RESULT_CANCELED, and finish follows either way.
        try (FileOutputStream out = new FileOutputStream(outputFilePath)) {
            out.write(data);
            setResult(RESULT_OK);
        } catch (IOException e) {
            Log.w(TAG, "saving the photo failed", e);
            Toast.makeText(this, "保存照片失败", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
