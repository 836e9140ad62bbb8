/*
 * Completion action bound to one DataLoader; when the stream finishes it calls notifyFinished,
 * which clears the busy flag and fires onFinish.
 */
package com.ralmebex.data;

import rx.functions.Action0;

final class LoadFinisher implements Action0 {
    private final DataLoader presenter;

    private LoadFinisher(DataLoader presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(DataLoader presenter) {
        return new LoadFinisher(presenter);
    }

    public void call() {
        this.presenter.notifyFinished();
    }
}
