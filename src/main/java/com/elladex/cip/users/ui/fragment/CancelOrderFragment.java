/*
 * Cancels a ValetOrder after the user confirms in a dialog, sending cancelOrder with the session
 * token and the order id. A successful response opens the park screen for the stored park city and
 * finishes the host activity without animation. A failed response shows the server message as a
 * toast. Whether the call succeeds or fails, the progress view is hidden and onCancelled runs
 * after the request ends.
 */
package com.elladex.cip.users.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.EdaiboApi;
import com.elladex.cip.users.model.ValetOrder;
import com.elladex.cip.users.ui.fragment.base.BaseFragment;
import com.elladex.cip.users.util.CardReceivePrefs;
import com.elladex.cip.users.util.UserSession;
import com.elladex.cip.users.model.ApiResponse;


public class CancelOrderFragment extends BaseFragment {

    /**
     * Set in onCreate and used only when the confirm button is pressed.
     */
    protected EdaiboApi orderService;

    protected ValetOrder order;

    /**
     * Stores the order directly on the new instance; showCancelConfirm reads its id.
     */
    public static CancelOrderFragment newInstance(ValetOrder order) {
        CancelOrderFragment fragment = new CancelOrderFragment();
        fragment.order = order;
        return fragment;
    }

    //取消
    protected void showCancelConfirm() {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.msg_cancel_order_confirm)
                .setPositiveButton(
                        R.string.btn_confirm,
                        (dialog, which) -> addSubscription(
                                this.orderService.cancelOrder(
                                        UserSession.getToken(),
                                        order.id)
                                        .doOnSubscribe(() -> showProgress(""))
                                        .doOnNext(f -> {
                                            // A failed response shows mMsg as a toast, then the
                                            // filter below drops it, so navigation and finish run
                                            // only on success.
                                            if (!f.isSuccess()) {
                                                Toast.makeText(getContext(), f.mMsg, Toast.LENGTH_SHORT).show();
                                            }
                                        })
                                        .filter(f -> f.isSuccess())
                                        .doOnNext(f -> {
                                            // getContext() is cast to Activity in the next steps,
                                            // so the host must be an Activity;
                                            // overridePendingTransition(0, 0) removes the exit
                                            // animation before finish.
                                            ActivityNavigator.startParkWithCity(getContext(), CardReceivePrefs.getParkCity(getContext()));
                                        }).doOnNext(f -> {
                                    ((Activity) getContext()).overridePendingTransition(0, 0);
                                    ((Activity) getContext()).finish();
                                })
                                        .doAfterTerminate(() -> {
                                            // doAfterTerminate runs after both completion and
                                            // error, so the progress shown on subscribe is hidden
                                            // and onCancelled is called even when the call fails.
                                            hideProgress();
                                            onCancelled();
                                        })
                                        .subscribe(f -> {
                                        }, Throwable::printStackTrace)
                        ))
                .setNegativeButton(R.string.btn_cancel, (dialog, which) -> {
                })
                .show();
    }

    /**
     * Runs once a cancel request has ended; subclasses may add their own steps.
     */
    protected void onCancelled() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.orderService = ApiServiceFactory.createFileApi();
    }
}
