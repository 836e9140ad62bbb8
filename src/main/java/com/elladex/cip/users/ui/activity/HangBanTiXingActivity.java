/*
 * Shows the flight reminders for the current session token in a swipe list, lets a swipe menu
 * delete one, and opens the history screen from the title bar. onCreate wires up the title bar,
 * list and swipe menu and creates the API service, and onResume then refetches through
 * queryFlightInfo each time the activity returns to the foreground. The loaded list is stored in
 * flights and handed to FlightListAdapter as the same object, so when deleteFlight removes an
 * entry from flights it also changes what the adapter draws. Both requests subscribe on the io
 * scheduler, deliver on the main thread and send failures to logError, which shows a toast only
 * for IOException.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.elladex.cip.users.ui.widget.SwipeMenuListView.BaseSwipeListAdapter;
import com.elladex.cip.users.ui.widget.SwipeMenuListView.MenuCreator;
import com.elladex.cip.users.ui.widget.SwipeMenuListView.SwipeMenu;
import com.elladex.cip.users.ui.widget.SwipeMenuListView.SwipeMenuItem;
import com.elladex.cip.users.ui.widget.SwipeMenuListView.SwipeMenuListView;
import com.elladex.cip.users.util.UserSession;
import com.elladex.cip.users.model.ApiResult;
import com.ralmebex.data.ApiResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 航班提醒列表界面
 */

public class HangBanTiXingActivity extends TrvokcipBaseActivity implements View.OnClickListener {
    private SwipeMenuListView listView;
    private FlightListAdapter adapter;
    /**
     * Set only by a successful load, so it is null until the first response arrives, and it refers
     * to the same list object the adapter holds.
     */
    private List<FlightInfo> flights;
    private AreaFlightApi apiService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hangbantixing_list_);
        // The views and swipe menu are wired here, but the first request comes from onResume,
        // which runs after onCreate, so apiService is already set by then.
        initTitleBar();
        initViews();
        initService();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the list is fetched again each time the user comes back from
        // the history or search screens.
        loadFlights("1");
    }

    private void initService() {
        apiService = ApiServiceFactory.createAccountApi();
    }

    private void initTitleBar() {
        TextView titleRight = (TextView) findViewById(R.id.name_right_titlebar);
        TextView titleName = (TextView) findViewById(R.id.name_titlebar);
        ImageView back = (ImageView) findViewById(R.id.back_titlebar);
        titleRight.setOnClickListener(this);
        back.setOnClickListener(this);
        titleRight.setText("查看历史记录");
        titleName.setText("航班提醒");
    }

    private void initViews() {
        listView = (SwipeMenuListView) findViewById(R.id.recyclerView_hangbantixing);
        adapter = new FlightListAdapter(this);

        initSwipeMenu();
    }


    private void initSwipeMenu() {
        // Adds exactly one item to each row's menu, so the delete button is always menu index 0.
        MenuCreator creator = new MenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleterBtn = new SwipeMenuItem(
                        getApplicationContext());
                deleterBtn.setBackground(new ColorDrawable(Color.rgb(0xf9,
                        0x3F, 0x25)));
                // Converts 90 dp to pixels for the current screen; at a density of 3.0, for
                // example, the button is 270 px wide.
                deleterBtn.setWidth(dpToPx(90));
                deleterBtn.setTitle("删除");
                deleterBtn.setTitleSize(18);
                deleterBtn.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleterBtn);
            }
        };
        listView.setMenuCreator(creator);

        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position is the list row that was swiped, and index 0 is the only menu item,
                // which is delete.
                switch (index) {
                    case 0:
                        deleteFlight(position);
                        break;
                }
                return false;
            }
        });

        listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {

            }

            @Override
            public void onSwipeEnd(int position) {

            }
        });

        // 设置menu状态改变的监听
        listView.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(int position) {

            }

            @Override
            public void onMenuClose(int position) {

            }
        });

        // 设置listview的长按监听
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // Returns false so the long press is not consumed.
                return false;
            }
        });
    }

    /**
     * Sends the ID of the reminder at position to the server and, when the server replies with
     * result 0, removes the row locally instead of reloading. It is reached only from the swipe
     * menu, which isSwipeEnable limits to rows inside flights.
     */
    private void deleteFlight(final int position) {
        Subscription subscription = apiService.deleteFlightRemind(UserSession.getToken(), flights.get(position).ID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onDeleteError(throwable);
                    }
                })
                .onErrorResumeNext(Observable.empty())
                .doOnNext(new Action1() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void call(Object response) {
                        handleResult((ApiResult) response);

                    }


                    public void handleResult(ApiResult response) {
                        // A result of 0 counts as success, and any other value shows the server's
                        // description text.
                        if (response.result==0) {
                            Toast.makeText(HangBanTiXingActivity.this,"删除成功",Toast.LENGTH_SHORT).show();
                            // Because flights and the adapter share one list, removing here and
                            // then notifying is enough to redraw the remaining rows.
                            flights.remove(position);
                            adapter.notifyDataSetChanged();
                        }else{
                            Toast.makeText(HangBanTiXingActivity.this,response.description,Toast.LENGTH_SHORT).show();
                        }
                    }


                })
                .subscribe();

        addSubscription(subscription);
    }

    final void onDeleteError(Throwable throwable) {
        logError(throwable);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_titlebar:
                this.finish();
                break;
            case R.id.name_right_titlebar:   //查看历史记录
                Intent intent = new Intent(this, HangBanTiXingHistoryActivity.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * Requests with the fixed arguments "1", "1" and "10". On success it replaces both flights and
     * the adapter's data with the response list and attaches the adapter. On failure it toasts
     * mMsg and leaves the current rows in place.
     */
    private void loadFlights(final String page) {
        Subscription subscription = apiService.queryFlightInfo(UserSession.getToken(), "1", "1", "10")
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
                            // If mData is null, flights becomes null, getView draws only
                            // placeholder rows and isSwipeEnable blocks every swipe.
                            flights = response.mData;
                            adapter.setData(response.mData);
                            // The same adapter instance is attached again after each successful
                            // load; until the first success the list view has no adapter.
                            listView.setAdapter(adapter);
                        } else {
                            Toast.makeText(HangBanTiXingActivity.this, response.mMsg, Toast.LENGTH_SHORT).show();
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
     * Writes the message to the log only when AppConfig.DEBUG is set. It then passes the error
     * through a filter so that only IOException reaches the toast, and every other error stays
     * silent for the user.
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
     * Uses the application context, not this activity, to show the toast.
     */
    private static void showNetworkError(Throwable throwable) {
        Toast.makeText(TrvokcipApp.getAppContext(), "当前网络不可用，请检查网络设置12", Toast.LENGTH_SHORT).show();
    }

    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }




    /**
     * An inner class, so getView can call the activity's startActivity. Its flights field shadows
     * the activity's field, but after setData both refer to the same list.
     */
    class FlightListAdapter extends BaseSwipeListAdapter {
        List<FlightInfo> flights = new ArrayList<>();
        Context context;


        public FlightListAdapter(Context context) {
            this.context = context;
        }

        public void setData(List<FlightInfo> flights) {
            this.flights = flights;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Always reports three rows, whatever the data size. Rows below flights.size() show a
            // flight and the rest show the placeholder, so with one flight row 0 is that flight
            // and rows 1 and 2 are placeholders. Entries past index 2 are never drawn.
            return 3;
        }

        @Override
        public Object getItem(int position) {
            // Indexes flights directly, so it only works for positions below flights.size().
            return flights.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The ViewHolder constructor stores itself as the view's tag, which lets the getTag
            // call below work for both new and recycled views.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.list_item_hangbantixing, null);

                ViewHolder holder = new ViewHolder(convertView);
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();
            // Placeholder row: it hides the flight details and shows an area that opens the
            // search-by-number screen when tapped.
            if(flights==null||position>=flights.size()){//空视图
                holder.infoLayout.setVisibility(View.GONE);
                holder.flightNoLayout.setVisibility(View.VISIBLE);
                holder.flightNoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(context,HangbantixingSearchByNoActivity.class);
                        startActivity(intent);
                    }
                });
            }else{
                FlightInfo info = flights.get(position);
                holder.infoLayout.setVisibility(View.VISIBLE);
                holder.flightNoLayout.setVisibility(View.GONE);
                // Keeps the characters from 8 before the end up to 3 before the end, which is
                // HH:mm when the value ends in HH:mm:ss; a value ending in "08:30:00" gives
                // "08:30". A string shorter than 8 characters throws
                // StringIndexOutOfBoundsException.
                holder.depTimeText.setText(info.FlightShowDeptimeDate.substring(info.FlightShowDeptimeDate.length()-8,info.FlightShowDeptimeDate.length()-3));
                holder.depCityText.setText(info.FlightDep);
                holder.depAirportText.setText(info.FlightDepAirport);
                holder.flightStateText.setText(info.FlightState);
                holder.arriveTimeText.setText(info.FlightShowArrtimeDate.substring(info.FlightShowArrtimeDate.length()-8,info.FlightShowArrtimeDate.length()-3));
                holder.arriveCityText.setText(info.FlightArr);
                holder.arriveAirportText.setText(info.FlightArrAirport);
                // Expects a yyyy-MM-dd prefix: characters 0 to 3, 5 to 6 and 8 to 9 become the
                // year, month and day, joined with 年, 月 and 日.
                String year = info.FlightDeptimePlanDate.substring(0,4);
                String month = info.FlightDeptimePlanDate.substring(5,7);
                String day = info.FlightDeptimePlanDate.substring(8,10);
                holder.dateText.setText(year+"年"+month+"月"+day+"日");
                holder.flightNoText.setText(info.FlightNo);
                //登机状态不为null和""，则显示登机状态
                if(info.BoardState!=null&&!"".equals(info.BoardState)){
                    holder.boardStateText.setVisibility(View.VISIBLE);
                    holder.boardStateText.setText(info.BoardState);
                }else{
                    // Both hiding the view and clearing its text are needed, because a recycled
                    // view may still hold the board state of an earlier row.
                    holder.boardStateText.setVisibility(View.GONE);
                    holder.boardStateText.setText("");
                }


            }
            return convertView;
        }


        @Override
        public boolean isSwipeEnable(int position) {
            // Only real flight rows can be swiped, so the delete menu never opens on a placeholder
            // row.
            return flights!=null&&position<flights.size();

        }

        /**
         * Looks up each row widget once for every inflated view and attaches itself to that view
         * as its tag.
         */
        class ViewHolder {
            private final TextView dateText;
            private final TextView depTimeText;
            private final TextView depCityText;
            private final TextView depAirportText;
            private final TextView flightNoText;
            private final TextView arriveTimeText;
            private final TextView arriveCityText;
            private final TextView arriveAirportText;
            private final TextView flightStateText;
            private final TextView boardStateText;
            private final LinearLayout flightNoLayout;
            private final LinearLayout infoLayout;

            public ViewHolder(View view) {
                boardStateText= (TextView) view.findViewById(R.id.board_state_tv);
                dateText = (TextView) view.findViewById(R.id.item_hbtx_YYYYNNDD);
                depTimeText = (TextView) view.findViewById(R.id.item_hbtx_depTime);
                depCityText = (TextView) view.findViewById(R.id.item_hbtx_depCity);
                depAirportText= (TextView) view.findViewById(R.id.item_hbtx_depAirPort);
                flightNoText = (TextView) view.findViewById(R.id.item_hbtx_flightNo);
                arriveTimeText= (TextView) view.findViewById(R.id.item_hbtx_arriveTime);
                arriveCityText  = (TextView) view.findViewById(R.id.item_hbtx_arriveCity);
                arriveAirportText= (TextView) view.findViewById(R.id.item_hbtx_arriveAirport);
                flightStateText= (TextView) view.findViewById(R.id.item_hbtx_flightState);
                flightNoLayout= (LinearLayout) view.findViewById(R.id.flight_no_ll);
                infoLayout= (LinearLayout) view.findViewById(R.id.info_ll);
                view.setTag(this);
            }
        }
    }
}
