/*
 * Shows a letter-indexed, sortable list of selectable places that a remote call loads, with a
 * search list over it that an input field drives. onCreate reads the intent extras, builds the
 * main adapter and wires the search box. The activity then serves as the ItemApi and LoadCallback:
 * loadObservable supplies the request and save takes the result. save sorts the items, adds hot
 * and history entries, fills the adapter and rebuilds the letter-to-position index that the side
 * bar scrolls by. A choice either opens the park screen, posts a KeyValuePair on the bus, or
 * returns the item as the activity result; any ReceiptHolder on the bus closes the screen.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.AreaFlightApi;
import com.elladex.cip.users.event.KeyValuePair;
import com.elladex.cip.users.event.ReceiptHolder;
import com.elladex.cip.users.model.AirportSelection;
import com.elladex.cip.users.model.category.ServiceCategory;
import com.elladex.cip.users.trvokcip.db.SimpleChoseItem;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.adapter.HistoryListAdapter;
import com.elladex.cip.users.ui.adapter.SimpleChoseAdapter2;
import com.elladex.cip.users.util.AppConfig;
import com.elladex.cip.users.util.CardReceivePrefs;
import com.elladex.cip.users.util.ToastUtil2;
import com.elladex.cip.users.util.UserSession;
import com.elladex.cip.users.decoration.ListDividerDecoration;
import com.valvanor.api.ItemApi;
import com.ralmebex.data.ApiResponse;
import com.ralmebex.data.LoadCallback;
import com.ralmebex.rx.RxBus;
import com.ralmebex.utilities.CollectionUtil;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.torvonor.filterdropmenu.library.FilterItem;
import com.torvonor.training.quickscroll.library.QuickSideBarListener;
import com.torvonor.training.quickscroll.library.QuickSideBarTipsView;
import com.torvonor.training.quickscroll.library.QuickSideBarView;

import rx.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AirportSearchListActivity extends TrvokcipBaseActivity implements QuickSideBarListener, HistoryListAdapter.OnTextSelectListener, ItemApi<AirportSelection>, LoadCallback, HistoryListAdapter.OnFilterSelectListener {
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.quickSideBarTips)
    QuickSideBarTipsView mQuickSideBarTipsView;
    @Bind(R.id.quickSideBar)
    QuickSideBarView mQuickSideBarView;
    /**
     * Main list adapter; created in initList, then filled in save.
     */
    private SimpleChoseAdapter2 cityAdapter;
    private ServiceCategory.CategoryFilter countrySiteType;
    private AreaFlightApi dataSource;
    /**
     * Full list that the search box scans; it stays empty until save replaces it with the loaded
     * list, so typing before then matches nothing.
     */
    private List<SimpleChoseItem> items = new ArrayList<>();

    @Bind(R.id.city_search_rv)
    RecyclerView city_search_rv;

    @Bind(R.id.city_name_et)
    EditText city_name_et;
    @Bind(R.id.clean_edittext_iv)
    ImageView clean_edittext_iv;

    private HistoryListAdapter searchAdapter;
    /**
     * Kept in step with matchedItems; the names are used to skip items whose name is already
     * collected.
     */
    ArrayList<String> matchedNames = new ArrayList<>();
    private List<SimpleChoseItem> matchedItems = new ArrayList<>();
    /**
     * Maps each first letter to the adapter position of the first item that has it;
     * buildLetterIndex rebuilds it.
     */
    private Map<String, Integer> letterIndexMap;

    @Bind(R.id.back_titlebar)
    ImageView back_titlebar;

    /**
     * Distinct first letters in list order; null until buildLetterIndex first runs.
     */
    private List<String> letters;

    private StickyRecyclerHeadersDecoration stickyDecoration;

    private ServiceCategory choseType;
    AirportSelection airportData;
    /**
     * Must run before any data arrives, since buildLetterIndex and onLetterChanged use
     * letterIndexMap.
     */
    private void initData() {
        letterIndexMap = new HashMap<>();
        dataSource = ApiServiceFactory.createAccountApi();
    }
    String cardType;
    private void readIntentExtras() {
        // The ServiceCategory extra must be present: initList, save and both selection
        // handlers dereference choseType.
        choseType = (ServiceCategory) getIntent().getSerializableExtra("extra_chose_type");
        countrySiteType = (ServiceCategory.CategoryFilter) getIntent().getSerializableExtra("extra_country_site_type");
        cardType = getIntent().getStringExtra("EXTRA_CARD_TYPE");
        type = getIntent().getStringExtra("EXTRA_TYPE");
        card = getIntent().getStringExtra("extra_card");
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_choose);
        mToolbar.setVisibility(View.GONE);
        getController().setCallback(this);
        getController().setDynamicMode("none");

        // readIntentExtras must come before initList, which branches on choseType.
        initData();
        readIntentExtras();
        initList();

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The activity is passed as context and as the listener that receives selections from the
        // search list.
        searchAdapter = new HistoryListAdapter(this, this, this);
        city_search_rv.setAdapter(searchAdapter);
        city_search_rv.setLayoutManager(linearLayoutManager1);
        clean_edittext_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged with an empty query, which hides the
                // clear icon and the search list.
                city_name_et.setCursorVisible(false);
                city_name_et.setText("");
            }
        });
        city_name_et.setCursorVisible(false);
        city_name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The query is normalised by removing spaces and upper-casing it, so "bj s"
                // becomes "BJS".
                String scontent = s.toString().replace(" ", "").toUpperCase();
                matchedNames.clear();
                matchedItems.clear();
                if (scontent.length() > 0) {
                    clean_edittext_iv.setVisibility(View.VISIBLE);
                    city_name_et.setCursorVisible(true);
                    city_search_rv.setVisibility(View.VISIBLE);
                    // Collect matches by first letter, then by name, skipping names already added
                    for (int n = 0; n < items.size(); n++) {
                        // The first letter is recomputed for every item on each keystroke; an item
                        // matches when that value contains the whole query.
                        if (items.get(n).computeFirstLetter().contains(scontent)) {
                            // isRepeat stays true only while the name is not yet collected, so
                            // true means the item is added.
                            boolean isRepeat = true;
                            for (int i = 0; i < matchedNames.size(); i++) {
                                if (matchedNames.get(i).equals(items.get(n).name)) {
                                    isRepeat = false;
                                    break;
                                }
                            }
                            if (isRepeat) {
                                matchedNames.add(items.get(n).name);
                                matchedItems.add(items.get(n));
                            }

                        }
                    }

                    for (int n = 0; n < items.size(); n++) {
                        if (items.get(n).computeFirstLetter().contains(scontent)) {
                            boolean isRepeat = true;
                            for (int i = 0; i < matchedNames.size(); i++) {
                                if (matchedNames.get(i).equals(items.get(n).name)) {
                                    isRepeat = false;
                                    break;
                                }
                            }
                            if (isRepeat) {
                                matchedNames.add(items.get(n).name);
                                matchedItems.add(items.get(n));
                            }

                        }
                    }

                    for (int n = 0; n < items.size(); n++) {
                        // The name test is case-sensitive against the upper-cased query, so
                        // lower-case Latin letters in a name never match.
                        if (items.get(n).name.contains(scontent)) {
                            boolean isRepeat = true;
                            for (int i = 0; i < matchedNames.size(); i++) {
                                if (matchedNames.get(i).equals(items.get(n).name)) {
                                    isRepeat = false;
                                    break;
                                }
                            }
                            if (isRepeat) {
                                matchedNames.add(items.get(n).name);
                                matchedItems.add(items.get(n));
                            }
                        }
                    }

                    // Names and items are passed together, in the order they were collected; the
                    // remaining arguments are fixed.
                    searchAdapter.setData(matchedNames, matchedItems, true, choseType, "1", true);
                } else {
                    clean_edittext_iv.setVisibility(View.GONE);
                    city_name_et.setCursorVisible(false);
                    city_search_rv.setVisibility(View.GONE);
                }


            }
        });
        city_name_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The cursor appears only on touch release. Returning false leaves the EditText to
                // handle the touch as usual.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    city_name_et.setCursorVisible(true);
                }
                return false;
            }
        });

        back_titlebar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Any ReceiptHolder posted on the bus finishes this screen. The subscription is handed to
        // addSubscription in the base activity.
        addSubscription(RxBus.getInstance()
                .getObservable()
                .filter(o -> o instanceof ReceiptHolder)
                .doOnNext(o -> {
                    finish();
                })
                .subscribe());
    }

    public void initList() {
        // Sets the controller's message for when there is nothing to show.
        this.getController().showMessage("暂无信息");
        mQuickSideBarView.setOnQuickSideBarTouchListener(this);

        // High-speed rail passes "0" as the adapter's third argument and every other category
        // passes "1".
        if(choseType.equals(ServiceCategory.HIGH_SPEED_RAIL)){

            cityAdapter = new SimpleChoseAdapter2(this, choseType,  "0");
        }else{
           cityAdapter = new SimpleChoseAdapter2(this, choseType, "1");
        }
        cityAdapter.setOnChoseListener(item -> {
            // CITY stores the city and opens the park screen without finishing. AIRPORT_AND_RAIL
            // posts the name and value, then falls into default, which also sets the item as the
            // result and finishes. Any other category only returns the item.
            switch (choseType) {
                case CITY:
                    CardReceivePrefs.setParkCity(this, item.name);
                    ActivityNavigator.startParkWithCity(this, item.name);
                    break;
                case AIRPORT_AND_RAIL:
                    RxBus.getInstance().post(new KeyValuePair(item.name, item.value));
                    finish();
                    // falls through
                default:
                    Intent intent = new Intent();
                    intent.putExtra("result_select_tag", item);
                    setResult(RESULT_OK, intent);
                    finish();
            }
        });

        stickyDecoration = new StickyRecyclerHeadersDecoration(cityAdapter);
        // Sticky headers are cached, so a full data change must invalidate them or the old headers
        // would stay on screen.
        cityAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                stickyDecoration.invalidateHeaders();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(stickyDecoration);
        mRecyclerView.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL) {
            @Override
            protected boolean shouldDraw(View childView, RecyclerView parent) {
                // indexOfChild is the index among the attached children, not the adapter position,
                // so the top visible row never has a divider.
                if (parent.indexOfChild(childView) == 0) {
                    return false;
                }
                return super.shouldDraw(childView, parent);
            }
        });
        mRecyclerView.setAdapter(cityAdapter);
    }

    /**
     * For first letters A, A, B, C, C this gives letters [A, B, C] and positions A→0, B→2, C→3.
     * The input must already be sorted for the positions to mark the start of each group.
     */
    private void buildLetterIndex(List<SimpleChoseItem> items) {
        int position = 0;
        letterIndexMap.clear();
        letters = new ArrayList<>();
        for (SimpleChoseItem item : items) {
            if (!letters.contains(item.firstLetter)) {
                letters.add(item.firstLetter);
                letterIndexMap.put(item.firstLetter, position);
            }
            position++;
        }
    }

    @Override
    public void onLetterChanged(String letter, int position, int itemHeight, QuickSideBarView view) {
        // The tip shows for any letter, but the list scrolls only when that letter has an entry;
        // an offset of 0 puts that item at the top.
        mQuickSideBarTipsView.showTip(letter, position, itemHeight, view);
        if (letterIndexMap.containsKey(letter)) {
            int index = letterIndexMap.get(letter);
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(index, 0);
        }
    }


    /**
     * Caches each item's first letter and its letterNick before sorting, so the comparison and
     * buildLetterIndex see the filled values.
     */
    private void prepareItems(List<SimpleChoseItem> items) {
        for (SimpleChoseItem item : items) {
            item.firstLetter = item.computeFirstLetter();
            item.letterNick = item.firstLetter;
        }
        sortItems(items);
    }

    private void sortItems(List<SimpleChoseItem> items) {
        // A null or empty list is left as it is.
        if (CollectionUtil.isEmpty(items)) {
            return;
        }
        // Sorts in place by SimpleChoseItem's natural ordering.
        Collections.sort(items);
    }

    @Override
    public void onTouchingChanged(boolean touching) {
        mQuickSideBarTipsView.setVisibility(touching ? View.VISIBLE : View.INVISIBLE);
    }

    String type;
    String card;

    @Override
    public Observable<ApiResponse<AirportSelection>> loadObservable() {
        // Extras missing from the intent reach the request as null.
        return dataSource.searchAirportList(UserSession.getToken(), "75",cardType, type,card);
    }

    @Override
    public void onSuccess(ApiResponse response) {

    }
    List<SimpleChoseItem> historyItems = new ArrayList<>();
    @Override
    public void save(AirportSelection data) {
        Log.d("SimpleChoseFragment","updateView");
        // A null or empty airport list leaves the current list, the index and the side bar letters
        // unchanged.
        if (CollectionUtil.isEmpty(data.AirportList)) {
            return;
        }
        // Sorting comes before the assignment, so items is the same sorted list object as
        // data.AirportList.
        this.prepareItems(data.AirportList);
        items = data.AirportList;
        airportData = data;
        // Except for CITY, this inserts a hot marker at index 0 of items after the sort, so the
        // marker stays first.
        updateHotList(airportData.AirportListForHot);

        // Only four categories have a history key; any other category gets an empty list and so no
        // history rows.
        ArrayList<String> historyIds = new ArrayList<>();
        if (choseType.equals(ServiceCategory.ALL_SERVICE)) {
            historyIds = AppConfig.getInstance().getHistoryIds("key_all_service_in_history_service", choseType, countrySiteType);
        } else if (choseType.equals(ServiceCategory.AIRPORT_REST)) {
            historyIds = AppConfig.getInstance().getHistoryIds("key_rest_in_history_service", choseType, countrySiteType);
        } else if (choseType.equals(ServiceCategory.AIRPORT_PASSAGE)) {
            historyIds = AppConfig.getInstance().getHistoryIds("key_passage_in_history_service", choseType, countrySiteType);
        }else if (choseType.equals(ServiceCategory.HIGH_SPEED_RAIL)) {
            historyIds = AppConfig.getInstance().getHistoryIds("key_high_speed_rail_history_service", choseType, countrySiteType);
        }
        // Each stored id is compared against every item, so all items with that id are added.
        // Long.parseLong throws NumberFormatException on a non-numeric id. historyItems is a
        // field, so a later save appends to the entries already there.
        for (int j = 0; j < historyIds.size(); j++) {
            for (int i = 0; i < items.size(); i++) {
                if(items.get(i).getId()==Long.parseLong(historyIds.get(j))){
                    historyItems.add(items.get(i));
                }
            }
        }
        cityAdapter.setHistoryItems(historyItems);

        List<SimpleChoseItem> data2 = new ArrayList<>();

        // High-speed rail gives the adapter a copy. Other categories share the items list object
        // itself, so later changes to items also change the adapter's list.
        if(choseType.equals(ServiceCategory.HIGH_SPEED_RAIL)){
            data2.addAll(this.items);
        }else{
            data2 = this.items;
        }


        cityAdapter.setItems(data2);

        // Positions come from the adapter's own list, which includes the hot marker at position 0
        // when one was inserted.
        buildLetterIndex(cityAdapter.getItems());

        // Replaces whatever letters updateHotList passed to the side bar earlier in save.
        mQuickSideBarView.setLetters(letters);
    }

    @Override
    public void onFailure(ApiResponse response, String msg) {
        ToastUtil2.show(msg);
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onTextSelect(String key, String value) {
        // Only backs out of the screen; key and value are not returned and no result is set here.
        onBackPressed();
    }

    private void updateHotList(List<SimpleChoseItem> hotList) {
        // When this runs from save, the adapter has not yet received the new items, so the CITY
        // branch indexes the previous contents. In the other branch, letters still holds the
        // previous index, or null on the first load, and save sets the side bar letters again
        // afterwards.
        if (choseType == ServiceCategory.CITY) {
            buildLetterIndex(cityAdapter.getItems());
            mQuickSideBarView.setLetters(letters);
        } else {
            // The hot entries come from airportData, which save assigns just before calling this
            // method.
            cityAdapter.setHeadItems(airportData.AirportListForHot);
            items.add(0, new SimpleChoseItem(0l, "热门", true, ""));
            mQuickSideBarView.setLetters(letters);
        }


    }

    @Override
    public void onFilterSelect(FilterItem item) {
        switch (choseType) {
            case CITY:
                CardReceivePrefs.setParkCity(this, item.name);
                ActivityNavigator.startParkWithCity(this, item.name);
                break;
            case AIRPORT_AND_RAIL:
                RxBus.getInstance().post(new KeyValuePair(item.name, item.value));
                finish();
                // falls through
            default:
                Intent intent = new Intent();
                intent.putExtra("result_select_tag", item);
                setResult(RESULT_OK, intent);
                finish();
        }
    }
}
