/*
 * Shows up to three flight reminders for the current user in a swipe-to-delete list, and any empty
 * rows offer a shortcut to add one by flight number. onResume reloads the list each time the
 * screen comes to the front. It fetches the first page of ten with status "1" on an IO thread and
 * hands the result to the adapter on the main thread. The reminders field holds the same list the
 * adapter shows, so deleteReminder removes an entry by position from it and then refreshes the
 * adapter. Network failures go through handleError, which toasts only for IOExceptions, and are
 * then swallowed so the stream completes quietly.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elladex.cip.users.R;
import com.elladex.cip.users.api.AreaFlightApi;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.model.ApiResult;
import com.elladex.cip.users.model.FlightInfo;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.widget.SwipeMenuListView.SwipeMenu;
import com.elladex.cip.users.ui.widget.SwipeMenuListView.SwipeMenuAdapter;
import com.elladex.cip.users.ui.widget.SwipeMenuListView.SwipeMenuCreator;
import com.elladex.cip.users.ui.widget.SwipeMenuListView.SwipeMenuListView;
import com.elladex.cip.users.ui.widget.SwipeMenuListView.SwipeMenuItem;
import com.elladex.cip.users.util.UserSession;
import com.ralmebex.App;
import com.ralmebex.data.ApiResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Clicks on the header's back icon and history text come to this activity's onClick.
 */
public class FlightReminderActivity extends TrvokcipBaseActivity implements View.OnClickListener {

    private SwipeMenuListView menuListView;
    private FlightReminderAdapter adapter;
    /**
     * Created in onCreate, and it must exist before onResume triggers loadReminders.
     */
    private AreaFlightApi reminderService;
    /**
     * After a successful load, this is the same list object as the adapter's items. It is null
     * until then.
     */
    private List<FlightInfo> reminders;

    class FlightReminderAdapter extends SwipeMenuAdapter {

        /**
         * Starts empty, so the adapter shows three add rows before any load. setItems may replace
         * it with null, which getView and isPositionValid treat as empty.
         */
        List<FlightInfo> items = new ArrayList<>();
        Context context;

        public void setItems(List<FlightInfo> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public FlightReminderAdapter(Context context) {
            this.context = context;
        }

        // Always three rows; rows without a reminder show the add entry instead.
        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // New rows are inflated once. The ViewHolder constructor stores itself as the view's
            // tag, so recycled views skip the findViewById calls.
            if (convertView == null) {
                convertView = View.inflate(context, 2131427585, null);
                new ViewHolder(convertView);
            }
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();

            // A position inside the list shows flight data, and any other of the three rows shows
            // the add entry. For example, two reminders leave row 2 as an add row.
            if (items != null && position < items.size()) {
                FlightInfo info = items.get(position);
                viewHolder.dataLayout.setVisibility(View.VISIBLE);
                viewHolder.addReminderLayout.setVisibility(View.GONE);
                // Keeps the five characters ending three before the end, i.e. HH:mm from a value
                // ending in HH:mm:ss. For example, one ending in 14:35:00 gives 14:35.
                viewHolder.depTimeText.setText(info.FlightShowDeptimeDate.substring(info.FlightShowDeptimeDate.length()-8,info.FlightShowDeptimeDate.length()-3));
                viewHolder.depCityText.setText(info.FlightDep);
                viewHolder.depAirportText.setText(info.FlightDepAirport);
                viewHolder.stateText.setText(info.FlightState);
                viewHolder.arrTimeText.setText(info.FlightShowArrtimeDate.substring(info.FlightShowArrtimeDate.length()-8,info.FlightShowArrtimeDate.length()-3));
                viewHolder.arrCityText.setText(info.FlightArr);
                viewHolder.arrAirportText.setText(info.FlightArrAirport);
                // Reads the plan date as starting with yyyy-MM-dd: characters 0-3 are the year,
                // 5-6 the month and 8-9 the day. They are joined with the Chinese year, month and
                // day markers.
                String year = info.FlightDeptimePlanDate.substring(0, 4);
                String month = info.FlightDeptimePlanDate.substring(5, 7);
                String day = info.FlightDeptimePlanDate.substring(8, 10);
                viewHolder.dateText.setText(year + "年" + month + "月" + day + "日");
                viewHolder.flightNoText.setText(info.FlightNo);
                // The boarding state only shows when non-empty. The text is also cleared, because
                // the row view may be recycled from a row that had one.
                if (info.BoardState != null && !"".equals(info.BoardState)) {
                    viewHolder.boardStateText.setVisibility(View.VISIBLE);
                    viewHolder.boardStateText.setText(info.BoardState);
                } else {
                    viewHolder.boardStateText.setVisibility(View.GONE);
                    viewHolder.boardStateText.setText("");
                }
            } else {
                viewHolder.dataLayout.setVisibility(View.GONE);
                viewHolder.addReminderLayout.setVisibility(View.VISIBLE);
                // A new listener is set on each bind, replacing any from an earlier use of this
                // view.
                viewHolder.addReminderLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, FlightReminderSearchByNoActivity.class);
                        startActivity(intent);
                    }
                });
            }

            return convertView;
        }

        @Override
        public boolean isPositionValid(int position) {
            // Same test as getView: true only for rows backed by a reminder.
            return items != null && position < items.size();
        }

        class ViewHolder {
            private final TextView boardStateText;
            private final TextView dateText;
            private final TextView depTimeText;
            private final TextView depCityText;
            private final TextView depAirportText;
            private final TextView flightNoText;
            private final TextView arrAirportText;
            private final TextView arrCityText;
            private final TextView arrTimeText;
            private final TextView stateText;
            private final LinearLayout addReminderLayout;
            private final LinearLayout dataLayout;

            public ViewHolder(View convertView) {
                this.boardStateText = (TextView) convertView.findViewById(R.id.fr_item_board_state_text);
                this.dateText = (TextView) convertView.findViewById(R.id.fr_item_date_text);
                this.depTimeText = (TextView) convertView.findViewById(R.id.fr_item_dep_time_text);
                this.depCityText = (TextView) convertView.findViewById(R.id.fr_item_dep_city_text);
                this.depAirportText = (TextView) convertView.findViewById(R.id.fr_item_dep_airport_text);
                this.flightNoText = (TextView) convertView.findViewById(R.id.fr_item_flight_no_text);
                this.arrAirportText = (TextView) convertView.findViewById(R.id.fr_item_arr_airport_text);
                this.arrCityText = (TextView) convertView.findViewById(R.id.fr_item_arr_city_text);
                this.arrTimeText = (TextView) convertView.findViewById(R.id.fr_item_arr_time_text);
                this.stateText = (TextView) convertView.findViewById(R.id.fr_item_status_text);
                this.addReminderLayout = (LinearLayout) convertView.findViewById(R.id.add_reminder_layout);
                this.dataLayout = (LinearLayout) convertView.findViewById(R.id.fr_data_layout);
                // Storing the holder as the tag is what lets getView fetch it with getTag for both
                // new and recycled views.
                convertView.setTag(this);
            }
        }
    }

    private void loadReminders(String status) {
        // Only the first page of up to ten is requested, while the adapter shows at most three
        // rows.
        String pageStart = "1";
        String pageSize = "10";
        String token = UserSession.getToken();
        Observable<ApiResponse<List<FlightInfo>>> flightInfoObservable = reminderService.queryFlightInfo(token, status, pageStart, pageSize);
        // The call runs on the IO scheduler and delivers on the main thread because the callback
        // touches views. Errors are reported and then replaced by an empty stream, so the bare
        // subscribe() never receives them.
        addSubscription(flightInfoObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> handleError(e))
                .onErrorResumeNext(Observable.empty()).doOnNext(new Action1<ApiResponse<List<FlightInfo>>>() {
                    @Override
                    public void call(ApiResponse<List<FlightInfo>> response) {
                        if (response.isSuccess()) {
                            reminders = response.mData;
                            adapter.setItems(response.mData);
                            // setAdapter runs on every successful load, reattaching the same
                            // adapter after its items are replaced.
                            menuListView.setAdapter(adapter);
                        } else {
                            Toast.makeText(FlightReminderActivity.this, response.mMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }).subscribe());
    }

    private void initService() {
        reminderService = ApiServiceFactory.createAccountApi();
    }

    private void initHeaderViews() {
        TextView right = (TextView) findViewById(R.id.header_search_text);
        TextView title = (TextView) findViewById(R.id.header_title);
        ImageView left = (ImageView) findViewById(R.id.header_back);
        // The history text and the back icon both route to onClick below.
        right.setOnClickListener(this);
        left.setOnClickListener(this);
        right.setText("查看历史记录");
        title.setText("航班提醒");
    }

    private void initListView() {
        menuListView = (SwipeMenuListView) findViewById(R.id.reminder_listview);
        adapter = new FlightReminderAdapter(this);
        // The swipe menu is configured once, before any data arrives.
        setupSwipeMenu();
    }

    private void setupSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Every row gets one delete item, 90 dp wide, with a red background. Its index 0
                // is what the click listener checks.
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
                // For example, 90 dp becomes 270 px at density 3.
                deleteItem.setWidth(dpToPx(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        menuListView.setMenuCreator(creator);

        menuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // position is the list row and is used directly as an index into reminders.
                switch (index) {
                    case 0:
                        deleteReminder(position);
                        break;
                }
                return false;
            }
        });

        // set SwipeListener
        menuListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });

        menuListView.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(int position) {
            }

            @Override
            public void onMenuClose(int position) {
            }
        });

        // Returning false leaves long presses unconsumed.
        menuListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {

                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the header's back icon and history text register this listener.
        switch (v.getId()) {
            case R.id.header_back:
                finish();
                break;
            case R.id.header_search_text:
                Intent intent = new Intent(this, FlightReminderHistoryActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427548);
        // The header, list and adapter are set up before the service, and all of them must exist
        // before onResume first loads.
        initHeaderViews();
        initListView();
        initService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen comes to the front, including after returning from the add
        // or history screens.
        loadReminders("1");
    }

    private void handleError(Throwable e) {
        // The error is wrapped in a one-item stream so that only IOExceptions pass the filter and
        // the toast is posted on the main thread. Other errors are dropped.
        Observable<Throwable> o = Observable.just(e);
        o.filter(t -> t instanceof IOException)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> Toast.makeText(App.getAppContext(), "当前网络不可用，请检查网络设置12", Toast.LENGTH_SHORT).show());
    }

    private void deleteReminder(final int position) {
        String token = UserSession.getToken();
        // The swiped row's position indexes reminders to pick the ID sent for deletion.
        Observable<ApiResult> apiResult = reminderService.deleteFlightRemind(token, reminders.get(position).ID);
        addSubscription(apiResult.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> handleError(e))
                .onErrorResumeNext(Observable.empty()).doOnNext(new Action1<ApiResult>() {
                    @Override
                    public void call(ApiResult apiResult) {
                        // result 0 means deleted, and only then is the entry removed locally. The
                        // list updates without another load.
                        if (apiResult.result == 0) {
                            Toast.makeText(FlightReminderActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                            // Removing from reminders also shrinks the adapter's items, since both
                            // hold the same list, and the freed row becomes an add row.
                            reminders.remove(position);
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(FlightReminderActivity.this, apiResult.description, Toast.LENGTH_SHORT).show();
                        }
                    }
                }).subscribe());
    }

    private int dpToPx(int dp) {
        // applyDimension multiplies dp by the display density, and the cast truncates the result
        // to int.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }
}
