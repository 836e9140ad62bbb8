/*
 * Shows a signed QR code to a logged-in user, or a login prompt otherwise, and refreshes it every
 * minute. refreshPassportView is the hub: onResume and each timer tick call it. It picks the
 * animator child, draws the code from PassportCache when the cache has data, and starts both
 * fetches when the in-memory token or key is empty. The two fetches run in parallel. Each one
 * saves time, token and key to the cache only once both strings are non-empty, then calls
 * refreshPassportView again if that refresh did not draw from the cache. Network errors end the
 * fetch quietly, after a toast if the error is an IOException.
 */
package com.elladex.cip.users.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.CipApi;
import com.elladex.cip.users.api.SysTimeApi;
import com.elladex.cip.users.model.ApiKeyResult;
import com.elladex.cip.users.model.Countdown;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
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
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.io.IOException;

public class PassportActivity extends TrvokcipBaseActivity {
    /**
     * Wall-clock millis of the last token response; it is cached as the base time that drawQrCode
     * signs with.
     */
    private long lastRefreshTime;
    /**
     * An empty string means the value is not fetched yet. refreshPassportView refetches both
     * values when either is empty, and refreshQrCode clears both on logout.
     */
    private String PassportToken = "";
    private String PassportKey = "";
    private Runnable refreshTask;
    private CountDownTimer refreshTimer;

    @Bind(R.id.qr_code_image)
    ImageView mImagePassportCode;
    @Bind(R.id.passport_switcher)
    ViewAnimator mViewPassportAnimator;
    @Bind(R.id.qr_time)
    TextView mTextCardQrTime;
    @Bind(R.id.test_enter)
    ImageView test_enter;
    @Bind(R.id.btn_password_login)
    Button btn_password_login;

   /**
    * True when the last refresh drew from the cache. The fetch callbacks then skip
    * refreshPassportView, so the code is redrawn only by the next tick or resume.
    */
   private boolean retryPending = false;


    @Nullable
    @Bind(R.id.toolbar)
    CenterToolbar mToolbar;
    private CipApi qrCodeRepository;
    private SysTimeApi passportRepository;

    private void refreshPassportView() {
        if (UserSession.isLoggedIn()) {
            // Child 1 is shown to logged-in users and child 0 otherwise; refreshQrCode's logout
            // branch also switches to 0.
            mViewPassportAnimator.setDisplayedChild(1);
            if (!PassportCache.isEmpty()) {
                refreshQrCode();
                retryPending = true;
            } else {
                retryPending = false;
            }
            // Both fetches restart even if only one value is missing.
            if ((PassportToken.equals("")) ||(PassportKey.equals("")))
            {
                fetchPassportToken();
                fetchPassportKey();
            }
        } else {
            mViewPassportAnimator.setDisplayedChild(0);
        }
    }

    private void fetchPassportToken() {

        addSubscription(
                passportRepository
                        .getSysTimes()
                        .subscribeOn(Schedulers.io())
                        .doOnError(error ->
                                PassportActivity.this.handleNetworkError(error)
                        )
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorResumeNext(Observable.empty())
                        .doOnNext(new Action1<Countdown>() {
                            @Override
                            public void call(Countdown apiKey) {
                                // Whichever of the two responses arrives second triggers the cache
                                // save, since each callback checks both strings.
                                PassportToken = apiKey.getSeconds();
                                lastRefreshTime = System.currentTimeMillis();
                                if (!PassportKey.equals("") && !PassportToken.equals("")) {
                                    // The time is cached as a decimal string, and drawQrCode
                                    // parses it back with Long.parseLong, along with the token.
                                    PassportCache.save(String.valueOf(lastRefreshTime),PassportToken,PassportKey);
                                    if (!retryPending) {
                                        refreshPassportView();
                                    }
                                }
                            }
                        }).subscribe()
        );
    }

    private void refreshQrCode() {
        if (UserSession.isLoggedIn()) {
            drawQrCode();// 产生二维码
        } else {
            // Clearing both values forces both fetches on the first refresh after the user logs in
            // again.
            PassportKey = "";
            PassportToken = "";
            mViewPassportAnimator.setDisplayedChild(0);
        }
    }

    private void drawQrCode() {
        String MUIID =UserSession.getUserId();
        long time=System.currentTimeMillis();

        // The signed code combines the user id, the cached save time and token as longs, the
        // current time, and the cached key. Long.parseLong throws NumberFormatException if a
        // cached value is not numeric.
        final String previewUrl = QrCodeHelper.buildSignedCode(MUIID,
                Long.parseLong(PassportCache.getSavedTime()), Long.parseLong(PassportCache.getSavedToken()),
                time, PassportCache.getSavedKey());
        // loadImage may return null, and then nothing is registered for cleanup.
        Subscription  temp =  QrCodeHelper.loadImage(mImagePassportCode, previewUrl);
        if(temp!=null)
        addSubscription(temp);


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("PassportFragment", "onCreate");
        setContentView(R.layout.rc_activity_qr_code);
        // 每分钟刷新一次
       refreshTimer= new CountDownTimer(999999999, 60000*1) {
            @Override
            public void onTick(long millisUntilFinished) {
                refreshPassportView();
            }

            public void onFinish() {
            }
        };
        refreshTimer.start();
        // The timer's ticks are posted to the main thread, so these clients exist before
        // refreshPassportView can use them.
        passportRepository = ApiServiceFactory.createReportApi();
        qrCodeRepository = ApiServiceFactory.createMobileApi();



        DebugLog.logInfo("PassportFragmentsystes", PassportToken + "");
        DebugLog.logInfo("PassportFragmentkey", PassportKey + "");
        mToolbar.setTitle(R.string.tab_label_waiter);
        mToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        btn_password_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View View) {
                // Opens login or registration; when the user returns, onResume refreshes the view
                // for the new login state.
                ActivityNavigator.startLoginOrRegister(PassportActivity.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugLog.logInfo("PassportFragment", "desview");
        ButterKnife.unbind(this);
        if (mTextCardQrTime != null && refreshTask != null) {
            mTextCardQrTime.removeCallbacks(refreshTask);
        }
        // Cancelling stops further ticks, which would otherwise call refreshPassportView on view
        // fields that unbind has just cleared.
        refreshTimer.cancel();
        refreshTimer.cancel();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume also picks up a login or logout made on another screen.
        refreshPassportView();
    }

    public void   fetchPassportKey() {
        addSubscription(
                qrCodeRepository
                        .getSignKey()
                        .subscribeOn(Schedulers.io())
                        .doOnError(error ->
                                PassportActivity.this.handleNetworkError(error)
                        )
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorResumeNext(Observable.empty())
                        .doOnNext(new Action1<ApiKeyResult>() {
                            @Override
                            public void call(ApiKeyResult apiKey) {
                                // Mirrors the token callback, using the same both-non-empty check
                                // and the same retryPending check.
                                PassportKey = apiKey.getKey();
                                if (!PassportKey.equals("") && !PassportToken.equals("")) {
                                    PassportCache.save(String.valueOf(lastRefreshTime),PassportToken,PassportKey);
                                    if (!retryPending) {
                                        refreshPassportView();
                                    }
                                }


                            }
                        }).subscribe()
        );




    }
    /**
     * Called from doOnError on the io thread. Only an IOException passes the filter, and the toast
     * is moved to the main thread. Other errors show nothing, and onErrorResumeNext ends the
     * stream in both cases.
     */
    private void handleNetworkError(final Throwable e) {   // 处理异常
        Observable.just(e)
                .filter(new Func1<Throwable, Boolean>() {
                    @Override
                    public Boolean call(Throwable throwable) {
                        return throwable instanceof IOException;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(error -> Toast.makeText(App.getAppContext(),"当前网络不可用，请检查网络设置19",Toast.LENGTH_SHORT).show()
                       );
    }


}
