/*
 * Shows a letter-indexed list of airports or cities and returns or broadcasts the item the user
 * picks. In onCreate the fragment sets the content page's layout, registers itself as the page's
 * callback and reads its arguments. It supplies the request through loadObservable. save takes the
 * loaded AirportSelection, sorts it by first letter, adds a hot section and history items, and
 * hands the list to the adapter. It then builds a letter-to-position index, which the side bar
 * uses to scroll the list.
 */
package com.elladex.cip.users.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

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
import com.elladex.cip.users.ui.adapter.SimpleChoseAdapter2;
import com.elladex.cip.users.ui.fragment.base.BaseFragment;
import com.elladex.cip.users.util.AppConfig;
import com.elladex.cip.users.util.CardReceivePrefs;
import com.elladex.cip.users.util.ToastUtil2;
import com.elladex.cip.users.util.UserSession;
import com.elladex.cip.users.decoration.ListDividerDecoration;
import com.valvanor.api.ItemApi;
import com.valvanor.core.fragment.ViewFragmentPage;
import com.ralmebex.data.ApiResponse;
import com.ralmebex.data.LoadCallback;
import com.ralmebex.rx.RxBus;
import com.ralmebex.utilities.CollectionUtil;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.torvonor.training.quickscroll.library.QuickSideBarTipsView;
import com.torvonor.training.quickscroll.library.QuickSideBarView;
import com.torvonor.training.quickscroll.library.QuickSideBarListener;

import rx.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 机场列表
 * 选择城市列表
 */
public class AirportListFragment extends BaseFragment implements QuickSideBarListener,ItemApi<AirportSelection>,LoadCallback {

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Bind(R.id.quickSideBarTipsView)
    QuickSideBarTipsView mQuickSideBarTipsView;

    @Bind(R.id.quickSideBarView)
    QuickSideBarView mQuickSideBarView;

    private SimpleChoseAdapter2 adapter;
    private StickyRecyclerHeadersDecoration stickyDecoration;
    private AreaFlightApi dataService;

    private ServiceCategory choseType;

    private ServiceCategory.CategoryFilter countrySiteType;

    /**
     * Distinct first letters in list order, shown on the side bar and rebuilt by buildLetterIndex.
     */
    private List<String> letters;

    /**
     * Maps each first letter to the adapter position of the first item that has it;
     * onLetterChanged reads it to scroll.
     */
    private Map<String, Integer> letterPositions;
    String cardType;
    String type;
    /**
     * Replaced by save with the loaded list, which is the same list instance the adapter later
     * receives, so the hot marker inserted here also appears in the adapter.
     */
    private List<SimpleChoseItem> airportList = new ArrayList<>();
    String code = "";

    /**
     * Items whose ids match stored history ids; save appends to this list and never clears it.
     */
    List<SimpleChoseItem> historyItems = new ArrayList<>();

    AirportSelection airportData;
    /**
     * letterPositions must exist before buildLetterIndex clears it, so this has to run before any
     * data is saved.
     */
    private void initData() {

        letterPositions = new HashMap<>();

        dataService = ApiServiceFactory.createAccountApi();
        ApiServiceFactory.createFileApi();
    }

    private void readArguments() {
        // choseType must be present, because onViewCreated and save call equals on it directly.
        choseType = (ServiceCategory) getArguments().getSerializable("extra_chose_type");
        countrySiteType = (ServiceCategory.CategoryFilter) getArguments().getSerializable("extra_country_site_type");
        cardType = getArguments().getString("EXTRA_CARD_TYPE");
        type = getArguments().getString("EXTRA_TYPE");
        code = getArguments().getString("extra_code");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ViewFragmentPage) asContent()).setLayoutId(R.layout.activity_airport_list);
        // Makes this fragment the page's callback, so onSuccess, onFailure and onFinish below
        // receive the load results.
        asContent().setCallback(this);
        asContent().setDynamicMode("none");

        initData();
        readArguments();
        // close the page when a ReceiptHolder event arrives on the bus
        addSubscription(RxBus.getInstance().getObservable()
                .filter(event -> event instanceof ReceiptHolder)
                .doOnNext(event -> {
                    ((Activity) getContext()).finish();
                })
                .subscribe());
    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        asContent().showMessage("暂无信息");

        mQuickSideBarView.setOnQuickSideBarTouchListener(this);
        // The adapter gets mode "0" for HIGH_SPEED_RAIL and "1" for every other category.
        if (choseType.equals(ServiceCategory.HIGH_SPEED_RAIL)) {
            adapter = new SimpleChoseAdapter2(getActivity(), choseType, "0");

        } else {
            adapter = new SimpleChoseAdapter2(getActivity(), choseType, "1");
        }
        // For CITY, the city is stored and the park page is opened without finishing. For
        // AIRPORT_AND_RAIL, a KeyValuePair is posted, and because there is no break the code falls
        // into default, which also sets RESULT_OK with the item and finishes again. Every other
        // category only returns the item as the activity result.
        adapter.setOnChoseListener(item -> {
            Intent data = new Intent();
            switch (choseType) {
                case CITY:
                    CardReceivePrefs.setParkCity(getContext(), item.name);
                    ActivityNavigator.startParkWithCity(getContext(), item.name);
                    break;

                case AIRPORT_AND_RAIL:
                    RxBus.getInstance().post(new KeyValuePair(item.name, item.value));
                    getActivity().finish();
                default:
                    data.putExtra("result_select_tag", item);
                    getActivity().setResult(Activity.RESULT_OK, data);
                    getActivity().finish();
            }

        });
        stickyDecoration = new StickyRecyclerHeadersDecoration(adapter);


        // The sticky header cache is dropped whenever the adapter reports a full data change, so
        // headers are redrawn for the new items.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                stickyDecoration.invalidateHeaders();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(stickyDecoration);
        mRecyclerView.addItemDecoration(new ListDividerDecoration(getActivity(), 1) {
            // no divider for the first child
            @Override
            protected boolean shouldDraw(View view, RecyclerView parent) {
                // indexOfChild counts visible child views, not adapter positions, so the top
                // visible row has no divider even after scrolling.
                if (parent.indexOfChild(view) == 0) {
                    return false;
                }
                return super.shouldDraw(view, parent);
            }
        });
        mRecyclerView.setAdapter(adapter);


    }


    /**
     * Computes each item's first letter, copies it to letterNick, then sorts the list in place by
     * SimpleChoseItem's natural order.
     */
    private void assignLetters(List<SimpleChoseItem> items) {
        for (SimpleChoseItem item : items) {
            item.firstLetter = item.computeFirstLetter();
            item.letterNick = item.firstLetter ;
        }
        sortItems(items);
    }

    /**
     * Records only the first position of each letter, counting every item, including the hot
     * marker. For example, letters A, A, B at positions 0, 1, 2 give letters [A, B] and positions
     * {A=0, B=2}.
     */
    private void buildLetterIndex(List<SimpleChoseItem> items) {
        letterPositions.clear();
        letters = new ArrayList<>();
        int index = 0;
        for (SimpleChoseItem item : items) {
            if (!letters.contains(item.firstLetter)) {
                letters.add(item.firstLetter);
                letterPositions.put(item.firstLetter, index);
            }
            index++;
        }
    }

    private void sortItems(List<SimpleChoseItem> items) {
        if (CollectionUtil.isEmpty(items))
            return;
        Collections.sort(items);
    }

    @Override
    public void onLetterChanged(String letter, int position, int offset, QuickSideBarView quickSideBarView) {

        mQuickSideBarTipsView.showTip(letter, position, offset, quickSideBarView);
        // A letter with no items still shows its tip, but the list does not scroll.
        if (letterPositions.containsKey(letter)) {
            int scrollPosition = letterPositions.get(letter);
            ((LinearLayoutManager) mRecyclerView.getLayoutManager())
                    .scrollToPositionWithOffset(scrollPosition, 0);
        }
    }

    @Override
    public void onTouchingChanged(boolean touching) {
        mQuickSideBarTipsView.setVisibility(touching ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public Observable<ApiResponse<AirportSelection>> loadObservable() {
        // The session token and the card type, type and code read from the arguments are sent with
        // each request.
        return dataService.searchAirportList(UserSession.getToken(), "75", cardType, type,code);
    }

    @Override
    public void onSuccess(ApiResponse response) {

    }

    @Override
    public void onFailure(ApiResponse response, String error) {
        ToastUtil2.show(error);
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void save(AirportSelection data) {
        Log.d("SimpleChoseFragment", "updateView");
        // A null or empty list returns early, so the adapter, the side bar and the earlier "no
        // information" message stay as they were.
        if (CollectionUtil.isEmpty(data.AirportList))
            return;
        // The list is sorted before updateHotList inserts the hot marker at index 0, so the marker
        // stays first and is not sorted away.
        assignLetters(data.AirportList);
        List<SimpleChoseItem> items = data.AirportList;
        airportList = items;
        // airportData must be set first, because updateHotList reads AirportListForHot from it.
        airportData = data;
        updateHotList(airportData.AirportListForHot);
        List<SimpleChoseItem> distinctedItems = items;

        List<String> historyItemList = new ArrayList<>();
        // Each category has its own history key; any other category keeps the empty list, so no
        // history items are added.
        if (choseType.equals(ServiceCategory.ALL_SERVICE)) {
            historyItemList = AppConfig.getInstance().getHistoryIds("key_all_service_in_history", choseType, countrySiteType);
        } else if (choseType.equals(ServiceCategory.AIRPORT_REST)) {
            historyItemList = AppConfig.getInstance().getHistoryIds("key_rest_in_history", choseType, countrySiteType);
        } else if (choseType.equals(ServiceCategory.AIRPORT_PASSAGE)) {
            historyItemList = AppConfig.getInstance().getHistoryIds("key_passage_in_history", choseType, countrySiteType);
        } else if (choseType.equals(ServiceCategory.HIGH_SPEED_RAIL)) {
            historyItemList = AppConfig.getInstance().getHistoryIds("key_high_speed_rail_history", choseType, countrySiteType);
        }

        // pick the items whose id is stored in the history
        for (int index = 0; index < historyItemList.size(); index++) {
            // History ids are parsed as longs, so a non-numeric stored id throws
            // NumberFormatException. The result follows the history order, so ids ["12", "5"] give
            // [item 12, item 5] whatever the list order is.
            for (int j = 0; j < distinctedItems.size(); j++) {
                if (distinctedItems.get(j).getId().longValue() == Long.parseLong(historyItemList.get(index))) {
                    historyItems.add(distinctedItems.get(j));
                }
            }
        }
        adapter.setHistoryItems(historyItems);

        List<SimpleChoseItem> itemList = new ArrayList<>();
        // Only HIGH_SPEED_RAIL gives the adapter a copy; every other category shares the same list
        // instance as airportList.
        if (choseType.equals(ServiceCategory.HIGH_SPEED_RAIL)) {
            itemList.addAll(distinctedItems);
        } else {
            itemList = distinctedItems;
        }

        adapter.setItems(itemList);
        // The index is built from the items the adapter now holds, so scroll positions line up
        // with the displayed rows.
        buildLetterIndex(adapter.getItems());
        mQuickSideBarView.setLetters(letters);
    }

    private void updateHotList(List<SimpleChoseItem> items) {
        // For CITY no hot section is added; the index is built from the adapter's current items
        // and rebuilt again at the end of save.
        if (choseType == ServiceCategory.CITY) {
            buildLetterIndex(adapter.getItems());
            mQuickSideBarView.setLetters(letters);
        } else {
            adapter.setHeadItems(airportData.AirportListForHot);
            // Id 0 with the hot label marks the start of the hot section; because this list is the
            // one passed to setItems, the marker appears at position 0.
            airportList.add(0,new SimpleChoseItem(0L, "热门", true, ""));
            // At this point letters still holds the previous index, or null before the first
            // build; save sets the fresh letters afterwards.
            mQuickSideBarView.setLetters(letters);
        }
    }
}
