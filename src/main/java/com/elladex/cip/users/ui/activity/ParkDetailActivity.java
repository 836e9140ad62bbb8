/*
 * Shows the progress of the user's current valet-parking order: a horizontal strip of status
 * titles with the current one selected, and below it a fragment chosen by that status. The order
 * comes from the launching intent or, when none is passed, from the server. Every order passes
 * through normalizeStatus and then applyOrder, which stores the order and status before rebuilding
 * the strip and replacing the fragment. A BillHolder bus event or the refresh menu item fetches
 * again, and a fetched order with status value -1 sends the user to the airport list for the saved
 * park city.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.Bind;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.EdaiboApi;
import com.elladex.cip.users.event.BillHolder;
import com.elladex.cip.users.model.ApiResponse;
import com.elladex.cip.users.model.OrderStatus;
import com.elladex.cip.users.model.ValetOrder;
import com.elladex.cip.users.model.category.TaxiOrderStatus;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.adapter.ParkTitleAdapter;
import com.elladex.cip.users.ui.fragment.CancelOrderFragment;
import com.elladex.cip.users.ui.fragment.ParkOrderSuccessFragment;
import com.elladex.cip.users.ui.fragment.ParkOrderWaitFragment;
import com.elladex.cip.users.ui.fragment.ParkStopCarFinishedFragment;
import com.elladex.cip.users.ui.fragment.ParkStopCarFragment;
import com.elladex.cip.users.ui.fragment.ParkTakeCarBookFragment;
import com.elladex.cip.users.ui.fragment.ParkTakeCarFinishFragment;
import com.elladex.cip.users.ui.fragment.ParkTakeCaringFragment;
import com.elladex.cip.users.ui.fragment.ParkWaitCarFragment;
import com.elladex.cip.users.util.CardReceivePrefs;
import com.elladex.cip.users.util.MembershipManager;
import com.elladex.cip.users.util.UserSession;
import com.ralmebex.App;
import com.ralmebex.rx.RxBus;


/**
 * 停车订单 忙碌界面
 */
public class ParkDetailActivity extends TrvokcipBaseActivity  {

    @Bind(R.id.recycler_park_detail)
    RecyclerView mRecyclerParkDetail;

    /**
     * Recreated by setupTitleList on every applyOrder, so it always reflects the latest order.
     */
    private ParkTitleAdapter titleAdapter;
    private ValetOrder order;
    /**
     * Set together with order in applyOrder; createDetailFragment, setupTitleList and
     * measureTitleWidth all read it, so none of them may run before an order has been applied.
     */
    private TaxiOrderStatus orderStatus;
    private EdaiboApi orderService;


    /**
     * replace removes whatever fragment showed the previous status. commitAllowingStateLoss lets a
     * refresh that completes after the activity has saved its state still commit, although that
     * change is then not kept in the saved state.
     */
    private void showDetailFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, createDetailFragment());
        transaction.commitAllowingStateLoss();
    }

    /**
     * Each call issues a new request. A failed response shows the server message as a toast and
     * stops, a success without an order stops silently, and any other response is normalised and
     * applied before the cancellation check below.
     */
    private void fetchOrder() {
        addSubscription(orderService.getOrder(
                UserSession.getToken(),
                MembershipManager.getMembershipInfo().id)
                .doOnSubscribe(() -> showProgressDialog(""))
                .doOnNext(apiResponse -> {
                    if (!apiResponse.isSuccess()) {
                        Toast.makeText(this, apiResponse.mMsg, Toast.LENGTH_SHORT).show();
                    }
                })
                .filter(apiResponse -> apiResponse.isSuccess())
                .map(apiResponse -> apiResponse.mData)
                .filter(valetOrder -> valetOrder != null)
                .map(valetOrder -> {
                    // normalizeStatus changes the order in place; the same object continues down
                    // the chain.
                    normalizeStatus(valetOrder);
                    return valetOrder;
                })
                .doOnNext(valetOrder -> {
                    applyOrder(valetOrder);
                })
                .doOnNext(order -> {
                    // applyOrder has already run for this order. A status value of -1 then
                    // replaces this screen with the airport list for the city stored in
                    // CardReceivePrefs, and the zero transition animations make the swap look
                    // immediate.
                    if (order.status.getValue() == -1) {
                        ActivityNavigator.startParkWithCity(this, CardReceivePrefs.getParkCity(this));
                        overridePendingTransition(0, 0);
                        finish();
                    }
                })
                .doAfterTerminate(() -> dismissProgressDialog())
                .subscribe(valetOrder -> {
                }, throwable -> {
                    // A failed request leaves the current order on screen.
                }));
    }


    /**
     * Several statuses share a fragment: both waiting statuses use the wait fragment, both
     * take-car booking statuses use the booking fragment, and both take-car-in-progress statuses
     * use the caring fragment. Any status not listed falls back to a plain CancelOrderFragment.
     */
    private CancelOrderFragment createDetailFragment() {
        CancelOrderFragment fragment;
        switch (orderStatus) {
            case WAIT_ORDER:
                fragment = ParkOrderWaitFragment.newInstance(order);
                break;
            case ORDER_SUCCESS:
                fragment = ParkOrderWaitFragment.newInstance(order);
                break;
            case CAR_ALLOCATION:
                fragment = ParkOrderSuccessFragment.newInstance(order);
                break;
            case WATT_CAR:
                fragment = ParkWaitCarFragment.newInstance(order);
                break;
            case STOP_CAR:
                fragment = ParkStopCarFragment.newInstance(order);
                break;
            case STOP_CAR_SUCCESS:
                fragment = ParkStopCarFinishedFragment.newInstance(order);
                break;
            case TAKE_CAR_BOOK:
                fragment = ParkTakeCarBookFragment.newInstance(order);
                break;
            case TAKE_CAR_BOOK_ALLOCATION:
                fragment = ParkTakeCarBookFragment.newInstance(order);
                break;
            case TAKE_CAR_ING:
                fragment = ParkTakeCaringFragment.newInstance(order);
                break;
            case TAKE_CAR_ING_ARRIVED:
                fragment = ParkTakeCaringFragment.newInstance(order);
                break;
            case TAKE_CAR_FINISH:
                fragment = ParkTakeCarFinishFragment.newInstance(order);
                break;
            default:
                fragment = CancelOrderFragment.newInstance(order);
        }
        return fragment;
    }


    /**
     * An order passed in the intent is shown at once without a request; a request is made only
     * when none is passed. The local variable shadows the field, which applyOrder sets.
     */
    private void initOrder() {
        Intent intent = getIntent();
        ValetOrder order = (ValetOrder) intent.getSerializableExtra("extra_edaiboorder");
        if (order == null) {
            fetchOrder();
        } else {
            normalizeStatus(order);
            applyOrder(order);
        }
    }

    /**
     * Runs on every applyOrder, so the layout manager and adapter are replaced each time rather
     * than updated.
     */
    private void setupTitleList() {
        //精确定位RecylerView
        LinearLayoutManager manager = new LinearLayoutManager(ParkDetailActivity.this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerParkDetail.setLayoutManager(manager);

        titleAdapter = new ParkTitleAdapter(this);
        mRecyclerParkDetail.setAdapter(titleAdapter);
        // The numeric status value is also used as the adapter position to scroll to. Half the
        // screen width minus measureTitleWidth puts the selected title near the centre: on a 1080
        // px screen with a width of 104 the item starts 436 px from the left.
        titleAdapter.setSelectedStatus(new OrderStatus(orderStatus));

        //偏移中间距离
        manager.scrollToPositionWithOffset(orderStatus.getValue()
                , App.getUtilities().screenWidth / 2 - measureTitleWidth());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_park_detail);
        orderService = ApiServiceFactory.createFileApi();

        initOrder();

        // A BillHolder event from anywhere in the app fetches the order again, so the fragment
        // follows status changes made elsewhere.
        addSubscription(RxBus.getInstance().getObservable()
                .filter(event -> event instanceof BillHolder)
                .doOnNext(event -> fetchOrder())
                .subscribe());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_book_detail, menu);
        menu.findItem(R.id.action_refresh);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The refresh item fetches the order again and still passes the item on to the base class.
        if (item.getItemId() == R.id.action_refresh) {
            fetchOrder();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Measures the current status name at the strip's text size, halves its width and adds
     * normal_spacing: a name 160 px wide with 24 px spacing gives 80 + 24 = 104.
     */
    public int measureTitleWidth() {
        Paint textPaint = new Paint();
        Rect rect = new Rect();
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.park_detail_title_text_size));
        textPaint.getTextBounds(orderStatus.getName(), 0, orderStatus.getName().length(), rect);
        int textWidth	= rect.width();
        int width = textWidth / 2 + getResources().getDimensionPixelSize(R.dimen.normal_spacing);
        return width;
    }

    /**
     * An order at STOP_CAR_SUCCESS that already has an outPlanTime is moved to TAKE_CAR_BOOK, so
     * the strip and fragment advance to the booking step. The passed object itself is changed and
     * also returned.
     */
    @NonNull
    private ValetOrder normalizeStatus(ValetOrder order) {
        if (order.status == TaxiOrderStatus.STOP_CAR_SUCCESS) {
            if (!TextUtils.isEmpty(order.outPlanTime)) {
                order.status = TaxiOrderStatus.TAKE_CAR_BOOK;
            }
        }
        return order;
    }

    /**
     * The fields must be assigned before setupTitleList and showDetailFragment, both of which read
     * orderStatus.
     */
    private void applyOrder(ValetOrder order) {
        this.order = order;
        orderStatus = this.order.status;
        setupTitleList();
        showDetailFragment();
    }

}
