/*
 * Lists, page by page, the flights that match a flight number and date taken from the launching
 * intent, and lets the user add a reminder for one of them. onCreate creates the API client and
 * reads the extras, and requestPage passes them to the flight query. Each row's action button is
 * set in bindData from FlightState and IsPush. When the button is enabled, a click calls
 * addReminder. If the server answers with result 0, an overlay inside container shows the reply,
 * and its close link leaves for the reminder list.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.AreaFlightApi;
import com.elladex.cip.users.model.ApiResult;
import com.elladex.cip.users.model.FlightInfo;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseRecyclerActivity;
import com.elladex.cip.users.util.ToastUtil2;
import com.elladex.cip.users.util.UserSession;
import com.ralmebex.App;
import com.ralmebex.data.ApiResponse;
import com.ralmebex.ui.adapter.LoadMoreAdapter;
import com.ralmebex.ui.adapter.ObservableListAdapter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

public class FlightReminderDetailsActivity extends TrvokcipBaseRecyclerActivity<FlightInfo> {
    /**
     * Set each time getAdapter runs, so it always refers to the most recently created adapter.
     */
    HbtxFlightNoDetailsAdapter adapter;
    /**
     * Null when the launching intent has no "flight_date" extra; requestPage and addReminder both
     * pass it on unchanged.
     */
    private String flightDate;
    private String flightNo;
    /**
     * API client assigned in onCreate and shared by addReminder and requestPage, so neither can
     * run before onCreate.
     */
    private AreaFlightApi reminderPresenter;
    /**
     * Parent view that receives the overlay added by showSuccessDialog.
     */
    private RelativeLayout container;

    /**
     * Sends the add request on the io scheduler and handles the reply on the main thread. Errors
     * go to handleError and then end the stream with no items, so the doOnNext step only ever sees
     * a real reply.
     */
    private void addReminder(String reminderId) {
        addSubscription(reminderPresenter.addFlightRemind(UserSession.getToken(), flightNo, flightDate, reminderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(this::handleError)
                .onErrorResumeNext(Observable.empty())
                .doOnNext(new Action1<ApiResult>() {
                    @Override
                    public void call(ApiResult apiResult) {
                        // result 0 counts as success; any other value shows the server's
                        // description as a toast instead of the overlay.
                        if(apiResult.result == 0){
                            showSuccessDialog(apiResult.description);
                        }else {
                            ToastUtil2.show(apiResult.description);
                        }
                    }
                })
                .subscribe());
    }

    /**
     * Builds an in-layout overlay rather than a Dialog. Each call adds another view to container,
     * and nothing removes it; the only way out is the close link, which finishes the activity.
     */
    private void showSuccessDialog(String content){
        View view = getLayoutInflater().inflate(R.layout.view_reminder_addsuccess, null);
        // -1 is MATCH_PARENT for both width and height, so the overlay fills the container.
        view.setLayoutParams(new LinearLayout.LayoutParams(-1,-1));
        TextView close = (TextView) view.findViewById(R.id.reminder_close);
        TextView content_text = (TextView)view.findViewById(R.id.reminder_content);
        content_text.setText(content);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity finishes before the reminder list starts, so going back from that
                // list does not return to this screen.
                finish();
                ActivityNavigator.startFlightReminder(FlightReminderDetailsActivity.this);
            }
        });
        container.addView(view);
    }

    /**
     * The keys "flight_date" and "flight_num" must match the ones FlightReminderSearchByNoActivity
     * puts in the bundle. A title extra that is missing or empty leaves the activity's default
     * title.
     */
    private void readIntentExtras() {
        Bundle bundle;
        if((bundle = getIntent().getExtras()) != null) {
            if(bundle.containsKey("flight_date")) {
                this.flightDate = bundle.getString("flight_date");
            }

            if(bundle.containsKey("flight_num")) {
                this.flightNo = bundle.getString("flight_num");
            }
        }

        String title = getIntent().getStringExtra("android.intent.extra.TITLE");
        if(!TextUtils.isEmpty(title)) {
           setTitle(title);
        }
    }

    @Override
    public ObservableListAdapter<FlightInfo> getAdapter() {
        // A new adapter replaces the field on every call.
        adapter = new HbtxFlightNoDetailsAdapter(this);
        return adapter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_hbtx_flightdetails);
        this.reminderPresenter = ApiServiceFactory.createAccountApi();
        container = (RelativeLayout)findViewById(R.id.container);
        // Must run before any page request, because requestPage reads the flight number and date
        // that this call stores.
        readIntentExtras();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    private void handleError(Throwable error) {
        // Only IOException errors show the network toast, posted on the main thread; any other
        // error is dropped without notice. The duration 0 is Toast.LENGTH_SHORT.
        Observable.just(error).filter(e -> e instanceof IOException).observeOn(AndroidSchedulers.mainThread()).subscribe(ex -> Toast.makeText(App.getAppContext(), "当前网络不可用，请检查网络设置" + 15, 0).show());
    }

    @Override
    public Object toKey(FlightInfo item) {
        // The key is whatever FlightInfo.hashCode returns, so items with equal hash codes get the
        // same key.
        return item.hashCode();
    }

    @Override
    public Observable<ApiResponse<List<FlightInfo>>> requestPage(String page, String pageSize) {
        // page and pageSize are passed through as strings; if an extra was absent, its null is
        // passed too.
        return this.reminderPresenter.queryFlightInfoByServer(UserSession.getToken(), this.flightNo, this.flightDate, page, pageSize);
    }

    public int getItemViewType() {
        return 0;
    }

    public class HbtxFlightNoDetailsAdapter extends LoadMoreAdapter<FlightInfo> {
        public HbtxFlightNoDetailsAdapter(Context context) {
            super(context);
        }

        @Override
        public void bindItem(FlightInfo data, int position, RecyclerView.ViewHolder holder) {
            ((HbtxViewHolder)holder).bindData(data);
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            // Inflating against parent with attachToRoot false lets the row take layout params
            // from the RecyclerView without being added to it twice.
            View view = LayoutInflater.from(this.getContext()).inflate(R.layout.list_item_hbtx_flightdetails, parent, false);
            return new HbtxViewHolder(view);
        }

        /**
         * Saves the add button's text and colors as inflated, so a recycled row that was disabled
         * can be restored when it is bound to a flight that can still be added.
         */
        class HbtxViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.list_item_hbtxdetails_add)
            TextView list_item_hbtxdetails_add;
            @Bind(R.id.list_item_hbtxdetails_endtime)
            TextView list_item_hbtxdetails_endtime;
            @Bind(R.id.list_item_hbtxdetails_flightstate)
            TextView list_item_hbtxdetails_flightstate;
            @Bind(R.id.list_item_hbtxdetails_fromairport)
            TextView list_item_hbtxdetails_fromairport;
            @Bind(R.id.list_item_hbtxdetails_fromcity)
            TextView list_item_hbtxdetails_fromcity;
            @Bind(R.id.list_item_hbtxdetails_starttime)
            TextView list_item_hbtxdetails_starttime;
            @Bind(R.id.list_item_hbtxdetails_toairport)
            TextView list_item_hbtxdetails_toairport;
            @Bind(R.id.list_item_hbtxdetails_tocity)
            TextView list_item_hbtxdetails_tocity;
            private final CharSequence addDefaultText;
            private final ColorStateList addDefaultColors;

            HbtxViewHolder(View view) {
                super(view);
                // Binding has to come first: the next two lines read list_item_hbtxdetails_add,
                // which stays null until ButterKnife fills it.
                ButterKnife.bind(this, view);
                addDefaultText = list_item_hbtxdetails_add.getText();
                addDefaultColors = list_item_hbtxdetails_add.getTextColors();
            }

            public void bindData(final FlightInfo info) {
                TextView starttime_tv = this.list_item_hbtxdetails_starttime;
                // For a value ending in "08:35:00", length-8 points at the "0" of "08" and
                // length-3 stops before ":00", giving "08:35". A string shorter than eight
                // characters makes substring throw.
                String showdepdat = info.FlightShowDeptimeDate;
                // time part (HH:mm) of a date-time string ending in HH:mm:ss
                String depTime = showdepdat.substring(showdepdat.length()-8, info.FlightShowDeptimeDate.length()-3);

                starttime_tv.setText(depTime);
                this.list_item_hbtxdetails_fromcity.setText(info.FlightDep);
                this.list_item_hbtxdetails_fromairport.setText(info.FlightDepAirport);
                this.list_item_hbtxdetails_flightstate.setText(info.FlightState);
                // Same slice as the departure time: the HH:mm of a value ending in HH:mm:ss.
                this.list_item_hbtxdetails_endtime.setText(info.FlightShowArrtimeDate.substring(info.FlightShowArrtimeDate.length()-8, info.FlightShowArrtimeDate.length()-3));
                this.list_item_hbtxdetails_tocity.setText(info.FlightArr);
                this.list_item_hbtxdetails_toairport.setText(info.FlightArrAirport);

                // FlightState is checked first, so a cancelled flight shows the disabled cancelled
                // label whatever IsPush says. A null FlightState throws here.
                if(info.FlightState.equals("取消")){
                    list_item_hbtxdetails_add.setText("已取消");
                    list_item_hbtxdetails_add.setEnabled(false);
                    list_item_hbtxdetails_add.setTextColor(FlightReminderDetailsActivity.this.getResources().getColor(R.color.gray_dd));

                }else if(info.IsPush.equals("1")){
                    list_item_hbtxdetails_add.setText("已添加");
                    list_item_hbtxdetails_add.setEnabled(false);
                    list_item_hbtxdetails_add.setTextColor(FlightReminderDetailsActivity.this.getResources().getColor(R.color.gray_dd));

                }else if(info.IsPush.equals("0")){
                    // Restores the enabled state, the text and the colors saved in the
                    // constructor, since this holder may last have shown a disabled state.
                    list_item_hbtxdetails_add.setEnabled(true);
                    list_item_hbtxdetails_add.setText(addDefaultText);
                    list_item_hbtxdetails_add.setTextColor(addDefaultColors);
                    list_item_hbtxdetails_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // info is captured per bind, and each bind replaces the listener, so a
                            // click always adds the flight currently shown in the row.
                            addReminder(info.ID);
                        }
                    });
                }
            }
        }
    }
}
