/*
 * Map function bound to one DataLoader; each response is cast to ApiResponse and passed through
 * mapResponse, so the repository's transformResult can rewrite it before delivery.
 */
package com.ralmebex.data;

import rx.functions.Func1;

final class ResponseMapper implements Func1 {
    private final DataLoader presenter;

    private ResponseMapper(DataLoader presenter) {
        this.presenter = presenter;
    }

    public static Func1 create(DataLoader presenter) {
        return new ResponseMapper(presenter);
    }

    public Object call(Object response) {
        return this.presenter.mapResponse((ApiResponse) response);
    }
}
