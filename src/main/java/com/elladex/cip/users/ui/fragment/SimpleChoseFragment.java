/*
 * Shows a sorted, letter-indexed picker list of cities or service points and acts on the item the
 * user taps. The fragment arguments set the category and filter. For the city category,
 * loadObservable gives the presenter a network request, and transformResult letters and sorts its
 * results. For other categories, loadCache reads the local database on an io thread, and
 * loadHotData then adds popular items as a head block. save, the ItemApi callback, matches stored
 * history ids against the loaded items and gives the adapter both the history list and the full
 * list, while the letter index from buildLetterIndex drives the side bar scrolling.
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
import com.elladex.cip.users.api.EdaiboApi;
import com.elladex.cip.users.event.KeyValuePair;
import com.elladex.cip.users.event.ReceiptHolder;
import com.elladex.cip.users.model.category.ServiceCategory;
import com.elladex.cip.users.trvokcip.db.ChoseItemDbHelper;
import com.elladex.cip.users.trvokcip.db.SimpleChoseItem;
import com.elladex.cip.users.ui.adapter.SimpleChoseAdapter;
import com.elladex.cip.users.ui.fragment.base.BaseFragment;
import com.elladex.cip.users.util.AppConfig;
import com.elladex.cip.users.util.CardReceivePrefs;
import com.elladex.cip.users.util.ToastUtil2;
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
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 城市/服务选择
 */
public class SimpleChoseFragment extends BaseFragment
        implements QuickSideBarListener, ItemApi<List<SimpleChoseItem>>
        , LoadCallback {

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.quick_side_bar_tip)
    QuickSideBarTipsView mQuickSideBarTipsView;  // 中间显示的字母
    @Bind(R.id.quick_side_bar)
    QuickSideBarView mQuickSideBarView;  // 右侧 快速查找

    private SimpleChoseAdapter adapter;

    /**
     * Maps each first letter to the index of its first item in the list last passed to
     * buildLetterIndex; onLetterChanged reads it to scroll.
     */
    private Map<String, Integer> letterPositions;  // 字母-首次出现的位置
    /**
     * Distinct first letters in order of first appearance, handed to the side bar as its letters.
     */
    private List<String> letters;  // 首字母列表

    /**
     * Shared list: loadCache refills it in place on an io thread, and loadHotData later inserts
     * the popular header into it and passes it to setData, so one instance travels through both
     * steps.
     */
    private List<SimpleChoseItem> items = new ArrayList<>();

    private ServiceCategory choseType;
    private ServiceCategory.CategoryFilter countrySiteType;
    /**
     * Read from the "isFromServiceRegion" argument; it selects which history keys save uses and is
     * passed to the adapter.
     */
    boolean fromServiceRegion = false;

    private EdaiboApi dataSource;

    private StickyRecyclerHeadersDecoration stickyDecoration;

    /**
     * Gives every item its computed first letter, stored as both firstLetter and letterNick, then
     * sorts the list in place by SimpleChoseItem's natural ordering.
     */
    private void processLetters(List<SimpleChoseItem> result) {
        for (SimpleChoseItem item : result) {
            String letter = item.computeFirstLetter();
            item.firstLetter = letter;
            item.letterNick = letter;
        }
        sortItems(result);
    }

    /**
     * Walks the list once, and letterPos always equals i, so each letter maps to the index of its
     * first item; for letters A, A, B the result is letters [A, B] with A→0 and B→2.
     * letterPositions must already exist, which initData ensures.
     */
    private void buildLetterIndex(List<SimpleChoseItem> localItems) {
        letterPositions.clear();
        letters = new ArrayList<>();
        int letterPos = 0;
        for (int i = 0; i < localItems.size(); i++) {
            SimpleChoseItem item = localItems.get(i);
            if (!letters.contains(item.firstLetter)) {
                letters.add(item.firstLetter);
                letterPositions.put(item.firstLetter, letterPos);
            }
            letterPos++;
        }
    }

    /**
     * An empty list is left alone; otherwise the caller's list itself is reordered.
     */
    private void sortItems(List<SimpleChoseItem> result) {
        if (CollectionUtil.isEmpty(result)) {
            return;
        }
        Collections.sort(result);
    }

    private void initData() {
        // Created once here; buildLetterIndex only clears and refills it, so initData must run
        // before any index is built.
        letterPositions = new HashMap<>();
        ApiServiceFactory.createAccountApi();
        dataSource = ApiServiceFactory.createFileApi();
    }

    private void loadCache() {

        Log.d("SimpleChoseFragment", "loadCache");

        // Queries stored items for the current category and filter on an io thread, replaces the
        // contents of items, letters and sorts them, then continues with loadHotData on the main
        // thread; errors are only printed.
        addSubscription(Observable.create(new Observable.OnSubscribe<List<SimpleChoseItem>>() {
            @Override
            public void call(Subscriber<? super List<SimpleChoseItem>> subscriber) {
                // Replaces the contents of items. The list emitted is the items field
                // itself, not a copy.
                items.clear();
                items.addAll(ChoseItemDbHelper.getInstance().queryItems(choseType, countrySiteType));
                processLetters(items);
                subscriber.onNext(items);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(localItems -> {
                    loadHotData(localItems);
                }, throwable -> {
                    throwable.printStackTrace();
                }));

    }

    private void readArguments() {
        // All three values come from the arguments bundle, so the fragment must be created with
        // one; choseType is used later without null checks.
        choseType = (ServiceCategory) getArguments().getSerializable("extra_chose_type");
        countrySiteType = (ServiceCategory.CategoryFilter) getArguments().getSerializable("extra_country_site_type");
        fromServiceRegion = getArguments().getBoolean("isFromServiceRegion");
    }

    private Observable<List<SimpleChoseItem>> createHotDataObservable() {
        Log.d("SimpleChoseFragment", "requestHotData");
        // No scheduler is set here, so the popular-items query runs on the subscribing thread,
        // which is the main thread when loadHotData subscribes.
        return Observable.create(new Observable.OnSubscribe<List<SimpleChoseItem>>() {
            @Override
            public void call(Subscriber<? super List<SimpleChoseItem>> subscriber) {
                subscriber.onNext(ChoseItemDbHelper.getInstance()
                        .queryPopularItems(choseType, countrySiteType));
            }
        });
    }

    @Override
    public void initPresenter() {

        Log.d("SimpleChoseFragment", "initPattern");

        setPresenter(new ViewFragmentPage(this.getActivity(), this) {
            @Override
            public ApiResponse transformResult(ApiResponse response) {
                // Empty results pass through unchanged; others are lettered and sorted in place
                // before the base transform runs.
                if (CollectionUtil.isEmpty((List<SimpleChoseItem>) response.mData)) {
                    return response;
                }
                processLetters((List<SimpleChoseItem>) response.mData);
                super.transformResult(response);
                return response;
            }
        });
    }

    public List<SimpleChoseItem> getItems() {
        return items;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((ViewFragmentPage) asContent()).setLayoutId(R.layout.activity_chose_city);
        asContent().setCallback(this);
        asContent().setDynamicMode("none");

        // initData must run before any letter index is built, and readArguments must run before
        // onViewCreated reads choseType.
        initData();
        readArguments();
        // Any ReceiptHolder event posted on the bus finishes the host activity; the cast assumes
        // the fragment's context is an Activity.
        addSubscription(RxBus.getInstance().getObservable()
                .filter(event -> event instanceof ReceiptHolder)
                .doOnNext(event ->
                {
                    ((Activity) getContext()).finish();

                })
                .subscribe());
        Log.e("SimpleChoseFragment", "------------SimpleChoseFragment------------->");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        asContent().showMessage("暂无信息");

        mQuickSideBarView.setOnQuickSideBarTouchListener(this);
        // The adapter gets "0" for high-speed rail and "1" for every other category, plus
        // fromServiceRegion.
        if (choseType.equals(ServiceCategory.HIGH_SPEED_RAIL)) {
            adapter = new SimpleChoseAdapter(getActivity(), choseType, "0", fromServiceRegion);
        } else {
            adapter = new SimpleChoseAdapter(getActivity(), choseType, "1", fromServiceRegion);
        }


        // A city pick stores the city name in prefs and opens the park screen for it. An
        // airport-and-rail pick posts the name and value on the bus and finishes the activity. The
        // default branch returns the item under "result_select_tag" as an OK result and finishes
        // the activity.
        adapter.setOnFilterSelectListener(item -> {
            switch (choseType) {
                case CITY:
                    CardReceivePrefs.setParkCity(getContext(), item.name);
                    ActivityNavigator.startParkWithCity(getContext(), item.name);
                    break;
                case AIRPORT_AND_RAIL:
                    RxBus.getInstance().post(new KeyValuePair(item.name, item.value));
                    getActivity().finish();
                default:
                    Intent intent = new Intent();
                    intent.putExtra("result_select_tag", item);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                    break;
            }

        });

        stickyDecoration = new StickyRecyclerHeadersDecoration(adapter);
        // Only full onChanged notifications reach this override, and each one makes the sticky
        // decoration recompute its headers to match the new data.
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
            @Override
            protected boolean shouldDraw(View view, RecyclerView parent) {
                // The index counts attached child views, so the divider is skipped for whichever
                // row is first on screen, not only for adapter position 0.
                return parent.indexOfChild(view) != 0 && super.shouldDraw(view, parent);
            }
        });
        mRecyclerView.setAdapter(adapter);
        // City data arrives through loadObservable instead, so only other categories read the
        // local cache.
        if (choseType != ServiceCategory.CITY) {
            loadCache();
        }

    }

    private void loadHotData(List<SimpleChoseItem> localItems) {

        Log.d("SimpleChoseFragment", "loadHotData");

        if (choseType == ServiceCategory.CITY) {
            asContent().setData(items);
            buildLetterIndex(adapter.getAllItems());
            mQuickSideBarView.setLetters(letters);
            return;
        }

        // doOnNext runs before the subscriber, so the index is built from the cached items before
        // the popular header row is put at index 0 of items.
        addSubscription(createHotDataObservable()
                .doOnNext(list -> {
                    buildLetterIndex(localItems);  // 必须调用，否则快速查找数据为空
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    if (CollectionUtil.isEmpty(list)) {
                        asContent().setData(items);
                    } else {
                        adapter.setHeadItems(list);
                        // When popular items exist, they go to the adapter as head items, and a
                        // "热门" row with id 0 and the flag true is inserted at the top of items
                        // before setData.
                        items.add(0, new SimpleChoseItem(0L, "热门", true, ""));
                        asContent().setData(items);
                    }
                    mQuickSideBarView.setLetters(letters);
                }));

    }

    /**
     * Reused on every save call: it is cleared, refilled with the history matches, and then given
     * to the adapter.
     */
    List<SimpleChoseItem> selectedItems = new ArrayList<>();

    @Override
    public void save(List<SimpleChoseItem> localItems) {

        Log.d("SimpleChoseFragment", "updateView");

        if (CollectionUtil.isEmpty(localItems)) {
            return;
        }


        List<String> list = new ArrayList<>();
        // The history key depends on fromServiceRegion and choseType; any other category keeps the
        // empty id list, so no history items are set.
        if (fromServiceRegion) {
            if (choseType.equals(ServiceCategory.ALL_SERVICE)) {
                list = AppConfig.getInstance().getHistoryIds("key_all_service_in_history_service", choseType, countrySiteType);
            } else if (choseType.equals(ServiceCategory.AIRPORT_REST)) {
                list = AppConfig.getInstance().getHistoryIds("key_rest_in_history_service", choseType, countrySiteType);
            } else if (choseType.equals(ServiceCategory.AIRPORT_PASSAGE)) {
                list = AppConfig.getInstance().getHistoryIds("key_passage_in_history_service", choseType, countrySiteType);
            } else if (choseType.equals(ServiceCategory.HIGH_SPEED_RAIL)) {
                list = AppConfig.getInstance().getHistoryIds("key_high_speed_rail_history_service", choseType, countrySiteType);
            }
        } else {
            if (choseType.equals(ServiceCategory.ALL_SERVICE)) {
                list = AppConfig.getInstance().getHistoryIds("key_all_service_in_history", choseType, countrySiteType);
            } else if (choseType.equals(ServiceCategory.AIRPORT_REST)) {
                list = AppConfig.getInstance().getHistoryIds("key_rest_in_history", choseType, countrySiteType);
            } else if (choseType.equals(ServiceCategory.AIRPORT_PASSAGE)) {
                list = AppConfig.getInstance().getHistoryIds("key_passage_in_history", choseType, countrySiteType);
            } else if (choseType.equals(ServiceCategory.HIGH_SPEED_RAIL)) {
                list = AppConfig.getInstance().getHistoryIds("key_high_speed_rail_history", choseType, countrySiteType);
            }
        }
        //将匹配到的 历史记录 放入
        selectedItems.clear();
        // Keeps history order: for each stored id, every item with that id is added, so a
        // duplicate id adds its item twice. Each id must parse as a long, or parseLong throws
        // NumberFormatException.
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < localItems.size(); j++) {
                if (localItems.get(j).getId() == Long.parseLong(list.get(i))) {
                    selectedItems.add(localItems.get(j));
                }
            }
        }
        adapter.setHistoryItems(selectedItems);
        List<SimpleChoseItem> allItems = new ArrayList<>();

        // For high-speed rail, the adapter receives a new list holding the same items instead of
        // the caller's list.
        if (choseType.equals(ServiceCategory.HIGH_SPEED_RAIL)) {
            allItems.addAll(localItems);
            localItems = allItems;
        }
        adapter.setAllItems(localItems);
        // The index is built from what the adapter holds as all items, so its positions follow the
        // adapter's list.
        buildLetterIndex(adapter.getAllItems());
        mQuickSideBarView.setLetters(letters);

    }

    @Override
    public void onLetterChanged(String letter, int position, int y, QuickSideBarView quickSideBarView) {
        mQuickSideBarTipsView.showTip(letter, position, y, quickSideBarView);  // 中间显示的字母
        // Letters without items are absent from the map, so touching them shows the tip but does
        // not scroll; offset 0 puts the letter's first item at the top.
        if (letterPositions.containsKey(letter)) {
            // 快速查找
            ((LinearLayoutManager) mRecyclerView.getLayoutManager())
                    .scrollToPositionWithOffset(letterPositions.get(letter), 0);
        }
    }

    @Override
    public void onTouchingChanged(boolean touching) {
        // The centre tip is visible only while the side bar is being touched.
        mQuickSideBarTipsView.setVisibility(touching ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public Observable<ApiResponse<List<SimpleChoseItem>>> loadObservable() {

        Log.d("SimpleChoseFragment", "requestData");

        // Only the city category has a network request here.
        if (choseType == ServiceCategory.CITY) {
            return dataSource.getCities();
        }
        return null;
    }

    @Override
    public void onSuccess(ApiResponse response) {
    }

    @Override
    public void onFailure(ApiResponse response, String message) {
        // The failure message is shown to the user as a toast.
        ToastUtil2.show(message);
    }

    @Override
    public void onFinish() {
    }

}
