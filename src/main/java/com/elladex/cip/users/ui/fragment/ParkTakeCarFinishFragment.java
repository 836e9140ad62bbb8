/*
 * Settles a take-car order once the car is out. It fetches the amount due, optionally with a
 * coupon code, stores the result in coupon and shows it. On submit, a zero amount is bought and
 * paid through the APIs, and any other amount goes to PayActivity. While coupon is null, onClick
 * fetches again instead of submitting. A StatementHolder event on RxBus finishes the host
 * activity. pay posts that event after success, and the subscription made in onCreate catches it.
 */
package com.elladex.cip.users.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.CipApi;
import com.elladex.cip.users.api.EdaiboApi;
import com.elladex.cip.users.event.StatementHolder;
import com.elladex.cip.users.model.ApiResponse;
import com.elladex.cip.users.model.ParkingProduct;
import com.elladex.cip.users.model.ValetOrder;
import com.elladex.cip.users.ui.activity.PayActivity;
import com.elladex.cip.users.util.ImageUrlUtils;
import com.elladex.cip.users.util.UserSession;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.ralmebex.rx.RxBus;


import java.util.LinkedHashMap;
import java.util.List;

public class ParkTakeCarFinishFragment extends ParkTakeCaringFinishBaseFragment {

    @Bind(R.id.text_pay_tip)
    TextView mTextPayTip;
    @Bind(R.id.layout_coupon)
    LinearLayout mLayoutCoupon;
    @Bind(R.id.edit_coupon)
    EditText mEditCoupon;
    @Bind(R.id.btn_coupon)
    TextView mBtnCoupon;
    @Bind(R.id.btn_submit)
    Button mBtnSubmit;
    @Bind(R.id.container_pay)
    LinearLayout mContainerPay;
    @Bind(R.id.linear_layout)
    LinearLayout mLinearLayout;

    /**
     * Created in onCreate; fetches the amount and buys the parking card.
     */
    private CipApi parkService;
    /**
     * Created in onCreate; used only by pay to settle the order.
     */
    private EdaiboApi orderService2;

    /**
     * Null until a fetch succeeds with data, and replaced by each later successful fetch. It holds
     * the amount, id and card code that submit and pay send.
     */
    private ParkingProduct coupon;

    public static ParkTakeCarFinishFragment newInstance(ValetOrder order) {
        ParkTakeCarFinishFragment f = new ParkTakeCarFinishFragment();
        f.order = order;
        return f;
    }

    /**
     * Loading is shown on subscribe and dismissed after the stream terminates, whether it succeeds
     * or fails. A failed response shows its message and is then filtered out. A successful one
     * posts StatementHolder, opens the consume screen, shows a toast and finishes the activity.
     * Errors show the throwable's message.
     */
    private void pay() {
        addSubscription(orderService2.payOrder(UserSession.getToken(), coupon.valetParkingId)
                .doOnSubscribe(() -> showLoading(""))
                .doOnNext(apiResponse -> {
                            if (!apiResponse.isSuccess())
                                Toast.makeText(getContext(), apiResponse.mMsg, Toast.LENGTH_SHORT).show();
                        }
                )
                .filter(ApiResponse::isSuccess)
                .doOnNext(data -> RxBus.getInstance()
                        .post(new StatementHolder()))
                .doOnNext(data -> ActivityNavigator.openMyConsume(getContext()))
                .doOnNext(data -> Toast.makeText(getContext(), "支付成功", Toast.LENGTH_SHORT).show())
                .doOnNext(data -> ((Activity) getContext()).finish())
                .doAfterTerminate(this::dismissLoading)
                .subscribe(data -> {
                }, throwable -> Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show())
        );
    }

    /**
     * Chooses the path by amount. At amount 0, for example when a coupon covers the fee, it buys
     * the card with zero values and the coupon's cardCode, and calls pay only if that succeeds.
     * Any other amount, such as 25, opens PayActivity with the coupon.
     */
    private void submit() {
        if (this.coupon.amount == 0) {
            addSubscription(parkService.buyValetParkingCard(UserSession.getToken(), this.coupon.valetParkingId, 0.0, null, "0", 0.0, this.coupon.cardCode)
                    .doOnNext(apiResponse -> {
                                if (!apiResponse.isSuccess())
                                    Toast.makeText(getContext(), apiResponse.mMsg, Toast.LENGTH_SHORT).show();
                            }
                    )
                    .filter(apiResponse -> apiResponse.isSuccess())
                    .doOnNext(data -> pay())
                    .subscribe(data -> {
                    }, throwable -> Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show())
            );
        } else {
            ActivityNavigator.startPayWithPark(new Intent(getContext(), PayActivity.class), getContext(), coupon);
        }
    }

    @Override
    public void fillExplainTable() {
        LinkedHashMap<String, String> content = new LinkedHashMap<>();
        content.put(getString(R.string.in_park_station), order.inAirportName);
        content.put(getString(R.string.number_plate), order.carNo);
        content.put(getString(R.string.car_key), order.fetchCode);
        content.put(getString(R.string.time_in_park_title), ImageUrlUtils.makeShortKey(order.inTime));
        if (!ImageUrlUtils.isBlank(order.outTime)) {
            content.put(getString(R.string.cancel_take_car_time), ImageUrlUtils.makeShortKey(order.outTime));
        }
        mTableParkWaitBook.setLocationExplainMap(content);
    }

    /**
     * Sends the coupon code, or null for an empty field, and keeps only a successful response
     * whose data list is non-empty. The first item is labelled with the station name, stamped with
     * the current code and passed to showCoupon. Errors and failed responses show their message as
     * a toast.
     */
    public void showDestination() {
        // The order's id is read through BaseModel.
        parkService.getValetParkingAmount(UserSession.getToken(), ((com.ralmebex.model.BaseModel) this.order).id, TextUtils.isEmpty(mEditCoupon.getText()) ? null : mEditCoupon.getText().toString())
                .doOnNext(apiResponse -> {
                            if (!apiResponse.isSuccess())
                                Toast.makeText(getContext(), apiResponse.mMsg, Toast.LENGTH_SHORT).show();
                        }
                )
                .filter(apiResponse -> apiResponse.isSuccess() && apiResponse.mData != null && apiResponse.mData.size() > 0)
                .map(apiResponse -> apiResponse.mData.get(0))
                .map(data -> {
                    data.name = order.inAirportName;
                    data.cardCode = TextUtils.isEmpty(mEditCoupon.getText()) ? null : mEditCoupon.getText().toString();
                    return data;
                })
                .doOnNext(data -> {
                    showCoupon(data);
                }).subscribe(data -> {
                }, throwable -> Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show());
    }

    @OnClick(R.id.btn_submit)
    public void onClick() {
        // Fetches the amount when none is held yet, for example after the first fetch failed;
        // otherwise the held amount is submitted.
        if (coupon == null)
            showDestination();
        else
            submit();
    }

    @OnClick(R.id.btn_coupon)
    public void onCouponBtnClick() {
        showDestination();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parkService = ApiServiceFactory.createMobileApi();
        orderService2 = ApiServiceFactory.createFileApi();
        // Finishes the host activity on any StatementHolder event, including the one pay posts.
        addSubscription(RxBus.getInstance().getObservable()
                .filter(event -> event instanceof StatementHolder)
                .doOnNext(event -> ((Activity) getContext()).finish())
                .subscribe()
        );
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_park_car_take_finish, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Makes the pay tip and coupon area visible.
        mTextPayTip.setVisibility(View.VISIBLE);
        mLayoutCoupon.setVisibility(View.VISIBLE);

        // RxBinding emits the current text on subscribe, so an empty field hides the coupon button
        // from the start. Every edit resets the label to use_coupon until the next fetch applies a
        // code.
        RxTextView.textChangeEvents(mEditCoupon)
                .doOnNext(textViewTextChangeEvent ->
                        mBtnCoupon.setVisibility((textViewTextChangeEvent.text().toString().length() > 0) ? View.VISIBLE : View.GONE))
                .doOnNext(textViewTextChangeEvent ->
                        mBtnCoupon.setText(R.string.use_coupon))
                .subscribe();

        // Hide the pay bar while the layout is shrunk
        mContainerPay.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // For example, a bottom moving from 1800 to 1000 makes the bar invisible, and a return
            // to 1800 shows it again. INVISIBLE keeps the bar's space in the layout.
            if (bottom < oldBottom) {
                mContainerPay.setVisibility(View.INVISIBLE);
            } else {
                mContainerPay.setVisibility(View.VISIBLE);
            }
        });
        // The first fetch runs with an empty code field, so it sends a null code and gets the
        // plain amount.
        showDestination();
    }

    /**
     * Stores the fetch result that onClick and submit then rely on. The button label shows
     * using_coupon only while a code is typed in.
     */
    private void showCoupon(ParkingProduct data) {
        this.coupon = data;

        mBtnCoupon.setText(!TextUtils.isEmpty(mEditCoupon.getText()) ?
                R.string.using_coupon :
                R.string.use_coupon);

        mPrice.setText(this.coupon.formatAmount());
        // An empty priceDesc clears the tip; otherwise the tip is rendered from HTML.
        mTextPayTip.setText(TextUtils.isEmpty(data.priceDesc) ? null : Html.fromHtml(data.priceDesc));
        // Picks the label by the same zero-amount test that submit uses to choose its path.
        mBtnSubmit.setText(this.coupon.amount == 0 ? (R.string.submit) : (R.string.pay));
    }
}
