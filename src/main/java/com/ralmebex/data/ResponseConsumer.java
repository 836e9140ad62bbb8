/*
 * Next-item action bound to one DataLoader; it casts each item to ApiResponse and hands it to
 * handleResponse, which chooses between onSuccess and onFailure.
 */
package com.ralmebex.data;

import rx.functions.Action1;

final class ResponseConsumer implements Action1 {
    private final DataLoader presenter;

    private ResponseConsumer(DataLoader presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(DataLoader presenter) {
        return new ResponseConsumer(presenter);
    }

    public void call(Object response) {
        this.presenter.handleResponse((ApiResponse) response);
    }
}
