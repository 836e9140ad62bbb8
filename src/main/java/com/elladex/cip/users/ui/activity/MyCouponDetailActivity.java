/*
 * Shows one coupon's details through the ItemApi pair. onCreate inflates the layout, binds the
 * seven text views and creates couponApi. loadObservable requests the detail for the extra_code
 * and extra_coupon_type extras with the session token, and save writes the first returned entry
 * into the views. couponApi is assigned only in onCreate, so loadObservable must not run before
 * it.
 */
package com.elladex.cip.users.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.CipApi;
import com.elladex.cip.users.model.CouponDetail;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.util.ToastUtil2;
import com.elladex.cip.users.util.UserSession;
import com.valvanor.api.ItemApi;
import com.ralmebex.data.ApiResponse;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class MyCouponDetailActivity extends TrvokcipBaseActivity
        implements ItemApi<List<CouponDetail>> {

    @Bind(R.id.text_coupon_name)
    TextView mTextCouponName;

    @Bind(R.id.text_date_use)
    TextView mTextDateUse;

    @Bind(R.id.text_card_code)
    TextView mTextCardCode;

    @Bind(R.id.text_date_valid)
    TextView mTextDateValid;

    @Bind(R.id.text_value)
    TextView mTextValue;

    @Bind(R.id.text_flight_no)
    TextView mTextFlightNo;

    @Bind(R.id.text_desc)
    TextView mTextDesc;

    private CipApi couponApi;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accident_ins_coupon_detail);
        ButterKnife.bind(this);
        couponApi = ApiServiceFactory.createMobileApi();
    }

    @Override
    public Observable<ApiResponse<List<CouponDetail>>> loadObservable() {
        // Falls back to 0 when the extra is missing, while a missing code extra becomes null; both
        // go to the API unchanged.
        int type = getIntent().getIntExtra("extra_coupon_type", 0);
        String code = getIntent().getStringExtra("extra_code");
        // the loader subscribes on an io thread; the refusal is toasted on the main thread
        return couponApi.getCouponDetail(UserSession.getToken(), code, type)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> {
                    // doOnNext only adds the toast; a failed response still continues downstream.
                    if (!response.isSuccess())
                        ToastUtil2.show(response.mMsg);
                });
    }

    @Override public void save(List<CouponDetail> couponDetail) {
        // Only the first entry is shown; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        CouponDetail detail = couponDetail.get(0);
        mTextCouponName.setText(detail.name);
        mTextDateUse.setText(detail.dtUsed);
        mTextCardCode.setText(detail.cardCode);
        // Activation and expiry fill the two arguments of coupon_expire_period_dash, in that
        // order.
        mTextDateValid.setText(getString(R.string.coupon_expire_period_dash,
                detail.dtActivation, detail.dtExpire));
        mTextValue.setText(detail.value);
        mTextFlightNo.setText(detail.fightno);
        mTextDesc.setText(detail.desc);
    }

}
