/*
 * Shows the user's flight reminders in a paged RecyclerView with a current tab and a history tab.
 * Switching tabs flips showingCurrent and starts a refresh. requestPage then asks AreaFlightApi
 * for list type "1" or "2", and the page object set up in initPresenter clears old items whenever
 * page 1 loads. The adapter's setData picks which empty-state layout to show. On the current tab
 * with one or two flights, it also appends a placeholder item that is drawn as a footer with an
 * add button. The list is refreshed again every time the activity resumes.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.AreaFlightApi;
import com.elladex.cip.users.model.FlightInfo;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseFlightNoticeRecyclerActivity;
import com.elladex.cip.users.ui.widget.TitleSwitchTab;
import com.elladex.cip.users.util.UserSession;
import com.elladex.cip.users.model.category.ServiceCategory;
import com.valvanor.core.list.ActivityPage;
import com.ralmebex.data.ApiResponse;
import com.ralmebex.ui.adapter.LoadMoreAdapter;
import com.ralmebex.ui.adapter.ObservableListAdapter;

import java.util.List;

import rx.Observable;

/**
 * Flight reminder list with two tabs, current and history. showingCurrent decides which one
 * requestPage loads and how the adapter lays out its rows.
 */
public class HangbantixingListActivity extends TrvokcipBaseFlightNoticeRecyclerActivity<FlightInfo> implements View.OnClickListener {
    TitleSwitchTab switchTab;
    LinearLayout currentLayout;
    LinearLayout historyLayout;
    Button addButton;
    RecyclerView recyclerView;
    /**
     * String resource ids of the two tab titles, in the order they are given to the tab widget.
     */
    private static final int[] TAB_TITLES = {R.string.flightnotice_current_title, R.string.flightnotice_history_title};
    private boolean showingCurrent = true;     //标识当前页

    /**
     * True while the adapter's last item is the placeholder footer. setData sets it, and
     * getItemViewType and bindItem read it to treat position getItemCount()-1 as the footer.
     */
    private boolean hasFooter = false;              //底部添加新提醒判断
    private AreaFlightApi service;
    /**
     * Read after each finished request: when it is true, one more refresh starts and the flag is
     * reset, so the extra refresh runs only once.
     */
    private boolean refreshPending;
    /**
     * The last adapter built by getAdapter; its inner classes read the activity's views and flags
     * directly.
     */
    private HbtxFlightNoDetailsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hangbantixing_list);
        service = ApiServiceFactory.createAccountApi();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        currentLayout = (LinearLayout) findViewById(R.id.hangbantixing_list_current);
        historyLayout = (LinearLayout) findViewById(R.id.hangbantixing_list_history);
        // Both empty-state layouts start hidden; setData shows the right one once data arrives.
        currentLayout.setVisibility(View.GONE);
        historyLayout.setVisibility(View.GONE);

        switchTab = (TitleSwitchTab) findViewById(R.id.hangbantixing_switch_tab);
        switchTab.setTabs(TAB_TITLES);
        // The index argument is not used: each change just flips showingCurrent, which matches the
        // two entries of TAB_TITLES.
        switchTab.setOnTabChangeListener(new TitleSwitchTab.OnTabChangeListener() {
            @Override
            public void onTabChange(int index) {
                currentLayout.setVisibility(View.GONE);
                historyLayout.setVisibility(View.GONE);
                if(showingCurrent) {    //如果当前页是当前我行程，则将其值变为false，表示当前页为历史我行程
                    showingCurrent = false;
                }else {
                    showingCurrent = true;
                }
                // Refreshing reloads from the start page, so the old tab's rows are cleared and
                // requestPage fetches the new tab's list.
                asRecycler().onRefresh();
            }
        });
        //添加按钮监听事件
        addButton = (Button) findViewById(R.id.hangbantixing_btn_add);
        // Both this button and the footer row's button open the same add-reminder screen.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openAddReminder(HangbantixingListActivity.this);
            }
        });
    }

    @Override
    public void initPresenter() {
        super.initPresenter();

        // Loading the first page clears items first; later pages append to the ones already loaded.
        onSuccess(new ActivityPage<FlightInfo>(this, this) {
            @Override
            public void requestPage(String elements, String pagination) {
                // The page number arrives as a string, so getStartPage() is turned into text
                // before the comparison.
                if (String.valueOf(HangbantixingListActivity.this.getStartPage()).equals(elements)) {
                    items.clear();
                }
                super.requestPage(elements, pagination);
            }

            @Override
            public void onRequestFinished() {
                super.onRequestFinished();
                if (refreshPending) {
                    HangbantixingListActivity.this.asRecycler().onRefresh();
                    refreshPending = false;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also picks up a reminder added on the screen opened by either
        // add button.
        this.asRecycler().onRefresh();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }


    /**
     * Page numbers start at 1; initPresenter compares against this value to decide when to clear
     * items.
     */
    public int getStartPage() {
        return 1;
    }

    @Override
    public ObservableListAdapter<FlightInfo> getAdapter() {
        // A new adapter is built on each call, and the field keeps the latest one.
        adapter = new HbtxFlightNoDetailsAdapter(this);
        return adapter;
    }

    @Override
    public Object toKey(FlightInfo item) {
        // Items are keyed by their hashCode, so two items with equal hash codes get the same key.
        return item.hashCode();
    }

    @Override
    public Observable<ApiResponse<List<FlightInfo>>> requestPage(String elemens, String pagination) {
        // The tabs differ only in the second argument, "1" for current and "2" for history;
        // elemens and pagination pass through unchanged.
        if(showingCurrent) {
            return service.queryFlightInfo(UserSession.getToken(),"1", elemens, pagination);

        }else{
            return service.queryFlightInfo(UserSession.getToken(),"2", elemens, pagination);
        }
    }

    /**
     * 创建ViewHolder提供给不同的ViewType
     */
    public class HbtxFlightNoDetailsAdapter extends LoadMoreAdapter<FlightInfo> {
        public HbtxFlightNoDetailsAdapter(Context context) {
            super(context);
        }

        @Override
        public void bindItem(FlightInfo item, int position, RecyclerView.ViewHolder holder) {
            // On the history tab every row is a flight row. On the current tab the last row is the
            // footer when hasFooter is set, and it needs no data because its button is wired in
            // its holder's constructor.
            if(showingCurrent) {
                if (hasFooter && position == getItemCount()-1) {
                    PointHeaderViewHolder footerHolder = (PointHeaderViewHolder) holder;
                }else {
                    HbtxViewHolder headerViewHolder = (HbtxViewHolder) holder;
                    headerViewHolder.bindData(item);
                }
            }else {
                HbtxViewHolder headerViewHolder = (HbtxViewHolder) holder;
                headerViewHolder.bindData(item);
            }

        }
        @Override
        public int getItemViewType(int position) {
            // The view type is the layout id itself, which createItemViewHolder inflates
            // directly.
            if(showingCurrent && hasFooter && position == getItemCount()-1){
                return R.layout.item_hangbantixing_foot;
            }
            return R.layout.item_hangbantixing;
        }
        @Override
        public void setData(List<FlightInfo> data) {
            // On the current tab, an empty list shows currentLayout; any other result, including a
            // null list, hides it.
            if (showingCurrent && data!=null && data.size() <= 0) {
                currentLayout.setVisibility(View.VISIBLE);
            } else {
                currentLayout.setVisibility(View.GONE);
            }
            // On the history tab, historyLayout is shown for an empty or null list, and setData
            // never hides it; the tab listener hides both layouts before each reload.
            if (showingCurrent==false && data!=null && data.size() <=0) {
                historyLayout.setVisibility(View.VISIBLE);
            }

            if(showingCurrent==false && data==null ) {
                historyLayout.setVisibility(View.VISIBLE);
            }
            //当当前页面只有一两个   则添加一个无效的数据
            if(data!=null && data.size()<3 && data.size()>0 && showingCurrent) {
                hasFooter = true;
                FlightInfo flightInfo = new FlightInfo();
                data.add(data.size(), flightInfo);
            }else {
                hasFooter = false;
            }
            super.setData(data);
        }
        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            final View itemView;
            // viewType is a layout id from getItemViewType, so it is inflated as is. The footer
            // layout gets the button holder and any other type gets a flight row holder.
            itemView = LayoutInflater.from(getContext()).inflate(viewType, parent, false);
            if (viewType == R.layout.item_hangbantixing_foot) {
                return new PointHeaderViewHolder(itemView);
            }
            return new HbtxViewHolder(itemView);
        }



        /**
         * Holds one flight row; ButterKnife fills its fields through the generated ViewBinder when
         * the constructor runs.
         */
        class HbtxViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.item_hbtx_depTime)
            TextView item_hbtx_depTime;
            @Bind(R.id.item_hbtx_depCity)
            TextView item_hbtx_depCity;
            @Bind(R.id.item_hbtx_depAirPort)
            TextView item_hbtx_depAirPort;
            @Bind(R.id.item_hbtx_flightState)
            TextView item_hbtx_flightState;
            @Bind(R.id.item_hbtx_arriveTime)
            TextView item_hbtx_arriveTime;
            @Bind(R.id.item_hbtx_arriveCity)
            TextView item_hbtx_arriveCity;
            @Bind(R.id.item_hbtx_arriveAirport)
            TextView item_hbtx_arriveAirport;
            @Bind(R.id.item_hbtx_flightNo)
            TextView item_hbtx_flightNo;
            @Bind(R.id.item_hbtx_YYYYNNDD)
            TextView item_hbtx_YYYYNNDD;

            HbtxViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            /**
             * A null item leaves the row's earlier text in place. Each time field drops the last
             * three characters of its value and keeps the five before them, so a value ending in
             * "08:30:00" shows "08:30". The date field shows the first ten characters. A value
             * shorter than 8 or 10 characters makes substring throw, and a null value throws
             * NullPointerException.
             */
            public void bindData(FlightInfo flightInfo) {
                if (flightInfo != null) {
                    item_hbtx_depTime.setText(flightInfo.FlightShowDeptimeDate.substring(flightInfo.FlightShowDeptimeDate.length()-8, flightInfo.FlightShowDeptimeDate.length()-3));
                    item_hbtx_depCity.setText(flightInfo.FlightDep);
                    item_hbtx_depAirPort.setText(flightInfo.FlightDepAirport);
                    item_hbtx_flightState.setText(flightInfo.FlightState);
                    item_hbtx_arriveTime.setText(flightInfo.FlightShowArrtimeDate.substring(flightInfo.FlightShowArrtimeDate.length()-8, flightInfo.FlightShowArrtimeDate.length()-3));
                    item_hbtx_arriveCity.setText(flightInfo.FlightArr);
                    item_hbtx_arriveAirport.setText(flightInfo.FlightArrAirport);
                    item_hbtx_YYYYNNDD.setText(flightInfo.FlightDeptimePlanDate.substring(0,10));
                    item_hbtx_flightNo.setText(flightInfo.FlightNo);
                }
            }
        }

        /**
         * Footer holder for the placeholder item; it carries only the add button.
         */
        class PointHeaderViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.hangbantixing_btn_add)
            Button hangbantixing_btn_add;

            @OnClick(R.id.hangbantixing_btn_add)
            void onClick(View view) {
                switch (view.getId()) {
                    case R.id.hangbantixing_btn_add:
                        // getContext() is the context given to the adapter's constructor, which
                        // getAdapter passes as the activity.
                        ActivityNavigator.openAddReminder(getContext());
                        break;
                }
            }
            public PointHeaderViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.openFlightSearch(this, ServiceCategory.HIGH_SPEED_RAIL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }



}
