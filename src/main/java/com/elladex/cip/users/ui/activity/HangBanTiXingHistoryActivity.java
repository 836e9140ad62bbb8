/*
 * Shows past flight reminders in a RecyclerView, fetched once when the activity is created.
 * onCreate sets up a title bar with only the back action and finds the list and empty-state views.
 * initList then creates the API service and the adapter, attaches the adapter and calls
 * queryFlightInfo with "2" as its first argument, where the reminder list sends "1". A successful
 * response either switches to the empty layout or passes the items to the adapter. A failure
 * message goes through ToastUtil2, and request errors are logged, with a toast only for
 * IOException.
 */
package com.elladex.cip.users.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elladex.cip.users.AppConfig;
import com.elladex.cip.users.R;
import com.elladex.cip.users.TrvokcipApp;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.AreaFlightApi;
import com.elladex.cip.users.model.FlightInfo;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.adapter.FlightListAdapter;
import com.elladex.cip.users.util.UserSession;
import com.elladex.cip.users.util.ToastUtil2;
import com.ralmebex.data.ApiResponse;

import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 航班提醒历史记录
 */

public class HangBanTiXingHistoryActivity extends TrvokcipBaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private FlightListAdapter adapter;
    private AreaFlightApi apiService;
    /**
     * Shown in place of recyclerView when a successful response carries no items.
     */
    private LinearLayout emptyLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hangbantixing_list_history);
        initTitleBar();
        initViews();

        initList();
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_hangbantixing);
        emptyLayout= (LinearLayout) findViewById(R.id.empty_ll);
    }

    private void initList() {
        apiService = ApiServiceFactory.createAccountApi();

        // The adapter is attached before any data arrives, so the list starts out empty until
        // loadHistory delivers items.
        adapter=new FlightListAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Called only from onCreate, so coming back to this screen does not fetch the data again.
        loadHistory("2");
    }

    private void initTitleBar() {
        TextView titleRight = (TextView) findViewById(R.id.name_right_titlebar);
        TextView titleName = (TextView) findViewById(R.id.name_titlebar);
        ImageView back = (ImageView) findViewById(R.id.back_titlebar);
        titleRight.setOnClickListener(this);
        back.setOnClickListener(this);
        // Hidden, which leaves back as the only title action that onClick handles.
        titleRight.setVisibility(View.GONE);
        titleName.setText("历史记录");
    }




    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_titlebar:
                this.finish();
                break;
        }
    }


    private void loadHistory(final String page) {
        Subscription subscription = apiService.queryFlightInfo(UserSession.getToken(), page, "1", "10")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onLoadError(throwable);
                    }
                })
                .onErrorResumeNext(Observable.empty())
                .doOnNext(new Action1() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void call(Object response) {
                        handleResult((ApiResponse<List<FlightInfo>>) response);

                    }


                    public void handleResult(ApiResponse<List<FlightInfo>> response) {
                        if (response.isSuccess()) {
                            // A null or empty list swaps in the empty layout and returns before
                            // setItems, so the adapter keeps whatever it held before.
                            if (response.mData==null||response.mData.size()==0) {
                                emptyLayout.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                return;
                            }
                            emptyLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);

                            adapter.setItems(response.mData);
                        } else {
                            // On a non-success response only the message is shown; the visibility
                            // of the list and the empty layout stays as it was.
                            ToastUtil2.show(response.mMsg);
                        }
                    }


                })
                .subscribe();

        addSubscription(subscription);
    }

    final void onLoadError(Throwable throwable) {
        logError(throwable);
    }

    /**
     * Logs the message only in debug builds and shows the network toast only when the error is an
     * IOException.
     */
    private void logError(Throwable throwable) {
        if (AppConfig.DEBUG) {
            Log.d("OkHttp", String.format("error: %s", throwable.getMessage()));
        }

        // 仅在网络错误时提示
        Observable.just(throwable)
                .filter(new Func1<Throwable, Boolean>() {
                    @Override
                    public Boolean call(Throwable error) {
                        return isNetworkError(error);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        showNetworkError(error);
                    }
                });
    }


    private static Boolean isNetworkError(Throwable throwable) {
        return throwable instanceof IOException;
    }

    /**
     * Uses the application context, not the activity, to show the toast.
     */
    private static void showNetworkError(Throwable throwable) {
        Toast.makeText(TrvokcipApp.getAppContext(), "当前网络不可用，请检查网络设置3", Toast.LENGTH_SHORT).show();
    }

}
