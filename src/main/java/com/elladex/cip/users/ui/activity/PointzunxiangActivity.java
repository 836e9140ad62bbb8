/*
 * Shows the member's point balance and a list of partner products, with links to the exchange
 * records and to a web page. onCreate loads the product list once. onResume subscribes to bus
 * events and starts the membership update service; each VoucherHolder event rereads the balance
 * from the stored user info. The tap targets go through onClick, which opens another screen or
 * finishes the activity.
 */
package com.elladex.cip.users.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.PartnerApi;
import com.elladex.cip.users.event.VoucherHolder;
import com.elladex.cip.users.model.AccountInfo;
import com.elladex.cip.users.model.ProductListResponse;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.adapter.PointServicesListAdapter;
import com.elladex.cip.users.util.MembershipManager;
import com.elladex.cip.users.util.UserSession;
import com.ralmebex.App;
import com.ralmebex.rx.RxBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PointzunxiangActivity extends TrvokcipBaseActivity {
    private TextView titleView;
    private RecyclerView recyclerView;
    /**
     * Has the same view ID as recyclerView, which initViews also finds; loadServiceList fills
     * recyclerView.
     */
    @Bind(2131297179)
    RecyclerView service_list_recyclerView_point;

    @Bind(2131296892)
    TextView jifen;
    private PartnerApi service;

    private void initViews() {
        recyclerView = findViewById(2131297179);
        TextView rightView = (TextView) findViewById(2131297033);
        titleView = findViewById(2131297032);
        titleView.setVisibility(View.GONE);
        rightView.setText("易豆专享");
    }

    /**
     * Leaves the shown balance unchanged when there is no stored user info, shows 0 when there is
     * no membership profile, and otherwise shows the profile's point value.
     */
    private void refreshPoints() {
        AccountInfo accountInfo = MembershipManager.getUserInfo();
        if (accountInfo == null) {
            return;
        }
        AccountInfo.MemberProfile membership = accountInfo.membership;
        jifen.setText(String.valueOf(membership == null ? "0" : membership.point));
    }

    @OnClick({2131296893, 2131297032, 2131296351})
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131297032:
                ActivityNavigator.startPointRecordOfExchangeList(this, "兑换记录");
                break;
            case 2131296893:
                // The token is appended directly to the resource string, followed by fixed query
                // parameters; with token abc and membership ID 9 the tail reads
                // abc&MembershipID=9&PartnerID=75&compate=true.
                ActivityNavigator.startSimpleWeb(this, App.getAppContext().getString(2131689935)
                        + UserSession.getToken() + "&MembershipID=" + UserSession.getMembership().membershipId + "&PartnerID=" + 75 + "&compate=true", "");

                break;
            case 2131296351:

                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427431);
        // A logged-out user sees 0 until a bus event triggers refreshPoints.
        if(!UserSession.isLoggedIn()){
            jifen.setText("0");
        }

        service = ApiServiceFactory.createTripApi();
        initViews();
        loadServiceList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refresh the shown points whenever a membership update event arrives.
        addSubscription(RxBus.getInstance().getObservable()
                .filter(item -> item instanceof VoucherHolder)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> refreshPoints()));
        // The bus subscription is added before the service starts, so any event posted after this
        // point reaches refreshPoints.
        ActivityNavigator.startMembershipUpdateService(this);
    }

    public void loadServiceList() {

        // Failures become an empty stream with no message, so the list simply stays empty.
        service.getPointPartner(UserSession.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(Observable.empty())
                .doOnNext(new Action1<ProductListResponse>() {
                    @Override
                    public void call(final ProductListResponse pointServiceListBean) {
                        // Result 0 sets a new adapter built from the whole response; any other
                        // result keeps the current list and toasts the server description.
                        if (pointServiceListBean.getResult() == 0) {

                            PointServicesListAdapter adapter = new PointServicesListAdapter(pointServiceListBean, PointzunxiangActivity.this);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(PointzunxiangActivity.this, LinearLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setAdapter(adapter);
                        } else {
                            Toast.makeText(
                                    PointzunxiangActivity.this,
                                    "pointServiceListBean.getDescription():" + pointServiceListBean.getDescription(),
                                    Toast.LENGTH_SHORT).show();
                        }


                    }
                })
                .subscribe();
    }
}
