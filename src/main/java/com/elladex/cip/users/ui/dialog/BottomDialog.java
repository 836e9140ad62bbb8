/*
 * Base dialog whose window has no title and sits at the bottom edge, full screen width and as tall
 * as its content.
 */
package com.elladex.cip.users.ui.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.elladex.cip.users.R;

public class BottomDialog extends AppCompatDialog {

    public BottomDialog(Context context) {
        this(context, R.style.Dialog);
    }

    public BottomDialog(Context context, int theme) {
        super(context, theme);
        setupWindow();
    }

    private void setupWindow() {
        Window window = getWindow();
        // requestFeature must come before any setContentView, so it runs here in the constructor,
        // before subclasses add their content.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
