/*
 * Lists point exchange orders filtered by status, with a tab for each status and a drop-down
 * filter panel. Every tab click and the first load go through loadRecords. It closes the panel,
 * fetches the orders for one status code off the main thread and, back on the main thread, shows a
 * fresh list adapter, an empty placeholder or an error toast. The label text tracks the last
 * chosen tab. Tapping the label opens the panel, and tapping its mask or starting any load closes
 * it.
 */
package com.elladex.cip.users.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.PartnerApi;
import com.elladex.cip.users.model.OrderListResponse;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.adapter.OrderListAdapter;
import com.elladex.cip.users.util.UserSession;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PointRecordOfExchangeListActivity extends TrvokcipBaseActivity implements View.OnClickListener {
    /**
     * Status codes sent to the server: "0" for all orders, and "1" and "2" for the other two tabs.
     */
    private String statusAll = "0";
    private String statusPending = "1";
    private String statusReceived = "2";
    private PartnerApi service;
    private RecyclerView recyclerView;
    private TextView tabAll;
    private TextView tabPending;
    private TextView tabReceived;

    private ImageView filterArrow;
    private TextView filterLabel;
    private FrameLayout filterMask;
    private LinearLayout filterMenu;
    private LinearLayout emptyLayout;
    private TextView hintView;
    private View backButton;

    /**
     * Returns the filter panel to its closed state: the arrow goes back to its closed image, and
     * the mask and menu are hidden. It runs at the start of every load, so picking a tab always
     * closes the panel.
     */
    private void resetFilter() {
        filterArrow.setImageResource(2131231283);
        filterMask.setVisibility(View.GONE);
        filterMenu.setVisibility(View.GONE);
    }

    private void loadAllRecords() {
        loadRecords(statusAll);
    }

    /**
     * Must run before any load, since loadRecords and onClick use the views found here. The
     * activity is the single click listener for all of them and dispatches on view ID in onClick.
     */
    private void initViews() {
        recyclerView = findViewById(2131297088);
        tabAll = findViewById(2131296334);
        tabPending = findViewById(2131297123);
        tabReceived = findViewById(2131296800);
        filterArrow = findViewById(2131297080);
        ImageView back = findViewById(2131296351);
        filterLabel = findViewById(2131297033);
        hintView = findViewById(2131297032);
        filterMask = findViewById(2131296353);
        filterMenu = findViewById(2131297084);
        emptyLayout = findViewById(2131296687);
        backButton = findViewById(2131296351);

        filterArrow.setVisibility(View.VISIBLE);
        hintView.setVisibility(View.GONE);

        backButton.setOnClickListener(this);
        tabAll.setOnClickListener(this);
        tabPending.setOnClickListener(this);
        tabReceived.setOnClickListener(this);
        filterMask.setOnClickListener(this);
        filterLabel.setOnClickListener(this);
        emptyLayout.setOnClickListener(this);

        filterLabel.setText("全部订单");
    }

    /**
     * Each call starts its own request, which is neither kept nor cancelled, so after several
     * quick taps the list shows whichever response arrives last.
     */
    public void loadRecords(String status) {
        resetFilter();
        service.getExchangeRecords(UserSession.getToken(), status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Shown for any failure; the onErrorResumeNext that follows then turns the
                        // error into an empty stream, so the bare subscribe gets no error and the
                        // screen keeps its previous content.
                        Toast.makeText(
                                PointRecordOfExchangeListActivity.this,
                                "加载失败",
                                Toast.LENGTH_SHORT).show();
                    }
                })
                .onErrorResumeNext(Observable.empty())
                .doOnNext(new Action1<OrderListResponse>() {
                    @Override
                    public void call(OrderListResponse orderListBean) {
                        // Result 0 with data builds a new adapter and layout manager and shows the
                        // list. Result 0 with null data shows the empty layout instead. Any other
                        // result leaves the views as they are and toasts the server description.
                        if (orderListBean.getResult() == 0) {
                            if (orderListBean.getData() != null) {
                                OrderListAdapter adapter = new OrderListAdapter(PointRecordOfExchangeListActivity.this, orderListBean);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(PointRecordOfExchangeListActivity.this,
                                        LinearLayoutManager.VERTICAL, false);
                                recyclerView.setLayoutManager(layoutManager);
                                recyclerView.setAdapter(adapter);
                                emptyLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }

                        } else {
                            Toast.makeText(
                                    PointRecordOfExchangeListActivity.this,
                                    "pointRecordListBean.getDescription():" + orderListBean.getDescription(),
                                    Toast.LENGTH_SHORT).show();
                        }

                    }
                })
                .subscribe();
    }

    @Override
    public void onClick(View view) {
        // Each tab case starts the load first and then sets the label, so the label names the
        // requested status even before its response arrives.
        switch (view.getId()) {
            case 2131296334:
                loadRecords(statusAll);
                filterLabel.setText("全部订单");
                break;
            case 2131297123:
                loadRecords(statusPending);
                filterLabel.setText("待领取");
                break;
            case 2131296800:
                loadRecords(statusReceived);
                filterLabel.setText("已领取");
                break;
            case 2131296353:
                resetFilter();
                break;
            // Tapping the label opens the panel: the arrow switches to its open image, and the
            // mask and menu are shown.
            case 2131297033:
                filterArrow.setImageResource(2131231284);
                filterMask.setVisibility(View.VISIBLE);
                filterMenu.setVisibility(View.VISIBLE);
                break;
            case 2131296351:
                finish();
                break;
            default:
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427428);

        final TextView saveView = findViewById(2131297032);
        saveView.setVisibility(View.GONE);

        // The API service must exist before loadAllRecords sends the first request.
        service = ApiServiceFactory.createTripApi();
        initViews();
        loadAllRecords();
    }
}
