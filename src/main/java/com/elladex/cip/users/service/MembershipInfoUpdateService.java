/*
 * Refreshes the signed-in user's membership data in the background. onCreate builds the two API
 * clients that onHandleIntent needs, and onHandleIntent runs only when a session loads from
 * preferences. It calls the member and card-info endpoints together and merges both results into
 * the card-account object. On the main thread, that object drives a bank-card event, is stored in
 * MembershipManager, and triggers an OrderHolder event and a "refreshMembershipInfo" broadcast.
 * Errors are only printed.
 */
package com.elladex.cip.users.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.CardApi;
import com.elladex.cip.users.api.CipApi;
import com.elladex.cip.users.event.OrderHolder;
import com.elladex.cip.users.event.ResponseHolder;
import com.elladex.cip.users.model.AccountInfo;
import com.elladex.cip.users.model.CardProduct;
import com.elladex.cip.users.util.MembershipManager;
import com.elladex.cip.users.util.UserSession;
import com.ralmebex.rx.RxBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MembershipInfoUpdateService extends IntentService {

    private Subscription subscription;
    private CardApi configRepository;
    private CipApi userRepository;

    /**
     * The class's simple name becomes the IntentService worker thread's name.
     */
    public MembershipInfoUpdateService() { super(MembershipInfoUpdateService.class.getSimpleName()); }

    @Override
    protected void onHandleIntent(final Intent intent) {
        if (UserSession.loadFromPrefs()) {
            // zip pairs the first response of each call and emits only after both have arrived.
            subscription = Observable
                    .zip(userRepository.getMyMember(UserSession.getToken()),
                            configRepository.getMyCardInfo("4.2.7", UserSession.getToken()),
                            (accountInfoResponse, cardAccountInfoResponse) -> {
                                final AccountInfo accountInfo = accountInfoResponse.mData;
                                final AccountInfo cardAccountInfo = cardAccountInfoResponse.mData;
                                // If either response has null data, the combiner returns null,
                                // which the filter below drops, so nothing is posted or stored.
                                if (accountInfo != null && cardAccountInfo != null) {
                                    accountInfo.setAuthData(accountInfoResponse.mData.authData);
                                    // The merged result is the card-account object, which carries
                                    // the membership and auth data taken from the member response.
                                    cardAccountInfo.setMembership(accountInfo.membership);
                                    cardAccountInfo.setAuthData(accountInfoResponse.mData.authData);
                                    return cardAccountInfo;
                                }
                                return null;
                            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(accountInfo -> accountInfo != null)
                    .subscribe(accountInfo -> {
                        postBankCardEvent(accountInfo);
                        MembershipManager.setUserInfo(accountInfo);
                        RxBus.getInstance().post(new OrderHolder());
                        final Intent intent1 = new Intent();
                        intent1.setAction("refreshMembershipInfo");
                        sendBroadcast(intent1);
                        // Unsubscribes after the first merged result has been handled.
                        subscription.unsubscribe();
                    }, Throwable::printStackTrace);
        }
    }

    /**
     * Posts ResponseHolder only when membership.bankShow equals "0" and at least one card has a
     * non-empty bankcard field. For example, with two cards whose bankcard values are empty and
     * non-empty, hasCard ends true and the event is posted once. Any null along the chain means
     * nothing is posted.
     */
    private void postBankCardEvent(AccountInfo accountInfo) {
        if (accountInfo != null) {
            if (accountInfo.membership != null) {
                if ("0".equals(accountInfo.membership.bankShow)) {
                    if (accountInfo.membershipCardList != null
                            && accountInfo.membershipCardList.size() > 0) {
                        boolean hasCard = false;
                        // The loop does not stop at the first match, but the event is still posted
                        // at most once because it is sent after the loop.
                        for (CardProduct cardProduct : accountInfo.membershipCardList) {
                            if (!(TextUtils.isEmpty(cardProduct.bankcard))) {
                                hasCard = true;
                            }
                        }
                        if (hasCard) {
                            RxBus.getInstance().post(new ResponseHolder());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both API clients are created here, before any intent is handled, because onHandleIntent
        // uses them directly.
        userRepository = ApiServiceFactory.createMobileApi();
        configRepository = ApiServiceFactory.createHotelApi();
    }
}
