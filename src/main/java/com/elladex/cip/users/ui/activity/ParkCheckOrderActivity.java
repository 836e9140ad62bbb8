/*
 * Decides where a valet-parking user goes next, without a layout of its own. A logged-out user is
 * sent to login and the screen closes at once. Otherwise the member's current order is fetched
 * once through a shared observable, and three filtered subscriptions each handle one outcome: an
 * active order opens its detail screen, while no order, a cancelled order or a failure opens the
 * city chooser for a new order. The screen finishes itself when the request ends.
 */
package com.elladex.cip.users.ui.activity;

import android.os.Bundle;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.EdaiboApi;
import com.elladex.cip.users.model.ApiResponse;
import com.elladex.cip.users.model.ValetOrder;
import com.elladex.cip.users.model.category.ServiceCategory;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.util.MembershipManager;
import com.elladex.cip.users.util.UserSession;

import rx.Observable;

public class ParkCheckOrderActivity extends TrvokcipBaseActivity {
    private EdaiboApi orderService;

    private void checkOrderStatus() {
        // No request is made for logged-out users; the login screen replaces this one.
        if (!UserSession.isLoggedIn()) {
            ActivityNavigator.startLoginOrRegister(this);
            finish();
            return;
        }

        String openId = UserSession.getToken();
        String memberId = MembershipManager.getMembershipInfo().id;

        // share() lets the three subscriptions below use one request. Once the stream ends with
        // either success or error, the progress dialog is dismissed and the activity finishes, so
        // it never stays open after routing.
        Observable<ApiResponse<ValetOrder>> fetchApiObservable = orderService.getOrder(
                openId,
                memberId)
                .doOnSubscribe(() -> showProgressDialog(""))
                .doAfterTerminate(() -> dismissProgressDialog())
                .doAfterTerminate(() -> finish())
                .share();

        // A successful response whose order status value is not -1 means an order is in progress,
        // so the detail screen opens with that order.
        addSubscription(fetchApiObservable
                .filter(apiResponse -> apiResponse.isSuccess()
                        && apiResponse.mData != null
                        && apiResponse.mData.status.getValue() != -1)
                .doOnNext(apiResponse -> {
                    // 查看订单详情
                    ActivityNavigator.startParkDetailWithOrder(this, apiResponse.mData);
                })
                .subscribe(apiResponse -> { }, throwable -> { }));

        // A failed response or an order with status value -1 leads to creating a new order. Only
        // this subscription reacts to a network error, also with the city chooser, so an error
        // opens the chooser once and not three times.
        addSubscription(fetchApiObservable
                .filter(apiResponse -> !apiResponse.isSuccess()
                        || (apiResponse.mData != null && apiResponse.mData.status.getValue() == -1))
                .doOnNext(apiResponse -> {
                    // 创建新订单
                    ActivityNavigator.startSingleChoseForResult(this, ServiceCategory.CITY);
                })
                .subscribe(apiResponse -> { },
                        throwable -> ActivityNavigator.startSingleChoseForResult(this, ServiceCategory.CITY)));

        // A successful response with no order also starts a new one. Between them the three
        // filters match exactly one branch per response: failure, success with no order, success
        // with an active order, or success with status -1.
        addSubscription(fetchApiObservable
                .filter(apiResponse -> apiResponse.isSuccess()
                        && apiResponse.mData == null)
                .doOnNext(apiResponse -> {
                    // 创建新订单
                    ActivityNavigator.startSingleChoseForResult(this, ServiceCategory.CITY);
                })
                .subscribe(apiResponse -> { }, throwable -> { }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        orderService = ApiServiceFactory.createFileApi();
        checkOrderStatus();
    }
}
