package com.elladex.cip.users.ui.widget.baiduocr.ocrocr;

import android.content.Context;

import java.io.File;

/**
 * Where a photo taken for OCR is kept: one file in the app's private files directory, which the
 * camera screen writes and the recognizer then reads. Each new photo replaces the last.
 */
public class OcrImageFiles {

    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }

    /**
     * The same file as getSaveFile, under the name the bank-binding screens use.
     */
    public static File getImageFile(Context context) {
        return getSaveFile(context);
    }
}
