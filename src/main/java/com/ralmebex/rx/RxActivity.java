package com.ralmebex.rx;

import android.support.v7.app.AppCompatActivity;

import i.i_2;

public class RxActivity extends AppCompatActivity {

    private final i.s.b_2 subscriptions = new i.s.b_2();

    protected void addSubscription(i_2 subscription) {
        subscriptions.a(subscription);
    }

    protected void clearSubscriptions() {
        subscriptions.a();
    }

    /**
     * Runs clearSubscriptions on every destroy, after the framework's own teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearSubscriptions();
    }
}
