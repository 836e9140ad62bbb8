/*
 * Shows a paged list of airport lounges and similar service points for one card, filtered by a
 * three-column drop-down menu of departure point, terminal and departure region. onCreate reads
 * the service type, card and starting departure from the Intent, then builds the menu
 * asynchronously; once it is built, terminals and the area notice are fetched and the list is
 * refreshed. Each page request reads the three selected column values plus listType and passes
 * them to searchAreaAddressNew. For the REST type, a two-tab bar switches listType between "0" and
 * "1", and after an empty left load the page may switch tabs by itself. Tapping the first column
 * opens a search screen, and onActivityResult applies its choice as the new departure.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

public class MyCardServiceRegionRestListActivity extends TrvokcipBaseRecyclerActivity<AirportLounge> {

    /**
     * Created in onCreate before initMenu, which is what lets the menu callbacks and page requests
     * use it.
     */
    private AreaFlightApi dataService;
    /**
     * Set when the menu is rebuilt while a page is still loading; onRequestFinished then issues
     * one more refresh and clears the flag, so the list reflects the new filters.
     */
    private boolean refreshPending;
    /**
     * Starting departure from the Intent; it becomes the default selection of the first menu
     * column.
     */
    private SimpleChoseItem choseItem;

    String cardNo;
    String cardType;

    /**
     * Last departure chosen on the search screen, applied to the first menu column.
     */
    private FilterItem selectedFilter;

    /**
     * Service type from the Intent. It picks the request codes, the search category, and whether
     * the tab bar and menu are built. It must be non-null, because switching on a null enum throws
     * NullPointerException.
     */
    private ServiceType functionModule;
    private boolean showAct;

    /**
     * Items from the last load for each tab: leftList for listType "0" and rightList for "1".
     * onRequestFinished reads their sizes to decide whether to leave the right tab.
     */
    List<AirportLounge> leftList = new ArrayList<>();
    List<AirportLounge> rightList = new ArrayList<>();
    @Bind(R.id.simle_item_list_top_binder)
    View simle_item_list_top_binder;
    @Bind(R.id.simple_item_list_tab)
    LinearLayout simple_item_list_tab;

    /**
     * List type sent with each page request: "0" for the left tab and "1" for the right. It is
     * kept paired with activeTab.
     */
    private String listType = "0";

    @Bind(R.id.simple_switch_tab_left)
    TextView simple_switch_tab_left;
    @Bind(R.id.simple_switch_tab_right)
    TextView simple_switch_tab_right;

    /**
     * Highlighted tab: "1" for left and "2" for right. Every place that changes it also changes
     * listType and the tab styling together.
     */
    private String activeTab = "1";

    @Bind(R.id.notice)
    TextView notice;

    /**
     * Fetches terminals for the selected departure and refills the second menu column, always with
     * a "全部" entry of empty value first; for example, a result item with id 12 becomes an entry
     * whose value is "12". This is skipped for HIGH_SPEED_RAIL, whose menu is never built, but the
     * notice is reloaded in either case.
     */
    private void loadStationOptions() {
        String departure = getSelectedDeparture();
        if (functionModule != ServiceType.HIGH_SPEED_RAIL) {
            dataService.listTerminals(UserSession.getToken(), departure, getCardTypeCode())
                    .subscribe(result -> {
                        // Once the activity is finishing, the menu is left alone.
                        if (isFinishing()) return;
                        List<FilterItem> info = new ArrayList<>();
                        info.add(new FilterItem("全部", "", true));
                        // An empty or missing result leaves the column's previous entries in
                        // place, because setMenuItems is never reached.
                        if (CollectionUtil.isEmpty(result.mData)) return;
                        for (SimpleChoseItem item : result.mData) {
                            info.add(new FilterItem(item.name, String.valueOf(item.id)));
                        }
                        mDropDownMenu.setMenuItems(1, info);
                    }, Throwable::printStackTrace);
        }
        loadNotice();
    }

    /**
     * Shows or hides the notice banner for the selected departure. Nothing is requested while no
     * departure is selected.
     */
    private void loadNotice() {
        String departure = getSelectedDeparture();
        if (!TextUtils.isEmpty(departure)) {
            addSubscription(dataService.searchAreaRemarkNotice(UserSession.getToken(), departure)

                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(() -> {
                        showProgress("");
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnTerminate(() -> {
                        hasPresenter();
                    })
                    .onErrorResumeNext(Observable.empty())
                    .doOnNext(airportLoungeApiResponse -> {
                        // An empty notice hides the banner and clears its text, so no stale text
                        // remains.
                        if (!airportLoungeApiResponse.mData.RemarkNotice.equals("")) {
                            notice.setVisibility(View.VISIBLE);
                            notice.setText(airportLoungeApiResponse.mData.RemarkNotice);
                        } else {
                            notice.setVisibility(View.GONE);
                            notice.setText("");
                        }
                    }).subscribe());
        }
    }

    /**
     * Card type code for the terminal request: REST gives "2", PASSAGE gives "3", and any other
     * type gives "1".
     */
    private String getCardTypeCode() {
        switch (functionModule) {
            case REST:
                return "2";
            case PASSAGE:
                return "3";
        }
        return "1";
    }

    /**
     * Service type code for the list request. It matches getCardTypeCode, except that
     * HIGH_SPEED_RAIL maps to "4" instead of falling through to "1".
     */
    private String getServiceTypeCode() {
        switch (functionModule) {
            case REST:
                return "2";
            case PASSAGE:
                return "3";
            case HIGH_SPEED_RAIL:
                return "4";
        }
        return "1";
    }


    @Bind(2131297528)
    FilterDropMenu mDropDownMenu;

    /**
     * Value of the first column's selection. Until the search screen returns, this is the Intent
     * item's id as text. The menu adapters must already be set.
     */
    private String getSelectedDeparture() {
        return ((SelectionState) mDropDownMenu.getIAdapters()[0]).getSelectedItem().value;
    }


    /**
     * Wires the menu: any selection refreshes the list, a click on the first column opens a search
     * screen, and for REST, PASSAGE and ALL_SERVICE the columns are built from the Intent item.
     * HIGH_SPEED_RAIL matches no case, so its menu gets no adapters.
     */
    private void initMenu() {
        TrvokcipApp.getLocatedCity();
        mDropDownMenu.setOnMenuSelectListener((position, item) -> {
            asRecycler().onRefresh();
        });


        switch (functionModule) {
            case REST:
                // Emits a one-element list holding the Intent item off the main thread and
                // delivers it on the main thread, where onChoseLoaded builds the menu. It emits
                // once and never calls onCompleted.
                addSubscription(Observable.create(new Observable.OnSubscribe<List<SimpleChoseItem>>() {
                    @Override
                    public void call(Subscriber<? super List<SimpleChoseItem>> subscriber) {
                        List<SimpleChoseItem> items = new ArrayList<>();
                        items.add(choseItem);
                        subscriber.onNext(items);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(MyCardServiceRegionRestListActivity.this::onChoseLoaded));
                break;
            case PASSAGE:
                // Same as the REST case.
                addSubscription(Observable.create(new Observable.OnSubscribe<List<SimpleChoseItem>>() {
                    @Override
                    public void call(Subscriber<? super List<SimpleChoseItem>> subscriber) {
                        List<SimpleChoseItem> items = new ArrayList<>();
                        items.add(choseItem);
                        subscriber.onNext(items);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onChoseLoaded));
                break;
            case ALL_SERVICE:
                addSubscription(Observable.create(new Observable.OnSubscribe<List<SimpleChoseItem>>() {
                    @Override
                    public void call(Subscriber<? super List<SimpleChoseItem>> subscriber) {
                        List<SimpleChoseItem> items = new ArrayList<>();
                        items.add(choseItem);
                        subscriber.onNext(items);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(MyCardServiceRegionRestListActivity.this::onChoseLoaded));
                break;
        }

        // Only the first column reacts to clicks. The stored tab lists are cleared, pendingReset
        // makes the next page request restore the left tab, and a search screen opens with the
        // category and code string for the service type; the choice returns through
        // onActivityResult.
        mDropDownMenu.setOnMenuClickListener(position -> {
            // 点击菜单
            if (position == 0) {
                leftList.clear();
                rightList.clear();
                pendingReset = true;

                if (functionModule == ServiceType.HIGH_SPEED_RAIL) {

                    ActivityNavigator.startAirportSearchForResult(this,
                            ServiceCategory.HIGH_SPEED_RAIL, cardType, "GT", cardNo);
                } else if (functionModule == ServiceType.ALL_SERVICE) {

                    ActivityNavigator.startAirportSearchForResult(this,
                            ServiceCategory.ALL_SERVICE, cardType, "QT", cardNo);
                } else if (functionModule == ServiceType.REST) {
                    ActivityNavigator.startAirportSearchForResult(this,
                            ServiceCategory.AIRPORT_REST, cardType, "XXS", cardNo);
                } else if (functionModule == ServiceType.PASSAGE) {
                    ActivityNavigator.startAirportSearchForResult(this,
                            ServiceCategory.AIRPORT_PASSAGE, cardType, "TD", cardNo);
                }
            }
        });

    }


    /**
     * Only REST shows the tab bar and gets click handlers; the other types never show it here.
     */
    private void initTabs() {
        if (functionModule == ServiceType.REST) {
            simle_item_list_top_binder.setVisibility(View.VISIBLE);
            simple_item_list_tab.setVisibility(View.VISIBLE);
            simple_switch_tab_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A manual tap turns off automatic switching until pendingReset turns it back
                    // on. Tapping the tab that is already active does nothing, so no extra refresh
                    // is made.
                    autoSwitchEnabled = false;
                    if (!activeTab.equals("1")) {
                        activeTab = "1";
                        simple_switch_tab_left.setBackgroundResource(R.drawable.layout_icon_style_switch_tab_left_active);
                        simple_switch_tab_right.setBackgroundResource(R.drawable.layout_icon_style_switch_tab);
                        simple_switch_tab_left.setTextColor(getResources().getColor(R.color.colorWeExampleBlue));
                        simple_switch_tab_right.setTextColor(getResources().getColor(R.color.textColorDarkBlue));
                        listType = "0";
                        asRecycler().onRefresh();
                    }
                }
            });

            simple_switch_tab_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    autoSwitchEnabled = false;
                    if (!activeTab.equals("2")) {
                        activeTab = "2";
                        simple_switch_tab_right.setBackgroundResource(R.drawable.layout_icon_style_switch_tab_left_active);
                        simple_switch_tab_left.setBackgroundResource(R.drawable.layout_icon_style_switch_tab);
                        simple_switch_tab_right.setTextColor(getResources().getColor(R.color.colorWeExampleBlue));
                        simple_switch_tab_left.setTextColor(getResources().getColor(R.color.textColorDarkBlue));
                        listType = "1";
                        asRecycler().onRefresh();
                    }
                }
            });
        }
    }

    /**
     * Reads the starting state from the Intent. This must run before initMenu and initTabs, which
     * depend on functionModule and choseItem.
     */
    private void readIntentExtras() {
        functionModule = (ServiceType) getIntent().getSerializableExtra("extra_function_module");
        showAct = getIntent().getBooleanExtra("isShowAct", false);
        cardType = getIntent().getStringExtra("EXTRA_CARD_TYPE");
        cardNo = getIntent().getStringExtra("extra_card");
        choseItem = getIntent().getParcelableExtra("extra_simple_chose_item");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the extras and dataService must exist before initMenu posts work that
        // uses them, and initTabs reads functionModule.
        readIntentExtras();
        dataService = ApiServiceFactory.createAccountApi();
        initMenu();
        initTabs();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Set when the search screen is opened. The next page request then returns the tabs to the
     * left one, turns auto switching back on and clears this flag.
     */
    private boolean pendingReset = false;

    @Override
    public void initPresenter() {
        getDelegate().setContentView(R.layout.activity_list);
        onSuccess(new ActivityPage<AirportLounge>(this, this) {
            @Override
            public void requestPage(String offset, String limit) {
                // The previous page's items are dropped, so each request starts from an empty
                // list.
                items.clear();

                if (pendingReset) {
                    activeTab = "1";
                    listType = "0";
                    autoSwitchEnabled = true;
                    simple_switch_tab_left.setBackgroundResource(R.drawable.layout_icon_style_switch_tab_left_active);
                    simple_switch_tab_right.setBackgroundResource(R.drawable.layout_icon_style_switch_tab);
                    simple_switch_tab_left.setTextColor(getResources().getColor(R.color.colorWeExampleBlue));
                    simple_switch_tab_right.setTextColor(getResources().getColor(R.color.textColorDarkBlue));
                    pendingReset = false;
                }


                super.requestPage(offset, limit);

            }

            @Override
            public void onRequestFinished() {
                super.onRequestFinished();

                // Records the finished load under the tab that requested it.
                if (listType.equals("0")) {
                    leftList = items;
                } else if (listType.equals("1")) {
                    rightList = items;
                }

                // Example: the left tab loads 0 items, so the page switches to the right tab and
                // reloads. If that also loads 0 and both stored lists are empty, it switches back
                // to the left with auto switching off, so the next empty left load ends there
                // instead of looping.
                if (autoSwitchEnabled && listType.equals("0")) {
                    //左
                    if (activeTab.equals("1") && items.size() == 0) {
                        activeTab = "2";
                        simple_switch_tab_right.setBackgroundResource(R.drawable.layout_icon_style_switch_tab_left_active);
                        simple_switch_tab_left.setBackgroundResource(R.drawable.layout_icon_style_switch_tab);
                        simple_switch_tab_right.setTextColor(getResources().getColor(R.color.colorWeExampleBlue));
                        simple_switch_tab_left.setTextColor(getResources().getColor(R.color.textColorDarkBlue));
                        listType = "1"; //右
                        asRecycler().onRefresh();
                        // The tab switch already triggers a refresh, so a pending refresh is
                        // dropped rather than issued twice.
                        refreshPending = false;
                        return;
                    } else {
                        // When the left tab has items, a refresh deferred by onChoseLoaded is
                        // issued now.
                        if (refreshPending) {
                            asRecycler().onRefresh();
                            refreshPending = false;
                        }
                    }
                } else if (autoSwitchEnabled && listType.equals("1")) {
                    //右
                    if (activeTab.equals("2") && items.size() == 0 && leftList.size() == 0 && rightList.size() == 0 && autoSwitchEnabled) {
                        activeTab = "1";
                        simple_switch_tab_left.setBackgroundResource(R.drawable.layout_icon_style_switch_tab_left_active);
                        simple_switch_tab_right.setBackgroundResource(R.drawable.layout_icon_style_switch_tab);
                        simple_switch_tab_left.setTextColor(getResources().getColor(R.color.colorWeExampleBlue));
                        simple_switch_tab_right.setTextColor(getResources().getColor(R.color.textColorDarkBlue));
                        listType = "0"; //左
                        autoSwitchEnabled = false;
                        asRecycler().onRefresh();
                        return;
                    }
                } else {
                    // With auto switching off, only a deferred refresh can start another load.
                    if (refreshPending) {
                        asRecycler().onRefresh();
                        refreshPending = false;
                    }
                }

            }


        });
    }

    /**
     * Whether an empty left load may switch tabs by itself. Tab taps and the switch back to the
     * left clear it, and pendingReset restores it.
     */
    private boolean autoSwitchEnabled = true;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 9 with RESULT_OK is the search screen's reply; other results are ignored.
        // The select listener is detached while the three columns are set in code, one explicit
        // refresh follows, and then the listener is restored.
        if (requestCode == 9
                && resultCode == RESULT_OK) {
            mDropDownMenu.setOnMenuSelectListener(null);
            selectedFilter = (FilterItem) data.getSerializableExtra("result_select_tag");
            setFilterItem(0, selectedFilter);
            // The terminal and region columns go back to their defaults, since terminals are
            // fetched per departure.
            setFilterItem(1, ((SelectionState) mDropDownMenu.getIAdapters()[1]).getDefaultItem());
            setFilterItem(2, ((SelectionState) mDropDownMenu.getIAdapters()[2]).getDefaultItem());
            asRecycler().onRefresh();
            mDropDownMenu.setOnMenuSelectListener((position, item) -> {
                asRecycler().onRefresh();
            });
            // Refetches terminals for the new departure, which also reloads the notice.
            loadStationOptions();
            loadNotice();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Registers the empty-list view with its message and a divider between rows. bringToFront
        // keeps the dropdown drawn above the list.
        asRecycler().getDynamicView().putLoader("loopeer_empty",
                new LayoutViewProvider(R.layout.view_recycler_empty));

        asRecycler().showMessage("没有筛选结果");
        asRecycler().getRecyclerView().addItemDecoration(new FullDividerDecoration(this, 1));
        mDropDownMenu.bringToFront();
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public ObservableListAdapter<AirportLounge> getAdapter() {
        // Returns a new adapter on each call, set up with the service type and the isShowAct flag
        // from the Intent.
        return new SimpleItemAdapter(this, functionModule, showAct);
    }

    @Override
    public Object toKey(AirportLounge item) {
        // Lounges are identified by their id.
        return item.id;
    }

    /**
     * Selects an item in the column at adapterIndex (0 departure, 1 terminal, 2 region). The index
     * must be below the number of adapters set in setupFilterMenu.
     */
    private void setFilterItem(int adapterIndex, FilterItem item) {
        SelectionState adapter = (SelectionState) mDropDownMenu.getIAdapters()[adapterIndex];
        adapter.select(item);
    }

    /**
     * Builds the list request from the three selected column values. It returns null for
     * HIGH_SPEED_RAIL, before the menu has adapters, or while no departure is selected. Example:
     * departure "12", terminal "" and region "0" request entries for place 12 across all
     * terminals, restricted to the "国内出发" region, for the current listType.
     */
    @Override
    public Observable<ApiResponse<List<AirportLounge>>> requestPage(String offset, String limit) {

        if (functionModule != ServiceType.HIGH_SPEED_RAIL) {
            if (mDropDownMenu.getIAdapters() == null || mDropDownMenu.getIAdapters().length <= 0) {
                return null;
            }
            String departure = getSelectedDeparture();
            String airportCode = ((SelectionState) mDropDownMenu.getIAdapters()[1]).getSelectedItem().value;
            String districtId = ((SelectionState) mDropDownMenu.getIAdapters()[2]).getSelectedItem().value;
            if (!TextUtils.isEmpty(departure)) {
                return dataService.searchAreaAddressNew(UserSession.getToken(), departure,
                        airportCode, districtId, offset, limit, getServiceTypeCode(), listType, "75", cardType, cardNo);
            }
        }

        return null;
    }

    /**
     * Builds three columns. The departure column has no entries, but its default's value is the
     * item's id and its title is the item's name. The terminal column holds only "全部" until
     * loadStationOptions fills it. The region column offers all, "0" and "1".
     */
    private void setupFilterMenu(SimpleChoseItem choseItem) {

        List<FilterItem> items = new ArrayList<>();
        List<FilterItem> choseItems = new ArrayList<>();
        items.add(new FilterItem("全部", "", true));
        choseItems.add(new FilterItem("全部", "", true));
        choseItems.add(new FilterItem("国内出发", "0"));
        choseItems.add(new FilterItem("国外出发", "1"));

        mDropDownMenu.setAdapters(new SingleChoiceMenu(this, new ArrayList<>(), choseItem.name(), mDropDownMenu,
                new FilterItem("", choseItem.getId() + "", true)),
                new SingleChoiceMenu(this, items, "航站楼", mDropDownMenu, new FilterItem("", "", true)),

                new SingleChoiceMenu(this, choseItems, "出发区域", mDropDownMenu, new FilterItem("", "", true))
        );
    }

    /**
     * Runs on the main thread once the Intent item is emitted. If a page is still loading, the
     * refresh is deferred through refreshPending so that onRequestFinished issues it; otherwise it
     * runs now.
     */
    private void onChoseLoaded(List<SimpleChoseItem> choseItems) {
        setupFilterMenu(choseItem);
        loadStationOptions();
        if (asRecycler().getPager().isLoading()) {
            refreshPending = true;
        } else {
            asRecycler().onRefresh();
        }
    }
}
