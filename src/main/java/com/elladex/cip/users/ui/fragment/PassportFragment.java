/*
 * Shows a signed QR pass code to a logged-in user, or a login prompt otherwise, and keeps it
 * fresh. A CountDownTimer created in onCreate and started in onViewCreated calls
 * refreshPassportView once a minute, and onResume calls it as well. refreshPassportView picks the
 * ViewAnimator child by session state and draws a code from PassportCache when the cache has data.
 * While either passportToken or passportKey is empty, it starts both network requests. Each
 * response stores its half, and once both halves are present it saves them to PassportCache with
 * lastRefreshTime.
 */
package com.elladex.cip.users.ui.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.CipApi;
import com.elladex.cip.users.api.SysTimeApi;
import com.elladex.cip.users.model.ApiKeyResult;
import com.elladex.cip.users.model.Countdown;
import com.elladex.cip.users.ui.fragment.base.BaseFragment;
import com.elladex.cip.users.ui.widget.CenterToolbar;
import com.elladex.cip.users.util.DebugLog;
import com.elladex.cip.users.util.PassportCache;
import com.elladex.cip.users.util.QrCodeHelper;
import com.elladex.cip.users.util.UserSession;

import com.ralmebex.App;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.io.IOException;

public class PassportFragment extends BaseFragment {

    private static final String TAG = "PassportFragment";
    private CipApi userApi;
    private SysTimeApi passportApi;
    /**
     * An empty string means not fetched yet. refreshPassportView requests both values while either
     * is empty, and refreshQrCode resets both to empty on logout.
     */
    private String passportToken = "";
    private String passportKey = "";
    /**
     * Wall-clock millis taken when the last token response arrived; it is saved to PassportCache
     * as the decimal time string beside the token and key.
     */
    private long lastRefreshTime;
    /**
     * True when the last refreshPassportView found cached data and already drew a code; the
     * response handlers then only save and do not start another refresh.
     */
    private boolean paused = false;
    private CountDownTimer refreshTimer;

    /**
     * If both this runnable and mTextCardQrTime are set, onDestroy removes the runnable from that
     * view's queue.
     */
    private Runnable pendingCallback;

    @Nullable
    @Bind(R.id.toolbar)
    CenterToolbar mToolbar;

    @Bind(R.id.iv_passport_code)
    ImageView mImagePassportCode; //二维码

    @Bind(R.id.view_passport_animator)
    ViewAnimator mViewPassportAnimator;

    @Bind(R.id.tv_cardQr_time)
    TextView mTextCardQrTime;

    /**
     * Tapping text_logon opens the login-or-register flow; the binder attaches this through a
     * debouncing listener.
     */
    @OnClick(R.id.text_logon)
    public void onClick(View v) {
        ActivityNavigator.startLoginOrRegister(getContext());
    }
    @Bind(R.id.test_enter)
    ImageView test_enter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        // 999999999 ms is about 11.5 days, so the timer in practice never finishes; it ticks every
        // 60000 ms, about 16666 times, and each tick refreshes the view.
        refreshTimer = new CountDownTimer(999999999, 60 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                refreshPassportView();
            }

            @Override
            public void onFinish() {
            }
        };

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View root = inflater.inflate(R.layout.fragment_passport, container,false);
        // This must run before any bound field is used; it fills the @Bind fields through the view
        // binder.
        ButterKnife.bind(this, root);
        Log.d(TAG, "creatView");
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because onDestroyView has usually already run ButterKnife.unbind, which nulls
        // mTextCardQrTime.
        if (mTextCardQrTime != null && pendingCallback != null) {
            mTextCardQrTime.removeCallbacks(pendingCallback);
        }
        // The timer comes from onCreate, so it is cancelled here as well; cancelling an already
        // stopped CountDownTimer has no effect.
        refreshTimer.cancel();
        DebugLog.logInfo(TAG, "des");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DebugLog.logInfo(TAG, "desview");
        ButterKnife.unbind(this);
        // Stopping the timer here keeps ticks from calling refreshPassportView while the bound
        // view fields are null.
        refreshTimer.cancel();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes as soon as the fragment is back in the foreground, instead of waiting up to a
        // minute for the next tick.
        refreshPassportView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Started only after binding, because every tick touches bound views.
        refreshTimer.start();

        // Both APIs are created here, before onResume runs the first refreshPassportView that may
        // use them.
        passportApi = ApiServiceFactory.createReportApi();
        userApi = ApiServiceFactory.createMobileApi();
        DebugLog.logInfo(TAG+"systes","" + passportToken);
        // Logs only whether a key is present, never its value.
        DebugLog.logInfo(TAG+"key", passportKey.isEmpty() ? "" : "***");

        //签到
        mToolbar.setTitle(R.string.app_checkin);
        // Setting a listener makes the toolbar clickable, so taps on it are consumed and do
        // nothing.
        mToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        Log.d(TAG, "creat");
    }
    /**
     * Example: a logged-out user sees child 0 and nothing more happens. A logged-in user with
     * empty token and key sees child 1 and both fetches start. If the cache has data, the code is
     * drawn and paused becomes true, so the responses only update the cache.
     */
    private void refreshPassportView() {
        if (UserSession.isLoggedIn()) {
            mViewPassportAnimator.setDisplayedChild(1);
        } else {
            mViewPassportAnimator.setDisplayedChild(0);
            return;
        }

        if (!PassportCache.isEmpty()) {
            refreshQrCode();
            paused = true;
        } else {
            paused = false;
        }
        // Both requests fire when either value is missing, so a value already present is fetched
        // again. The responses can arrive in either order, and each handler saves only when the
        // other half is also set.
        if (passportToken.equals("") || passportKey.equals("")) {
            fetchPassportToken();
            //当token和key为空时，需要去获取一次
            fetchPassportKey();
        }

    }

    /**
     * The token is the server's system time from Countdown.getSeconds. IO errors show a toast, and
     * onErrorResumeNext(empty) swallows every error, so a failure leaves the token empty and a
     * later refresh retries.
     */
    private void fetchPassportToken() {
        //此fragment的token为系统时间
        addSubscription(passportApi.getSysTimes()
                .subscribeOn(Schedulers.io())
                .doOnError(PassportFragment.this::showNetworkError)
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(Observable.empty())
                .doOnNext(new Action1<Countdown>() {
                    @Override
                    public void call(Countdown countdown) {
                        passportToken = countdown.getSeconds();
                        // This is the only place lastRefreshTime is set. The key handler saves
                        // only when the token is non-empty, so it always stores the time from a
                        // token response.
                        lastRefreshTime = System.currentTimeMillis();
                        if (!passportKey.equals("") && !passportToken.equals("")) {
                            PassportCache.save(String.valueOf(lastRefreshTime), passportToken, passportKey);
                            if (!paused) {
                                refreshPassportView();
                            }
                        }
                    }
                })
                .subscribe());
    }

    /**
     * The login state is checked again here; on logout both values are cleared so the next login
     * refetches them.
     */
    private void refreshQrCode() {
        if (UserSession.isLoggedIn()) {
            generateQrCode();
        } else {
            passportKey = "";
            passportToken = "";
            mViewPassportAnimator.setDisplayedChild(0);
        }
    }


    /**
     * The saved time and token are parsed with Long.parseLong, which throws NumberFormatException
     * unless each is a decimal integer. The time is stored with String.valueOf(long), so it always
     * parses. The current millis are passed as the fourth argument.
     */
    private void generateQrCode() {
        String userId = UserSession.getUserId();
        long remaining = System.currentTimeMillis();
        String code = QrCodeHelper.buildSignedCode(
                userId,
                Long.parseLong(PassportCache.getSavedTime()),
                Long.parseLong(PassportCache.getSavedToken()),
                remaining,
                PassportCache.getSavedKey());
        Subscription subscription = QrCodeHelper.loadImage(mImagePassportCode, code);
        // loadImage can return null, and only a non-null subscription is tracked so that it can be
        // released with the others.
        if (subscription != null) {
            addSubscription(subscription);
        }
    }
    /**
     * Mirrors fetchPassportToken for the signing key, with the same error handling and save rule.
     */
    public void fetchPassportKey() {
        addSubscription(userApi.getSignKey()
                .subscribeOn(Schedulers.io())
                .doOnError(PassportFragment.this::showNetworkError)
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(Observable.empty())
                .doOnNext(new Action1<ApiKeyResult>() {
                    @Override
                    public void call(ApiKeyResult s) {
                        passportKey = s.getKey();
                        // Saves only when both halves are present; if the key arrives first, the
                        // token handler does the save later.
                        if (!passportKey.equals("") && !passportToken.equals("")) {
                            PassportCache.save(String.valueOf(lastRefreshTime), passportToken, passportKey);
                            if (!paused) {
                                refreshPassportView();
                            }
                        }
                    }
                })
                .subscribe());
    }

    /**
     * Only an IOException leads to a toast, and the filter silently drops other errors. doOnError
     * runs this on the IO thread, so observeOn moves the Toast call to the main thread.
     */
    private void showNetworkError(Throwable throwable) {
        Observable.just(throwable)
                .filter(throwable1 -> throwable1 instanceof IOException)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(throwable1 -> Toast.makeText(
                        App.getAppContext(),
                        "当前网络不可用，请检查网络设置19",
                        Toast.LENGTH_SHORT).show());
    }
}
