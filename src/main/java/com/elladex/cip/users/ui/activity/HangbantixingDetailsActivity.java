/*
 * Shows the flights found for one flight number and date, which arrive as intent extras, and lets
 * the user add a reminder for a listed flight. The recycler base class pulls pages through
 * requestPage, and each FlightInfo is drawn by the inner adapter's holder. A row's add control
 * calls addReminder, which posts the reminder through the same AreaFlightApi instance created in
 * onCreate. On success, showAddedView overlays a confirmation panel whose button leaves for the
 * main screen. Errors from that call go through handleError, which shows a toast only for
 * IOException failures.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elladex.cip.users.AppConfig;
import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.TrvokcipApp;
import com.elladex.cip.users.api.AreaFlightApi;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.model.FlightInfo;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseRecyclerActivity;
import com.elladex.cip.users.util.UserSession;
import com.elladex.cip.users.model.ApiResult;
import com.elladex.cip.users.util.ToastUtil2;
import com.ralmebex.data.ApiResponse;
import com.ralmebex.ui.adapter.LoadMoreAdapter;
import com.ralmebex.ui.adapter.ObservableListAdapter;

import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HangbantixingDetailsActivity
        extends TrvokcipBaseRecyclerActivity<FlightInfo>{

    /**
     * Set each time the base class asks getAdapter for an adapter. The field keeps the latest one.
     */
    HbtxFlightNoDetailsAdapter flightNoAdapter;

    private RelativeLayout factoryContainer;

    private String flightDate;
    private String flightNum;

    /**
     * Created in onCreate and used by both requestPage and addReminder. Both calls depend on
     * onCreate having run first.
     */
    private AreaFlightApi dataRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hangbantixing_details_20170731);

        dataRepository = ApiServiceFactory.createAccountApi();

        factoryContainer = (RelativeLayout) findViewById(R.id.factory_container);

        // Must run before the list is requested, because requestPage reads flightNum and
        // flightDate.
        readIntentExtras();
    }

    /**
     * A missing extra leaves flightNum or flightDate null, and the null is then passed on to both
     * API calls. The title replaces the default only when EXTRA_TITLE is present and non-empty.
     */
    private void readIntentExtras() {
        Bundle extras=this.getIntent().getExtras();
        if(extras != null) {
            if(extras.containsKey("flight_date")) {
                flightDate = extras.getString("flight_date");
            }
            if(extras.containsKey("flight_num")) {
                flightNum = extras.getString("flight_num");
            }
        }

        String title= getIntent().getStringExtra(Intent.EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public ObservableListAdapter<FlightInfo> getAdapter() {
        flightNoAdapter = new HbtxFlightNoDetailsAdapter(this);
        return flightNoAdapter;
    }

    @Override
    public Object toKey(FlightInfo entity) {
        return entity.hashCode();
    }

    public class HbtxFlightNoDetailsAdapter extends LoadMoreAdapter<FlightInfo> {

        public HbtxFlightNoDetailsAdapter(Context context) {
            super(context);
        }

        @Override
        public void bindItem(FlightInfo entity, int i, RecyclerView.ViewHolder viewHolder) {
            HbtxViewHolder hbtxViewHolder = (HbtxViewHolder) viewHolder;
            hbtxViewHolder.bind(entity);
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_hangbantixingdetails, viewGroup, false);
            return new HbtxViewHolder(view);
        }

        /**
         * Its eight TextView fields are filled by the ViewBinder through ButterKnife.bind in the
         * constructor, so they are non-null once the constructor returns.
         */
        class HbtxViewHolder extends RecyclerView.ViewHolder{
            @Bind(R.id.list_item_hbtxdetails_starttime) TextView list_item_hbtxdetails_starttime;
            @Bind(R.id.list_item_hbtxdetails_fromcity) TextView list_item_hbtxdetails_fromcity;
            @Bind(R.id.list_item_hbtxdetails_fromairport) TextView list_item_hbtxdetails_fromairport;
            @Bind(R.id.list_item_hbtxdetails_flightstate) TextView list_item_hbtxdetails_flightstate;
            @Bind(R.id.list_item_hbtxdetails_endtime) TextView list_item_hbtxdetails_endtime;
            @Bind(R.id.list_item_hbtxdetails_tocity) TextView list_item_hbtxdetails_tocity;
            @Bind(R.id.list_item_hbtxdetails_toairport) TextView list_item_hbtxdetails_toairport;
            @Bind(R.id.list_item_hbtxdetails_add) TextView list_item_hbtxdetails_add;

            private final CharSequence defaultAddText;
            private final ColorStateList defaultAddColors;

            HbtxViewHolder(View itemView){
                super(itemView);
                ButterKnife.bind(this, itemView);
                // These capture the add view's text and colours from the layout before any bind
                // changes them. bind restores them first so a recycled holder does not keep the
                // previous flight's label, colour or click handler.
                defaultAddText = list_item_hbtxdetails_add.getText();
                defaultAddColors = list_item_hbtxdetails_add.getTextColors();
            }
            /**
             * Both time fields are expected to end in a time with seconds and to be at least 8
             * characters long. substring(length-8, length-3) keeps hours and minutes, so a value
             * ending in "08:30:00" shows "08:30". FlightState and IsPush are compared with equals,
             * so a null value would throw.
             */
            public void bind(final FlightInfo flightInfo){
                list_item_hbtxdetails_starttime.setText(flightInfo.FlightShowDeptimeDate.substring(flightInfo.FlightShowDeptimeDate.length() - 8, flightInfo.FlightShowDeptimeDate.length() - 3));
                list_item_hbtxdetails_fromcity.setText(flightInfo.FlightDep);
                list_item_hbtxdetails_fromairport.setText(flightInfo.FlightDepAirport);
                list_item_hbtxdetails_flightstate.setText(flightInfo.FlightState);
                list_item_hbtxdetails_endtime.setText(flightInfo.FlightShowArrtimeDate.substring(flightInfo.FlightShowArrtimeDate.length() - 8, flightInfo.FlightShowArrtimeDate.length() - 3));
                list_item_hbtxdetails_tocity.setText(flightInfo.FlightArr);
                list_item_hbtxdetails_toairport.setText(flightInfo.FlightArrAirport);

                // State is checked first, so a cancelled flight never offers the add action
                // whatever IsPush says. Any IsPush value other than "1" or "0" leaves the add view
                // in its layout default state.
                list_item_hbtxdetails_add.setText(defaultAddText);
                list_item_hbtxdetails_add.setTextColor(defaultAddColors);
                list_item_hbtxdetails_add.setEnabled(true);
                list_item_hbtxdetails_add.setOnClickListener(null);
                if (flightInfo.FlightState.equals("取消")){
                    list_item_hbtxdetails_add.setText("已取消");
                    list_item_hbtxdetails_add.setEnabled(false);
                    list_item_hbtxdetails_add.setTextColor(HangbantixingDetailsActivity.this.getResources().getColor(R.color.text_color_tertiary));
                }else if (flightInfo.IsPush.equals("1")){
                    list_item_hbtxdetails_add.setText("已添加");
                    list_item_hbtxdetails_add.setEnabled(false);
                    list_item_hbtxdetails_add.setTextColor(HangbantixingDetailsActivity.this.getResources().getColor(R.color.text_color_tertiary));
                }else if (flightInfo.IsPush.equals("0")){
                    // Only a row with IsPush "0" gets a listener. Other rows keep the null
                    // listener that was set just above.
                    list_item_hbtxdetails_add.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // The reminder combines this row's flight ID with the activity-wide
                            // flightNum and flightDate, not with values taken from the row.
                            addReminder(flightInfo.ID);
                        }
                    });
                }

            }
        }

    }

    @Override
    public Observable<ApiResponse<List<FlightInfo>>> requestPage(String startTimeRange, String endTimeRange) {
        // The base class supplies the two time-range bounds, and the session token and the
        // intent's flight number and date are added to the request here.
        return dataRepository.queryFlightInfoByServer(UserSession.getToken(),
                flightNum,
                flightDate,
                startTimeRange,
                endTimeRange);
    }

    /**
     * The request runs on an io thread and its result is handled on the main thread. doOnError
     * passes any failure to onError. onErrorResumeNext then swaps the failure for an empty stream,
     * so subscribe() with no error handler never receives an error. The subscription is registered
     * through addSubscription.
     */
    private void addReminder(String flightid) {
        addSubscription(dataRepository.addFlightRemind(UserSession.getToken(),
                flightNum,
                flightDate,
                flightid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(this::onError)
                .onErrorResumeNext(Observable.empty())
                .doOnNext(new Action1<ApiResult>() {
                    @Override
                    public void call(ApiResult response) {
                        // A result of 0 counts as success and shows the confirmation panel with
                        // the server's description. Any other value only toasts that description
                        // and leaves the row unchanged.
                        if (response.result == 0){
                            showAddedView(response.description);
                        }else {
                            ToastUtil2.show(response.description);
                        }
                    }
                }).subscribe());
    }

    final void onError(Throwable throwable){
        handleError(throwable);
    }

    private void showAddedView(String description) {
        // The panel is inflated with no parent, so it receives no layout params from the inflater,
        // and MATCH_PARENT params are set explicitly before it is added. Each successful add
        // appends one more panel to factoryContainer.
        View instructionsView = getLayoutInflater().inflate(R.layout.view_hangbantixing_details_added, null);
        instructionsView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        TextView btnOk = (TextView) instructionsView.findViewById(R.id.hangbantixing_btn_ok);
        TextView textInstruction = (TextView) instructionsView.findViewById(R.id.text_instruction);
        textInstruction.setText(description);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing first removes this screen from the back stack, so returning from the
                // main screen does not land here again.
                finish();
                ActivityNavigator.startMain(HangbantixingDetailsActivity.this);
            }
        });

        factoryContainer.addView(instructionsView);
    }

    private void handleError(Throwable t) {
        if (AppConfig.DEBUG){
            Log.d("OkHttp", String.format("error: %s", t.getMessage()));
        }

        // Only network failures show a toast, on the main thread
        Observable.just(t)
                .filter(HangbantixingDetailsActivity::isNetworkError)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HangbantixingDetailsActivity::showNetworkError);
    }

    private static Boolean isNetworkError(Throwable t) {
        return t instanceof IOException;
    }

    private static void showNetworkError(Throwable t) {
        // The toast uses the application context, so it does not depend on this activity still
        // being alive.
        Toast.makeText(TrvokcipApp.getAppContext(), "当前网络不可用，请检查网络设置15", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
