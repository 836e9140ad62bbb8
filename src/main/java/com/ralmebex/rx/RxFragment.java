package com.ralmebex.rx;

import android.support.v4.app.Fragment;

import i.i_2;

public class RxFragment extends Fragment {

    private final i.s.b_2 subscriptions = new i.s.b_2();

    protected void addSubscription(i_2 subscription) {
        subscriptions.a(subscription);
    }

    protected void clearSubscriptions() {
        subscriptions.a();
    }

    /**
     * Hooked to onDestroyView, not onDestroy, so clearing happens each time the view is torn down,
     * including when the fragment itself is kept.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearSubscriptions();
    }
}
