/*
 * Shows a parking order that is still waiting, using its own layout around the inherited order
 * table. Its cancel button opens the inherited cancel confirmation.
 */
package com.elladex.cip.users.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.elladex.cip.users.R;
import com.elladex.cip.users.model.ValetOrder;

public class ParkOrderWaitFragment extends ParkOrderBaseFragment {

    /**
     * The order goes straight into the inherited field, so the fragment must be created through
     * this factory. The base fragment builds its table rows from that order.
     */
    public static ParkOrderWaitFragment newInstance(ValetOrder order) {
        ParkOrderWaitFragment f = new ParkOrderWaitFragment();
        f.order = order;
        return f;
    }

    @OnClick(R.id.button_cancel_order_wait)
    public void onClick() {

        showCancelConfirm();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_park_order_wait, container, false);
    }
}
