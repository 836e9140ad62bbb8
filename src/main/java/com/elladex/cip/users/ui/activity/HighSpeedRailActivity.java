/*
 * Shows a paged list of high-speed rail lounge entries for one city, split across two tabs that
 * send type code "0" or "1" with each request. The city comes from an intent item if one is given,
 * otherwise from a local database lookup matched against the located city, and later from the
 * picker opened by tapping the toolbar title. An ActivityPage hook clears the list and can reset
 * the tabs before each load. After each load it can move automatically to the second tab when the
 * first is empty, or run a refresh that was deferred because a load was already in progress.
 * requestPage sends the current city id and tab type to one of two search endpoints, chosen by
 * mFromServiceRegion.
 */
package com.elladex.cip.users.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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
import com.elladex.cip.users.ui.widget.CenterToolbar;
import com.elladex.cip.users.util.UserSession;
import com.elladex.cip.users.decoration.FullDividerDecoration;
import com.valvanor.core.list.ActivityPage;
import com.ralmebex.data.ApiResponse;
import com.ralmebex.ui.adapter.ObservableListAdapter;
import com.ralmebex.utilities.CollectionUtil;
import com.torvonor.filterdropmenu.library.FilterItem;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HighSpeedRailActivity extends TrvokcipBaseRecyclerActivity<AirportLounge>
        implements View.OnClickListener {

    /**
     * Current city: its name is shown as the title and its value is sent as the area id by
     * requestPage.
     */
    private FilterItem mFilterItem;

    private AreaFlightApi mRepository;

    /**
     * Located city name that pickChoseItem matches by substring; replaced by the intent item's
     * name when one is passed.
     */
    private String mCity;

    /**
     * Item passed in the intent; when set, it wins over the database-based pick in onPostCreate.
     */
    private SimpleChoseItem mChoseItem;

    /**
     * Set when the database result arrives while a page is still loading; the next
     * onRequestFinished consumes it by running one more refresh so the new city is not lost.
     */
    private boolean mPendingRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427394);

        // The account API factory is used here as the source of the area search calls.
        mRepository = ApiServiceFactory.createAccountApi();

        mCity = TrvokcipApp.getLocatedCity();

        initToolbar();
        initTabs();

        // These extras are read before any request is made, because requestPage forwards
        // mFromServiceRegion's endpoint choice and the card fields with every page.
        mFromServiceRegion = getIntent().getBooleanExtra("isFromServiceRegion", false);

        if(getIntent().hasExtra("extra_card")){
            mCard = getIntent().getStringExtra("extra_card");
        }

        if(getIntent().hasExtra("EXTRA_CARD_TYPE")){
            mCardType = getIntent().getStringExtra("EXTRA_CARD_TYPE");
        }

        if (getIntent().hasExtra("extra_simple_chose_item")) {
            mChoseItem = getIntent().getParcelableExtra("extra_simple_chose_item");

            // The numeric id is turned into a string because FilterItem values are sent to the API
            // as text.
            mFilterItem = new FilterItem(mChoseItem.name, String.valueOf(mChoseItem.id));

            setTitle(mFilterItem.name);
            mCity = mChoseItem.name();

        } else {
            // Default city; its id matches the fallback used by pickChoseItem, so the title and
            // requests stay the same if the database later yields no match.
            mFilterItem = new FilterItem("北京", "438");
            setTitle(mFilterItem.name);
        }
    }

    /**
     * The title gets a trailing drawable, and tapping the title calls this activity's onClick,
     * which opens the city picker.
     */
    private void initToolbar() {
        ((CenterToolbar) mToolbar)
                .setTitleDrawables(null, null, ContextCompat.getDrawable(this, 2131231283), null
                        , getResources().getDimensionPixelSize(2131165308));

        ((CenterToolbar) mToolbar).setOnTitleClickListener(this);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();

        // The page object adds tab handling around the base loading: a reset of the tabs before a
        // request, and auto-switching plus deferred refresh after each one.
        onSuccess(new ActivityPage(this, this) {

            @Override
            public void requestPage(String offset, String limit) {
                // The shared items list is emptied before every request, whatever the offset.
                items.clear();

                // Set by onClick when the picker opens, so the first load after that starts again
                // on the first tab with auto-switching turned back on.
                if(mResetTabOnLoad) {
                    mTabKey = "1";
                    mTypeCode="0";
                    mAutoSwitch = true;

                    mTabFirst.setBackgroundResource(2131231335);
                    mTabSecond.setBackgroundResource(2131231334);

                    mTabFirst.setTextColor(getResources().getColor(2131099930));
                    mTabSecond.setTextColor(getResources().getColor(2131099852));

                    mResetTabOnLoad = false;
                }

                super.requestPage(offset, limit);
            }

            @Override
            public void onRequestFinished() {
                super.onRequestFinished();

                // These assignments share the items list object rather than copying it, so both
                // fields see later changes made to items.
                if (mTypeCode.equals("0")) {
                    mDomesticList = items;
                } else if (mTypeCode.equals("1")) {
                    mOtherList = items;
                }

                // While auto switching, an empty tab hands over to the other one
                if (mAutoSwitch && mTypeCode.equals("0")) {
                    // Example: the first tab ("1", type "0") loads 0 rows, so the view moves to
                    // tab "2", type "1" and reloads. That reload already uses the latest city, so
                    // any pending refresh is dropped.
                    if (mTabKey.equals("1") && items.size() == 0) {
                        mTabKey = "2";
                        mTabSecond.setBackgroundResource(2131231335);
                        mTabFirst.setBackgroundResource(2131231334);

                        mTabSecond.setTextColor(getResources().getColor(2131099930));
                        mTabFirst.setTextColor(getResources().getColor(2131099852));

                        mTypeCode = "1";
                        asRecycler().onRefresh();

                        mPendingRefresh = false;

                    } else if (mPendingRefresh) {
                        // No switch was needed, so a refresh deferred by onPostCreate runs now.
                        asRecycler().onRefresh();
                        mPendingRefresh = false;
                    }
                } else if (mAutoSwitch && mTypeCode.equals("1")) {
                    // Both tabs came back empty while auto-switching. The view returns to the
                    // first tab and turns auto-switching off, so that tab's empty reload falls
                    // through to the last branch instead of bouncing back to tab "2".
                    if (mTabKey.equals("2") && items.size() == 0 && mDomesticList.size() == 0 && mOtherList.size() == 0) {
                        if (mAutoSwitch) {
                            mTabKey = "1";
                            mTabFirst.setBackgroundResource(2131231335);
                            mTabSecond.setBackgroundResource(2131231334);

                            mTabFirst.setTextColor(getResources().getColor(2131099930));
                            mTabSecond.setTextColor(getResources().getColor(2131099852));

                            mTypeCode = "0";
                            mAutoSwitch = false;
                            asRecycler().onRefresh();
                            mPendingRefresh = false;
                        }
                    } else if (mPendingRefresh) {
                        asRecycler().onRefresh();
                        mPendingRefresh = false;
                    }
                } else  if (mPendingRefresh) {
                    // With auto-switching off, the only follow-up is a refresh deferred by
                    // onPostCreate.
                    asRecycler().onRefresh();
                    mPendingRefresh = false;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 9 && resultCode == Activity.RESULT_OK) {
            // A successful result carrying a FilterItem replaces the city and reloads; a null item
            // leaves everything unchanged.
            FilterItem filterItem = (FilterItem) data.getSerializableExtra("result_select_tag");

            if (filterItem != null) {
                this.mFilterItem = filterItem;
                setTitle(mFilterItem.name);
                asRecycler().onRefresh();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the title clears the cached tab lists and marks the tabs for reset. The flag
        // stays set until the next requestPage, whether or not a city is then picked.
        mDomesticList.clear();
        mOtherList.clear();
        mResetTabOnLoad = true;

        ActivityNavigator.startSingleChoseForResultWithService(this
                , ServiceCategory.HIGH_SPEED_RAIL
                , mFromServiceRegion);
    }

    @Override
    public ObservableListAdapter<AirportLounge> getAdapter() {
        return new SimpleItemAdapter(HighSpeedRailActivity.this, ServiceType.HIGH_SPEED_RAIL);
    }

    public int getHeaderLayoutId() {
        return 0;
    }

    // Falls back to Beijing when no item matches the located city
    private SimpleChoseItem pickChoseItem(List<SimpleChoseItem> items) {
        // A null or empty located city skips the scan and uses the default item.
        if (TextUtils.isEmpty(mCity)) {
            return new SimpleChoseItem(438L, "北京", false, "北京");
        }

        // The first item, in database order, whose name contains the located city wins. Example: a
        // city "X" matches an item named "X East".
        for (SimpleChoseItem item : items) {
            if (item.name().contains(mCity)) {
                return item;
            }
        }

        return new SimpleChoseItem(438L, "北京", false, "北京");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        asRecycler().showMessage("没有筛选结果");
        asRecycler().getRecyclerView().addItemDecoration(new FullDividerDecoration(this, 1));

        // Reads domestic high-speed rail items from the database on the io scheduler and handles
        // them on the main thread. The filter drops an empty list, so with no rows nothing happens
        // and onCreate's city stays in place.
        addSubscription(Observable.create(new Observable.OnSubscribe<List<SimpleChoseItem>>() {
            @Override
            public void call(Subscriber<? super List<SimpleChoseItem>> subscriber) {
                List<SimpleChoseItem> items = ChoseItemDbHelper.getInstance().queryItems(
                        ServiceCategory.HIGH_SPEED_RAIL, ServiceCategory.CategoryFilter.DOMESTIC);

                subscriber.onNext(items);
            }
        }).filter(new Func1<List, Boolean>() {
            @Override
            public Boolean call(List list) {
                return !CollectionUtil.isEmpty(list);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                            // An item passed by intent takes priority, so the database result only
                            // fills the title and id when none was given.
                            SimpleChoseItem choseItem = mChoseItem != null ? mChoseItem : pickChoseItem(list);
                            mFilterItem = new FilterItem(choseItem.name(), String.valueOf(choseItem.getId()));

                            setTitle(mFilterItem.name);

                            // A refresh started during a running load is deferred through
                            // mPendingRefresh, so onRequestFinished issues it with the new city
                            // once that load ends.
                            if (asRecycler().getPager().isLoading()) {
                                mPendingRefresh = true;
                            } else {
                                asRecycler().onRefresh();
                            }
                        }
                ));
    }

    @Override
    public Object toKey(AirportLounge item) {
        return item.id;
    }

    @Override
    public Observable<ApiResponse<List<AirportLounge>>> requestPage(String offset, String limit) {
        // Both endpoints receive the city value, the paging arguments and the tab's type code. The
        // service-region variant also forwards the card type and card taken from the intent, which
        // stay null when those extras are absent.
        if (mFromServiceRegion) {
            return mRepository.searchAreaAddressNew(UserSession.getToken()
                    , ""
                    , mFilterItem.value
                    , ""
                    , offset
                    , limit
                    , "4"
                    , mTypeCode
                    , ""
                    , mCardType
                    , mCard);
        } else {
            return mRepository.searchAreaAddressByAirport(UserSession.getToken()
                    , ""
                    , mFilterItem.value
                    , ""
                    , offset
                    , limit
                    , "4"
                    , mTypeCode);
        }
    }

    /**
     * Chooses the search endpoint in requestPage and is also passed to the city picker.
     */
    boolean mFromServiceRegion = false;

    String mCardType;

    String mCard;

    /**
     * Holds the last rows loaded for type "0"; emptied when the title is tapped.
     */
    List<AirportLounge> mDomesticList = new ArrayList<>();

    /**
     * Holds the last rows loaded for type "1"; emptied when the title is tapped.
     */
    List<AirportLounge> mOtherList = new ArrayList<>();

    private TextView mTabFirst;

    private TextView mTabSecond;

    /**
     * Makes the next requestPage reset the tabs to the first one; cleared right after it is used.
     */
    private boolean mResetTabOnLoad = false;

    /**
     * Allows the automatic move to the second tab after loads; turned off by any tab tap or after
     * an empty round trip through both tabs.
     */
    private boolean mAutoSwitch = true;

    /**
     * The selected tab, "1" or "2"; every code path changes it together with mTypeCode ("1" with
     * "0", "2" with "1").
     */
    private String mTabKey = "1";

    /**
     * Type code sent to the API for the selected tab.
     */
    private String mTypeCode = "0";

    /**
     * Must run after setContentView because it looks the tab views up in the inflated layout.
     */
    private void initTabs() {
        mTabFirst = (TextView) findViewById(R.id.tab_first);
        mTabSecond = (TextView) findViewById(R.id.tab_second);

        mTabFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tap, even on the tab already shown, stops auto-switching for the rest of
                // this screen's life, apart from the reset that onClick arranges.
                mAutoSwitch = false;

                // Tapping the tab already selected does not reload.
                if(mTabKey.equals("1")) {
                    return;
                }

                mTabKey = "1";
                mTabFirst.setBackgroundResource(2131231335);
                mTabSecond.setBackgroundResource(2131231334);

                mTabFirst.setTextColor(getResources().getColor(2131099930));
                mTabSecond.setTextColor(getResources().getColor(2131099852));

                mTypeCode = "0";

                asRecycler().onRefresh();
            }
        });

        mTabSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the first tab: a tap disables auto-switching before the selection
                // check.
                mAutoSwitch = false;

                if(mTabKey.equals("2")) {
                    return;
                }

                mTabKey = "2";
                mTabSecond.setBackgroundResource(2131231335);
                mTabFirst.setBackgroundResource(2131231334);


                mTabSecond.setTextColor(getResources().getColor(2131099930));
                mTabFirst.setTextColor(getResources().getColor(2131099852));

                mTypeCode = "1";

                asRecycler().onRefresh();
            }
        });
    }
}
