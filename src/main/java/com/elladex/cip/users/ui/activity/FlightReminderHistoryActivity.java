/*
 * Shows the first page of reminder history, up to ten flights, in a list, and swaps in an empty
 * view when the server returns no items. onCreate sets the layout, wires the title bar, finds the
 * list and empty views, and then initRecyclerView creates the API client and adapter and starts
 * the single load. A failed reply shows the server message. Network errors show a toast, and other
 * errors are ignored.
 */
package com.elladex.cip.users.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.AreaFlightApi;
import com.elladex.cip.users.model.FlightInfo;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.adapter.FlightListAdapter;
import com.elladex.cip.users.util.ToastUtil2;
import com.elladex.cip.users.util.UserSession;
import com.ralmebex.App;
import com.ralmebex.data.ApiResponse;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.Observable;

import java.io.IOException;
import java.util.List;

public class FlightReminderHistoryActivity extends TrvokcipBaseActivity implements View.OnClickListener {
    private FlightListAdapter adapter;
    private LinearLayout emptyView;
    private RecyclerView recyclerView;
    private AreaFlightApi flightApi;

    /**
     * ispush goes to the server as given. The page is fixed at "1" with size "10", so only the
     * first ten records are ever shown. A successful reply with null or empty data shows the empty
     * view; otherwise the items replace the adapter's contents.
     */
    private void loadHistory(String ispush){
        addSubscription(flightApi.queryFlightInfo(UserSession.getToken(), ispush, "1", "10")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(this::handleError)
                .onErrorResumeNext(Observable.empty())
                .doOnNext(new Action1<ApiResponse<List<FlightInfo>>>() {
                    @Override
                    public void call(ApiResponse<List<FlightInfo>> ApiResponse) {
                        if(ApiResponse.isSuccess()){
                            if(ApiResponse.mData == null||ApiResponse.mData.size() == 0){
                                emptyView.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }else {
                                emptyView.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                adapter.setItems(ApiResponse.mData);
                            }

                        }else {
                            ToastUtil2.show(ApiResponse.mMsg);
                        }
                    }
                })
                .subscribe());
    }
    /**
     * Uses recyclerView, so findViews must run first; this also starts the first load.
     */
    private void initRecyclerView() {
        // The client is created here, before loadHistory uses it, so loadHistory cannot be called
        // earlier.
        flightApi = ApiServiceFactory.createAccountApi();
        adapter = new FlightListAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        loadHistory("2");
    }



    private void initViews() {
        TextView title = (TextView) this.findViewById(R.id.tv_title);
        TextView secondtitle = (TextView) this.findViewById(R.id.tv_right);
        ImageView back_iv = (ImageView) this.findViewById(R.id.iv_back);
        secondtitle.setOnClickListener(this);
        back_iv.setOnClickListener(this);
        // 8 is View.GONE, so the right-hand title text is hidden even though it has a click
        // listener.
        secondtitle.setVisibility(8);
        title.setText("历史记录");
    }

    private void findViews(){
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        emptyView = (LinearLayout) findViewById(R.id.ll_empty_view);
    }
    @Override
    public void onClick(View view) {
        // Only the back icon is handled; clicks on the hidden right title fall through with no
        // effect.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_reminder_history);
        initViews();
        findViews();
        initRecyclerView();
    }

    private void handleError(Throwable error) {
        // Only IOException errors produce the network toast on the main thread; any other error is
        // dropped. The duration 0 is Toast.LENGTH_SHORT.
        Observable.just(error).filter(e -> e instanceof IOException).observeOn(AndroidSchedulers.mainThread()).subscribe(ex -> Toast.makeText(App.getAppContext(), "当前网络不可用，请检查网络设置" + 3, 0).show());
    }

}
