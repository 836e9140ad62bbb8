/*
 * Activity base that gathers Rx subscriptions in one composite. Subclasses register each one
 * through addSubscription, and all of them are released when the activity is destroyed.
 */
package com.ralmebex.rx;

import android.support.v7.app.AppCompatActivity;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RxActivity extends AppCompatActivity {

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    protected void clearSubscriptions() {
        // clear() unsubscribes and removes every held subscription but leaves the composite usable
        // for later additions.
        subscriptions.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearSubscriptions();
    }
}
