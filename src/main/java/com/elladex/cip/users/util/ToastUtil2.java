/*
 * Shows short toasts from a plain string or a string resource, using the application context.
 */
package com.elladex.cip.users.util;

import android.widget.Toast;

import com.ralmebex.App;

/**
 * Short toasts on the application context.
 */
public class ToastUtil2 {
    public static void show(String message) {
        Toast.makeText(App.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Resolves the resource to its text first, then shows it like any other message.
     */
    public static void show(int resId) {
        show(App.getAppContext().getString(resId));
    }
}
