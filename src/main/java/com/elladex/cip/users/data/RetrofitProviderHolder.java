/*
 * Lazily creates the one RetrofitProvider and hands it out; getInstance is synchronized, so
 * concurrent first calls still create only one instance.
 */
package com.elladex.cip.users.data;

public class RetrofitProviderHolder {
    private static RetrofitProvider instance;

    public static synchronized RetrofitProvider getInstance() {
        if (instance == null) {
            instance = new RetrofitProvider();
        }

        return instance;
    }
}
