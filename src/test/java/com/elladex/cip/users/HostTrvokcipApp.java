package com.elladex.cip.users;

import android.content.Context;
import android.os.Looper;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;

/**
 * TrvokcipApp as Robolectric hosts it. TrvokcipApp posts a runnable that re-enters Looper.loop()
 * on the main thread, so that a crash there is logged and the loop goes on; Robolectric runs the
 * main thread's messages on the test thread, where that loop would never return. The host drops
 * that one message; everything else runs as in the app.
 */
public class HostTrvokcipApp extends TrvokcipApp {
    @Override
    protected void attachBaseContext(Context base) {
        ShadowPausedMessageQueue queue = Shadow.extract(Looper.getMainLooper().getQueue());
        int before = queue.internalGetSize();
        super.attachBaseContext(base);
        if (before != 0 || queue.internalGetSize() != 1) {
            throw new IllegalStateException("expected the app's one looper message");
        }
        queue.reset();
    }
}
