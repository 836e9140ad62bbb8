/*
 * Stateless shared error action for DataLoader subscriptions that forwards the Throwable to
 * DataLoader.handleError; every loader reuses the single instance.
 */
package com.ralmebex.data;

import rx.functions.Action1;

final class ErrorHandler implements Action1 {
    private static final ErrorHandler instance = new ErrorHandler();

    private ErrorHandler() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    public void call(Object throwable) {
        DataLoader.handleError((Throwable) throwable);
    }
}
