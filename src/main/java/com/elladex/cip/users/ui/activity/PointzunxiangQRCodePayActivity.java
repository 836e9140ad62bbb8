/*
 * Payment screen that draws a QR code for the current user code and runs a clock under it that
 * updates once per second. onCreate sets the title and starts the QR image load, registering its
 * Subscription when one is returned. onResume starts the indicator animation and restarts the
 * clock, onPause cancels the animation, and onDestroy removes the pending clock callback.
 */
package com.elladex.cip.users.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Bind;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.widget.CenterToolbar;
import com.elladex.cip.users.ui.widget.IndicatorView;
import com.elladex.cip.users.util.QrCodeHelper;
import com.elladex.cip.users.util.UserSession;

import rx.Subscription;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PointzunxiangQRCodePayActivity extends TrvokcipBaseActivity {

    @Nullable
    @Bind(R.id.toolbar)
    CenterToolbar mToolbar;

    @Bind(R.id.view_passport_animator)
    ViewAnimator mViewPassportAnimator;
    @Bind(R.id.text_card_qr_time)
    TextView mTextCardQrTime;
    @Bind(R.id.indicator_view)
    com.elladex.cip.users.ui.widget.IndicatorView mIndicatorView;
    @Bind(R.id.pointzunxiang_qrcodepay)
    ImageView pointzunxiang_qrcodepay;

    /**
     * The one pending clock Runnable, kept so that a later startTimeUpdate or onDestroy can remove
     * it from the text view's message queue.
     */
    private Runnable timeTicker;

    private void showQrCode() {
        String user = UserSession.getUserCode();
        Subscription subscription = QrCodeHelper.loadImage(pointzunxiang_qrcodepay, user);
        // loadImage can return null, and then there is nothing to register.
        if (subscription != null) {
            addSubscription(subscription);
        }
    }
    private void startTimeUpdate() {
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Stop the ticker left over from an earlier resume before starting a new one
        if (timeTicker != null) {
            mTextCardQrTime.removeCallbacks(timeTicker);
        }
        // Each run formats the current time with the pattern above and reposts itself 1000 ms
        // later on the same view. The text therefore advances once a second until its callbacks
        // are removed, and the formatter is shared by all runs on the main thread.
        timeTicker = new Runnable() {
            @Override
            public void run() {
                Date timeDate = new Date(System.currentTimeMillis());
                String timeStamp = formatter.format(timeDate);
                TextView time = mTextCardQrTime;
                if (time != null) {
                    time.setText(timeStamp);
                    time.postDelayed(this, 1000);
                }
            }
        };
        mTextCardQrTime.setVisibility(View.VISIBLE);
        // Posting rather than calling run directly puts even the first update in the view's queue,
        // where removeCallbacks can cancel it.
        mTextCardQrTime.post(timeTicker);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pointzunxiang_qr_pay);
        mToolbar.setTitle("积分付款");
        showQrCode();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        TextView time = mTextCardQrTime;
        if ((time != null) && (timeTicker != null)) {
            time.removeCallbacks(timeTicker);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mIndicatorView.setAnimationStatus(IndicatorView.AnimationStatus.CANCEL);
    }

    @Override
    public void onResume() {
        super.onResume();
        mIndicatorView.setAnimationStatus(IndicatorView.AnimationStatus.START);
        startTimeUpdate();
    }
}
