/*
 * Stand-in for UPPayAssistEx of the UnionPay payment SDK (not on Maven Central): starts a UnionPay
 * payment through the UnionPay plug-in app. This build has no plug-in, so startPay pays nothing and
 * answers PLUGIN_NOT_FOUND, and installUPPayPlugin installs nothing.
 */
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {
    public static final int PLUGIN_NOT_FOUND = -1;
    public static final int PLUGIN_NEED_UPGRADE = -2;

    private UPPayAssistEx() {
    }

    /**
     * The app passes null for the two strings after the context, then the trade number and the
     * UnionPay scheme.
     */
    public static int startPay(Context context, String unused1, String unused2, String tn,
                               String scheme) {
        return PLUGIN_NOT_FOUND;
    }

    public static void installUPPayPlugin(Context context) {
    }
}
