/*
 * Shows at most one system-alert dialog saying the login token is invalid. Its OK button starts
 * login with the task cleared. The singleton holds the dialog and nulls it on dismiss, so the next
 * call builds a new one. Showing is gated on the SYSTEM_ALERT_WINDOW result from lacksPermission.
 */
package com.elladex.cip.users.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.design.R;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.WindowManager;

import com.elladex.cip.users.ActivityNavigator;

public class TokenInvalidDialog {
    private static class InstanceHolder {
        private static final TokenInvalidDialog INSTANCE = new TokenInvalidDialog();
    }

    public static TokenInvalidDialog getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean lacksPermission(Context mContexts, String permission) {
        return !hasPermission(mContexts, permission);
    }

    private AlertDialog dialog;

    private TokenInvalidDialog() {
    }

    public static void showTokenInvalidDialog(final Context context) {

        boolean isMIUI = lacksPermission(context, Manifest.permission.SYSTEM_ALERT_WINDOW);
        if(isMIUI) {
            DebugLog.logInfo("webview","title===-----------showTokenInvalidDialog--------------->");
            // While a dialog exists, it is reused, so repeated calls during display do not stack
            // dialogs.
            if (getInstance().dialog == null) {
                // The context of the first caller builds the dialog and is captured by the OK
                // listener. Later callers' contexts are ignored until a dismiss.
                getInstance().dialog = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog)
                        .setMessage(com.elladex.cip.users.R.string.token_invalid)
                        .setPositiveButton(com.elladex.cip.users.R.string.alert_ok, (di,i) -> {
                            ActivityNavigator.startLoginClearTask(context);
                        })
                        .create();
                // TYPE_SYSTEM_ALERT places the window above other apps' windows instead of
                // attaching it to an activity.
                getInstance().dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                getInstance().dialog.setOnDismissListener((e) -> {
                    // Clearing the field here is what allows the next call to create a dialog
                    // again.
                    getInstance().dialog = null;
                });
            }

            if (!getInstance().dialog.isShowing()) {
                getInstance().dialog.show();
            }
        }
    }

    private static boolean hasPermission(Context mContexts, String permission) {
        int checkPermission = ContextCompat.checkSelfPermission(mContexts, permission);
        boolean has = checkPermission == PackageManager.PERMISSION_DENIED;
        return has;
    }

}
