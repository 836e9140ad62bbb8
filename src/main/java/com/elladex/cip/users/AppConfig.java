package com.elladex.cip.users;

/**
 * Build flags of the app (like a generated BuildConfig): DEBUG switches on the debug logging.
 */
public final class AppConfig {
    public static final boolean DEBUG = false;
}
