/*
 * Shows a paged list of lounge items for one service type, filtered by a three-column drop-down
 * menu (city, terminal, departure area) and, for the REST type only, by two tabs. onCreate reads
 * the service type from the intent, loads cities from the local database, and builds the menu
 * adapters from them; the terminal list and the notice are then fetched for the chosen city. Each
 * refresh ends in requestPage, which sends the three menu selections and currentTab to the search
 * API. The page object's onRequestFinished caches each tab's rows and, while auto switching is on,
 * moves to the other tab when the current one comes back empty. A city picked in the chooser
 * screen returns through onActivityResult.
 */
package com.elladex.cip.users.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.TrvokcipApp;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.AreaFlightApi;
import com.elladex.cip.users.model.AirportLounge;
import com.elladex.cip.users.model.category.ServiceCategory;
import com.elladex.cip.users.model.category.ServiceType;
import com.elladex.cip.users.trvokcip.db.ChoseItemDbHelper;
import com.elladex.cip.users.trvokcip.db.SimpleChoseItem;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseRecyclerActivity;
import com.elladex.cip.users.ui.adapter.SimpleItemAdapter;
import com.elladex.cip.users.util.UserSession;
import com.elladex.cip.users.decoration.FullDividerDecoration;
import com.elladex.cip.users.viewprovider.LayoutViewProvider;
import com.valvanor.core.list.ActivityPage;
import com.ralmebex.data.ApiResponse;
import com.ralmebex.ui.adapter.ObservableListAdapter;
import com.ralmebex.utilities.CollectionUtil;
import com.torvonor.filterdropmenu.library.FilterDropMenu;
import com.torvonor.filterdropmenu.library.FilterItem;
import com.torvonor.filterdropmenu.library.SingleChoiceMenu;
import com.torvonor.filterdropmenu.library.contract.SelectionState;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SimpleItemListActivity extends TrvokcipBaseRecyclerActivity<AirportLounge> {
    /**
     * Comes from the intent extra. It decides which city query runs, which type codes are sent and
     * whether the tabs are shown. For HIGH_SPEED_RAIL no menu adapters are built here and
     * requestPage returns null.
     */
    private ServiceType serviceType;

    /**
     * The city item returned by the chooser screen, applied to column 0.
     */
    private FilterItem selectedFilter;
    private AreaFlightApi stationRepository;
    private String cityName;
    /**
     * Set when the cities arrive while a page request is still running; onRequestFinished then
     * issues the postponed refresh and clears it.
     */
    private boolean pendingRefresh;
    private boolean showActivity;

    @Bind(R.id.drop_down_menu)
    FilterDropMenu mDropDownMenu;
    @Bind(R.id.notice)
    TextView notice;
    @Bind(R.id.simle_item_list_top_binder)
    View simle_item_list_top_binder;
    @Bind(R.id.simple_item_list_tab)
    LinearLayout simple_item_list_tab;
    @Bind(R.id.simple_switch_tab_left)
    TextView simple_switch_tab_left;
    @Bind(R.id.simple_switch_tab_right)
    TextView simple_switch_tab_right;
    /**
     * Sent as the last argument of the search call in requestPage.
     */
    private String currentTab = "0"; // 请求所用的 tab：0 左侧，1 右侧

    /**
     * A tap on either tab turns this off, and so does one automatic round trip back to the left
     * tab.
     */
    private boolean autoSwitchEnabled = true; // 是否允许自动切换tab

    /**
     * Holds the row list of the last finished request for each tab. Both lists are emptied when
     * the city column is clicked.
     */
    List<AirportLounge> tabZeroItems = new ArrayList<>();
    List<AirportLounge> tabOneItems = new ArrayList<>();
    /**
     * Marks the highlighted tab as "1" (left) or "2" (right). This numbering differs from
     * currentTab's "0" and "1", so the pair starts out as "1" and "0".
     */
    private String selectedTab = "1";
    /**
     * Set by a click on the city column; the next requestPage uses it to restore the left tab and
     * re-enable auto switching.
     */
    private boolean resetTabsOnFilter = false;

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public ObservableListAdapter<AirportLounge> getAdapter() {
        // The adapter receives the service type and the activity flag read from the intent.
        return new SimpleItemAdapter(this, serviceType, showActivity);
    }

    @Override
    public Object toKey(AirportLounge inO){
        return inO.id;
    }

    @Override
    protected void onCreate(Bundle inSavedInstanceState)
    {
        super.onCreate(inSavedInstanceState);

        // This must run before setupFilterMenu and setupTabSwitch, because both use serviceType. A
        // switch on a null enum would throw NullPointerException.
        readIntentExtras();

        // The API client has to exist before onCitiesLoaded calls loadCityFilterOptions.
        stationRepository = ApiServiceFactory.createAccountApi();
        setupFilterMenu();
        setupTabSwitch();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with request code 9 is handled. The "result_select_tag" extra
        // carries the chosen city as a FilterItem.
        if(requestCode == 9 && resultCode == Activity.RESULT_OK){
            // The select listener is detached while the three columns are reset, and reattached
            // after the single explicit refresh below.
            mDropDownMenu.setOnMenuSelectListener(null);
            selectedFilter = (FilterItem) data.getSerializableExtra("result_select_tag");
            setFilterMenuItem(0, selectedFilter);
            // The terminal and area columns go back to their defaults, because their old values
            // belonged to the previous city.
            setFilterMenuItem(1, ((SelectionState)mDropDownMenu.getIAdapters()[1]).getDefaultItem());
            setFilterMenuItem(2, ((SelectionState)mDropDownMenu.getIAdapters()[2]).getDefaultItem());
            asRecycler().onRefresh();

            mDropDownMenu.setOnMenuSelectListener((index, item) -> asRecycler().onRefresh());
            // Reloads the terminal list for the new city.
            loadCityFilterOptions();
            loadNotice();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        // Registers a custom empty layout, and the message below, for requests that return no
        // rows.
        asRecycler().getDynamicView().putLoader("loopeer_empty", new LayoutViewProvider(R.layout.view_empty_custom));
        asRecycler()
                .showMessage("没有筛选结果");
        asRecycler().getRecyclerView().addItemDecoration(new FullDividerDecoration(this, LinearLayoutManager.VERTICAL));
        // Raises the menu in its parent's drawing order, so its open panel draws over the list.
        mDropDownMenu.bringToFront();
    }

    @Override
    public void initPresenter()
    {
        this.getDelegate().setContentView(R.layout.activity_list);
        onSuccess(new ActivityPage<AirportLounge>(this, this){
            @Override
            public void requestPage(String args, String args1) {
                // When a city click has flagged a reset, the left-tab state and auto switching are
                // restored before the new request starts.
                items.clear();
                if (resetTabsOnFilter) {
                    selectedTab = "1";
                    currentTab = "0";
                    autoSwitchEnabled = true;
                    simple_switch_tab_left.setBackgroundResource(R.drawable.switch_tab_on);
                    simple_switch_tab_right.setBackgroundResource(R.drawable.switch_tab_off);
                    simple_switch_tab_left.setTextColor(getResources().getColor(R.color.colorSwitch));
                    simple_switch_tab_right.setTextColor(getResources().getColor(R.color.colorWhite));
                    resetTabsOnFilter = false;
                }
                super.requestPage(args, args1);
            }

            @Override
            public void onRequestFinished() {
                super.onRequestFinished();
                // Caches the rows under the tab that produced them. tabZeroItems is checked later,
                // when the right tab comes back empty.
                if (currentTab.equals("0")) {
                    tabZeroItems = items;
                } else if (currentTab.equals("1")) {
                    tabOneItems = items;
                }
                // Example: after a new city is chosen, the left request returns 0 rows, so the
                // code switches to the right tab and refreshes. If that request also returns 0
                // rows and tabZeroItems is empty, it switches back to the left tab with auto
                // switching off and refreshes once more. The third empty result causes no further
                // switch.
                if (autoSwitchEnabled && currentTab.equals("0")) {
                    if (selectedTab.equals("1") && items.size() == 0) {
                        // 左侧 tab 无数据，自动切换到右侧 tab
                        selectedTab = "2";
                        simple_switch_tab_right.setBackgroundResource(R.drawable.switch_tab_on);
                        simple_switch_tab_left.setBackgroundResource(R.drawable.switch_tab_off);
                        simple_switch_tab_right.setTextColor(getResources().getColor(R.color.colorSwitch));
                        simple_switch_tab_left.setTextColor(getResources().getColor(R.color.colorWhite));
                        currentTab = "1";
                        asRecycler().onRefresh();
                        // The refresh just issued already uses the latest filters, so the deferred
                        // one is dropped.
                        pendingRefresh = false;
                    } else if (pendingRefresh) {
                        asRecycler().onRefresh();
                        pendingRefresh = false;
                    }
                } else if (autoSwitchEnabled && currentTab.equals("1")) {
                    if (selectedTab.equals("2") && items.size() == 0 && tabZeroItems.size() == 0 && tabOneItems.size() == 0 && autoSwitchEnabled) {
                        // 两个 tab 均无数据，自动切回左侧 tab
                        selectedTab = "1";
                        simple_switch_tab_left.setBackgroundResource(R.drawable.switch_tab_on);
                        simple_switch_tab_right.setBackgroundResource(R.drawable.switch_tab_off);
                        simple_switch_tab_left.setTextColor(getResources().getColor(R.color.colorSwitch));
                        simple_switch_tab_right.setTextColor(getResources().getColor(R.color.colorWhite));
                        currentTab = "0";
                        // Turning auto switching off here stops the list from bouncing forever
                        // between two empty tabs.
                        autoSwitchEnabled = false;
                        asRecycler().onRefresh();
                    }
                } else if (pendingRefresh) {
                    asRecycler().onRefresh();
                    pendingRefresh = false;
                }
            }
        });
    }

    /**
     * Reads the city id from column 0, so the menu adapters must already be set. For every type
     * except HIGH_SPEED_RAIL it fetches the terminals of that city, using getTypeCode, and puts
     * them into column 1 after an "all" entry.
     */
    private void loadCityFilterOptions() {
        String cityId = ((SelectionState) mDropDownMenu.getIAdapters()[0]).getSelectedItem().value;
        if (serviceType != ServiceType.HIGH_SPEED_RAIL) {
            stationRepository.listTerminals(UserSession.getToken(), cityId, getTypeCode())
                    .subscribe(response -> {
                        // Once the activity is finishing, the response no longer touches the menu.
                        if (isFinishing()) {
                            return;
                        }
                        List<FilterItem> queryResult = new ArrayList<>();
                        queryResult.add(new FilterItem("全部", "", true));
                        if (CollectionUtil.isEmpty(response.mData)) {
                            // An empty or missing result returns here, so column 1 keeps its
                            // previous items.
                            return;
                        }
                        for (SimpleChoseItem item : response.mData) {
                            queryResult.add(new FilterItem(item.name, String.valueOf(item.id)));
                        }
                        mDropDownMenu.setMenuItems(1, queryResult);
                    }, throwable -> throwable.printStackTrace());
        }
        // This is called for every type; loadNotice itself skips HIGH_SPEED_RAIL.
        loadNotice();
    }

    /**
     * Fetches the remark notice for the selected city and shows it above the list; an empty notice
     * hides the view. Errors become an empty stream, so a failed call leaves the notice as it was.
     */
    private void loadNotice() {
        if (serviceType != ServiceType.HIGH_SPEED_RAIL) {
            // The adapters exist only after the cities have loaded, so before that the call does
            // nothing.
            if (mDropDownMenu.getIAdapters() != null && mDropDownMenu.getIAdapters().length > 0) {
                String cityId = ((SelectionState) mDropDownMenu.getIAdapters()[0]).getSelectedItem().value;
                String oneId = ((SelectionState) mDropDownMenu.getIAdapters()[1]).getSelectedItem().value;
                String twoId = ((SelectionState) mDropDownMenu.getIAdapters()[2]).getSelectedItem().value;
                // With no city id selected, no request is made.
                if (!TextUtils.isEmpty(cityId)) {
                    addSubscription(stationRepository.searchAreaRemarkNotice(UserSession.getToken(), cityId)
                            .subscribeOn(Schedulers.io())
                            .doOnSubscribe(() -> this.showProgress(""))
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnTerminate(() -> {
                                this.hasPresenter();
                            })
                            .onErrorResumeNext(Observable.empty())
                            .doOnNext(response -> {
                                if (!response.mData.RemarkNotice.equals("")) {
                                    notice.setVisibility(View.VISIBLE);
                                    notice.setText(response.mData.RemarkNotice);
                                } else {
                                    notice.setVisibility(View.GONE);
                                    notice.setText("");
                                }
                            })
                            .subscribe());
                }
            }
        }
    }

    /**
     * Used for the terminal listing. HIGH_SPEED_RAIL falls to the default "1" here, but it never
     * reaches that call. Example: REST gives "2" and PASSAGE gives "3".
     */
    private String getTypeCode() {
        switch (serviceType) {
            case REST:
                return "2";
            case PASSAGE:
                return "3";
            default:
                return "1";
        }
    }

    /**
     * Used for the search call. Unlike getTypeCode it maps HIGH_SPEED_RAIL to "4"; ALL_SERVICE and
     * any other type give "1".
     */
    private String getTypeCodeForApi() {
        switch (serviceType) {
            case REST:
                return "2";
            case PASSAGE:
                return "3";
            case HIGH_SPEED_RAIL:
                return "4";
            default:
                return "1";
        }
    }

    private void readIntentExtras()
    {
        serviceType = (ServiceType) getIntent().getSerializableExtra("extra_function_module");
        // Defaults to false when the extra is missing.
        showActivity = getIntent().getBooleanExtra("isShowAct",false);
    }

    /**
     * Any selection in any column refreshes the list. REST, PASSAGE and ALL_SERVICE query the
     * local database on the io scheduler, each with its own category and filter, and pass the
     * result to onCitiesLoaded on the main thread. Other types build no adapters here.
     */
    private void setupFilterMenu() {
        cityName = TrvokcipApp.getLocatedCity();
        mDropDownMenu.setOnMenuSelectListener((index, item) -> asRecycler().onRefresh());
        switch (serviceType) {
            case REST:
                // Emits one list read from the database; the filter step drops an empty list, so
                // onCitiesLoaded never receives one.
                addSubscription(Observable.create(new Observable.OnSubscribe<List<SimpleChoseItem>>() {
                    @Override
                    public void call(Subscriber<? super List<SimpleChoseItem>> subscriber) {
                        subscriber.onNext(ChoseItemDbHelper.getInstance()
                                .queryItems(ServiceCategory.AIRPORT_REST, ServiceCategory.CategoryFilter.ALL));
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(list -> !CollectionUtil.isEmpty(list))
                        .subscribe(list -> SimpleItemListActivity.this.onCitiesLoaded(list)));
                break;
            case PASSAGE:
                addSubscription(Observable.create(new Observable.OnSubscribe<List<SimpleChoseItem>>() {
                    @Override
                    public void call(Subscriber<? super List<SimpleChoseItem>> subscriber) {
                        subscriber.onNext(ChoseItemDbHelper.getInstance()
                                .queryItems(ServiceCategory.AIRPORT_PASSAGE, ServiceCategory.CategoryFilter.DOMESTIC));
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(list -> !CollectionUtil.isEmpty(list))
                        .subscribe(list -> SimpleItemListActivity.this.onCitiesLoaded(list)));
                break;
            case ALL_SERVICE:
                addSubscription(Observable.create(new Observable.OnSubscribe<List<SimpleChoseItem>>() {
                    @Override
                    public void call(Subscriber<? super List<SimpleChoseItem>> subscriber) {
                        subscriber.onNext(ChoseItemDbHelper.getInstance()
                                .queryItems(ServiceCategory.ALL_SERVICE, ServiceCategory.CategoryFilter.DOMESTIC));
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(list -> !CollectionUtil.isEmpty(list))
                        .subscribe(list -> SimpleItemListActivity.this.onCitiesLoaded(list)));
                break;
            default:
                break;
        }

        // A click on the city column clears both tab caches, flags the tab reset, and opens the
        // chooser screen for the category that matches serviceType.
        mDropDownMenu.setOnMenuClickListener(index -> {
            if (index == 0) {
                tabZeroItems.clear();
                tabOneItems.clear();
                resetTabsOnFilter = true;
                if (serviceType == ServiceType.HIGH_SPEED_RAIL) {
                    // 切换城市
                    ActivityNavigator.startSingleChoseForResult(SimpleItemListActivity.this, ServiceCategory.HIGH_SPEED_RAIL);
                } else if (serviceType == ServiceType.ALL_SERVICE) {
                    ActivityNavigator.startSingleChoseForResult(SimpleItemListActivity.this, ServiceCategory.ALL_SERVICE);
                } else if (serviceType == ServiceType.REST) {
                    ActivityNavigator.startSingleChoseForResult(SimpleItemListActivity.this, ServiceCategory.AIRPORT_REST);
                } else if (serviceType == ServiceType.PASSAGE) {
                    ActivityNavigator.startSingleChoseForResult(SimpleItemListActivity.this, ServiceCategory.AIRPORT_PASSAGE);
                }
            }
        });
    }

    private void setupTabSwitch(){
        // Only REST shows and wires the two tabs.
        if (serviceType == ServiceType.REST) {
            simle_item_list_top_binder.setVisibility(View.VISIBLE);
            simple_item_list_tab.setVisibility(View.VISIBLE);
            simple_switch_tab_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any tap turns auto switching off, even a tap on the tab that is already
                    // selected. A tap on the selected tab does not refresh.
                    autoSwitchEnabled = false;
                    if (!selectedTab.equals("1")) {
                        selectedTab = "1";
                        simple_switch_tab_left.setBackgroundResource(R.drawable.switch_tab_on);
                        simple_switch_tab_right.setBackgroundResource(R.drawable.switch_tab_off);
                        simple_switch_tab_left.setTextColor(getResources().getColor(R.color.colorSwitch));
                        simple_switch_tab_right.setTextColor(getResources().getColor(R.color.colorWhite));
                        currentTab = "0";
                        //加载默认  获取接口里的数据源
                        asRecycler().onRefresh();
                    }
                }
            });

            simple_switch_tab_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirrors the left tab: it marks selectedTab "2", sets currentTab to "1" and
                    // refreshes.
                    autoSwitchEnabled = false;
                    if (!selectedTab.equals("2")) {
                        selectedTab = "2";
                        simple_switch_tab_right.setBackgroundResource(R.drawable.switch_tab_on);
                        simple_switch_tab_left.setBackgroundResource(R.drawable.switch_tab_off);
                        simple_switch_tab_right.setTextColor(getResources().getColor(R.color.colorSwitch));
                        simple_switch_tab_left.setTextColor(getResources().getColor(R.color.colorWhite));
                        currentTab = "1";
                        //加载切换后的数据源
                        asRecycler().onRefresh();
                    }
                }
            });
        }
    }
    /**
     * The index has to be 0 to 2, and the adapters must already be set.
     */
    private void setFilterMenuItem(int index, FilterItem selectedItem) {
        SelectionState adapter = (SelectionState) mDropDownMenu.getIAdapters()[index];
        adapter.select(selectedItem);
    }

    /**
     * The adapters are built before loadCityFilterOptions reads column 0 from them. A refresh
     * started while a page request is running would overlap it, so it is postponed until
     * onRequestFinished.
     */
    private void onCitiesLoaded(List<SimpleChoseItem> list) {
        setupFilterAdapters(findMatchingCity(list));
        loadCityFilterOptions();
        if (asRecycler().getPager().isLoading()) {
            // 推迟到当前请求结束后再刷新
            pendingRefresh = true;
        } else {
            asRecycler().onRefresh();
        }
    }

    /**
     * Returns the first item whose city name or name contains the located city name. An item with
     * the airport city name given in the code matches any located name that contains the literal
     * on the right. If nothing matches, or no city was located, a fixed item with id 1 is
     * returned.
     */
    private SimpleChoseItem findMatchingCity(List<SimpleChoseItem> list) {
        if (TextUtils.isEmpty(cityName)) {
            return new SimpleChoseItem(1L, "北京首都", false, "北京");
        }
        for (SimpleChoseItem item : list) {
            Log.d("SimpleItemListActivity", "item.CityName():" + item.getCityName());
            if (item.getCityName().contains(cityName) || item.name().contains(cityName)
                    || (item.getCityName().equals("首都机场") && cityName.contains("北京"))) {
                return item;
            }
        }
        return new SimpleChoseItem(1L, "北京首都", false, "北京");
    }

    /**
     * Builds the three columns. Column 0 has an empty item list and gets the city id only through
     * its default item, whose value is city.getId() as a string. Column 1 starts with just "all"
     * until loadCityFilterOptions fills it. Column 2 holds "all" plus the values "0" and "1".
     */
    private void setupFilterAdapters(SimpleChoseItem city) {
        List<FilterItem> stations = new ArrayList<>();
        List<FilterItem> categories = new ArrayList<>();
        stations.add(new FilterItem("全部", "", true));
        categories.add(new FilterItem("全部", "", true));
        categories.add(new FilterItem("国内出发", "0"));
        categories.add(new FilterItem("国外出发", "1"));
        mDropDownMenu.setAdapters(
                new SingleChoiceMenu(
                        this,
                        new ArrayList<>(),
                        city.name(),
                        mDropDownMenu,
                        new FilterItem("", city.getId() + "", true)),
                new SingleChoiceMenu(
                        this,
                        stations,
                        "航站楼",
                        mDropDownMenu,
                        new FilterItem("", "", true)),
                new SingleChoiceMenu(
                        this,
                        categories,
                        "出发区域",
                        mDropDownMenu,
                        new FilterItem("", "", true)));
    }

    /**
     * Returns null for HIGH_SPEED_RAIL, before the adapters exist, or when no city id is selected.
     * Otherwise it sends the city, terminal and area values, the two paging arguments, the API
     * type code and currentTab. Example: REST with every column on "all" and the right tab gives
     * the city id, "", "", args, args1, "2" and "1".
     */
    @Override
    public Observable<ApiResponse<List<AirportLounge>>> requestPage(String args, String args1)
    {
        if (serviceType == ServiceType.HIGH_SPEED_RAIL) {
            return null;
        } else {
            if (mDropDownMenu.getIAdapters() != null && mDropDownMenu.getIAdapters().length > 0) {
                String cityId = ((SelectionState)mDropDownMenu.getIAdapters()[0]).getSelectedItem().value;
                String oneId = ((SelectionState)mDropDownMenu.getIAdapters()[1]).getSelectedItem().value;
                String twoId = ((SelectionState)mDropDownMenu.getIAdapters()[2]).getSelectedItem().value;
                if (!TextUtils.isEmpty(cityId)) {
                    return stationRepository.searchAreaAddressByAirport(UserSession.getToken(), cityId, oneId, twoId, args, args1, getTypeCodeForApi(), currentTab);
                }
            }
        }
        return null;
    }
}
