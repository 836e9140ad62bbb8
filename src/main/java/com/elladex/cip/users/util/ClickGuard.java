package com.elladex.cip.users.util;

/**
 * Drops repeated taps: a click counts only when the last counted one is at least 500 ms old.
 */
public class ClickGuard {
    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime;

    public static boolean isValidClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
