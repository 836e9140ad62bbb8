/*
 * Fragment counterpart of the subscription holder. It clears registered subscriptions in
 * onDestroyView, so work tied to one view hierarchy stops with it while the composite stays usable
 * for the next view.
 */
package com.ralmebex.rx;

import android.support.v4.app.Fragment;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RxFragment extends Fragment {

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    protected void clearSubscriptions() {
        subscriptions.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearSubscriptions();
    }
}
