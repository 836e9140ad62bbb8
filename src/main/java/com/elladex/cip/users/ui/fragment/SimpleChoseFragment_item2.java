/*
 * Shows a letter-indexed picker list for a ServiceCategory. Items are given a first letter,
 * sorted, and shown in a SimpleChoseAdapter with sticky headers, and a QuickSideBarView scrolls to
 * the first item of a touched letter. For CITY the list comes from orderService.getCities through
 * the page presenter; other types are read from ChoseItemDbHelper on an io thread, with popular
 * items put at the head. Picking an item stores and opens a park city, posts a KeyValuePair, or
 * returns the item as the activity result, depending on the type.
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
import com.torvonor.training.quickscroll.library.QuickSideBarListener;
import com.torvonor.training.quickscroll.library.QuickSideBarTipsView;
import com.torvonor.training.quickscroll.library.QuickSideBarView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimpleChoseFragment_item2 extends BaseFragment
        implements QuickSideBarListener,
        ItemApi<List<SimpleChoseItem>>,
        LoadCallback {
    private static final String TAG = "SimpleChoseFragment";

    private SimpleChoseAdapter adapter;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Bind(R.id.quick_side_bar_tips_view)
    QuickSideBarTipsView mQuickSideBarTipsView;

    @Bind(R.id.quick_side_bar_view)
    QuickSideBarView mQuickSideBarView;
    /**
     * Maps each first letter to the index of its first item in the list given to buildLetterIndex;
     * initServices creates it in onCreate.
     */
    private Map<String, Integer> letterPositions;
    /**
     * Distinct first letters in list order, rebuilt by buildLetterIndex and handed to the side
     * bar.
     */
    private List<String> letters;

    private StickyRecyclerHeadersDecoration headersDecoration;
    private ServiceCategory choseType;
    private ServiceCategory.CategoryFilter countrySiteType;

    private EdaiboApi orderService;

    /**
     * Backing list for the non-CITY types; loadCache fills it, and loadHotData or save may insert
     * a header item at index 0.
     */
    private List<SimpleChoseItem> cacheItems = new ArrayList<>();
    List<SimpleChoseItem> historyItems = new ArrayList<>();

    /**
     * Sets firstLetter and letterNick from computeFirstLetter before sorting, so the natural-order
     * sort and the letter index see fresh letters.
     */
    private void prepareLetters(List<SimpleChoseItem> items) {
        for (SimpleChoseItem item : items) {
            item.firstLetter = item.computeFirstLetter();
            item.letterNick = item.firstLetter;
        }

        sortItems(items);
    }

    /**
     * Walks the items in order and records only the first index of each letter; for example,
     * letters A, A, B, C, C give A at 0, B at 2 and C at 3.
     */
    private void buildLetterIndex(List<SimpleChoseItem> items) {
        letterPositions.clear();

        letters = new ArrayList<>();

        int i = 0;
        for (SimpleChoseItem item : items) {
            if (!letters.contains(item.firstLetter)) {
                letters.add(item.firstLetter);
                letterPositions.put(item.firstLetter, i);
            }
            ++i;
        }
    }

    private void sortItems(List<SimpleChoseItem> items) {
        if (CollectionUtil.isEmpty(items)) return;
        Collections.sort(items);
    }

    private void initServices() {

        // letterPositions must exist before buildLetterIndex clears it, so this runs in onCreate
        // ahead of any loading.
        letterPositions = new HashMap<>();

        ApiServiceFactory.createCommonApi();
        orderService = ApiServiceFactory.createFileApi();
    }

    private void loadCache() {
        Log.d(TAG, "loadCache");
        // The database read and the letter preparation run on an io thread; the result arrives on
        // the main thread, where cacheItems and the views are touched.
        this.addSubscription(
                Observable
                        .create(new Observable.OnSubscribe<List<SimpleChoseItem>>() {
                            @Override
                            public void call(Subscriber<? super List<SimpleChoseItem>> subscriber) {
                                // Builds a fresh list; cacheItems is replaced with it on the main thread.
                                List<SimpleChoseItem> loaded = new ArrayList<>(ChoseItemDbHelper.getInstance().queryItems(choseType, countrySiteType));
                                prepareLetters(loaded);
                                // Emits the new list; the subscriber copies it into cacheItems,
                                // which loadHotData then receives as retrievedItems.
                                subscriber.onNext(loaded);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                items -> {
                                    cacheItems.clear();
                                    cacheItems.addAll(items);
                                    loadHotData(cacheItems);
                                },
                                e -> e.printStackTrace()
                        )
        );
    }

    private void readArguments() {

        choseType = (ServiceCategory) getArguments().getSerializable(
                "extra_chose_type"
        );

        countrySiteType = (ServiceCategory.CategoryFilter) getArguments().getSerializable(
                "extra_country_site_type"
        );
    }

    /**
     * The query runs when subscribed, on the subscribing thread, because neither this method nor
     * loadHotData sets subscribeOn.
     */
    private Observable<List<SimpleChoseItem>> requestHotData() {
        Log.d(TAG, "requestHotData");
        return Observable.create(
                new Observable.OnSubscribe<List<SimpleChoseItem>>() {
                    @Override
                    public void call(Subscriber<? super List<SimpleChoseItem>> subscriber) {
                        subscriber.onNext(
                                ChoseItemDbHelper.getInstance().queryPopularItems(choseType, countrySiteType)
                        );
                    }
                }
        );
    }

    @Override
    public void initPresenter() {
        Log.d(TAG, "initPattern");
        setPresenter(
                new ViewFragmentPage(getActivity(), this) {
                    @Override
                    public ApiResponse transformResult(ApiResponse result) {
                        // Empty results pass through unchanged; otherwise the items get their
                        // letters and are sorted before the base transform, and result itself is
                        // returned.
                        if (CollectionUtil.isEmpty((List) result.mData)) return result;
                        prepareLetters((List) result.mData);
                        super.transformResult(result);
                        return result;
                    }
                }
        );
    }

    /**
     * Returns the live cacheItems list itself, so callers see later changes to it and can change
     * what is shown.
     */
    public List<SimpleChoseItem> getSelectedItems() {
        return cacheItems;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ViewFragmentPage) this.asContent())
                .setLayoutId(R.layout.fragment_simple_chose);
        this.asContent().setCallback(this);
        this.asContent().setDynamicTag("none");

        this.initServices();

        this.readArguments();

        // Finishes the host activity whenever a ReceiptHolder is posted on the bus, as long as
        // this subscription lives.
        this.addSubscription(
                RxBus.getInstance().getObservable().filter(obj -> {
                    return obj instanceof ReceiptHolder;
                }).doOnNext(obj -> {
                    ((Activity) getContext()).finish();
                }).subscribe()
        );
        Log.e(TAG, "------------SimpleChoseFragment2------------->");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.asContent().showMessage("暂无信息");
        mQuickSideBarView.setOnQuickSideBarTouchListener(this);
        // The listener switches on choseType, read in onCreate; a null choseType would make that
        // switch throw NullPointerException.
        adapter = new SimpleChoseAdapter(getActivity(), choseType, "2",false);
        adapter.setOnFilterSelectListener(item -> {
            switch (choseType) {
                case CITY:
                    CardReceivePrefs.setParkCity(getContext(), item.name);
                    ActivityNavigator.startParkWithCity(getContext(), item.name);
                    break;

                case AIRPORT_AND_RAIL:
                    RxBus.getInstance().post(new KeyValuePair(item.name, item.value));
                    this.getActivity().finish();

                default:
                    Intent data = new Intent();
                    data.putExtra("result_select_tag",
                            item);
                    this.getActivity().setResult(Activity.RESULT_OK, data);
                    this.getActivity().finish();
                    break;
            }
        });
        headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
        // The decoration keeps its sticky headers, so they are invalidated whenever the adapter
        // reports a full change.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                headersDecoration.invalidateHeaders();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(headersDecoration);
        mRecyclerView.addItemDecoration(
                new ListDividerDecoration(getActivity(), 1)
                {
                    @Override
                    protected boolean shouldDraw(View item, RecyclerView parent) {
                        return super.shouldDraw(item, parent);
                    }
                }
        );
        mRecyclerView.setAdapter(adapter);

        // CITY data comes from loadObservable through the presenter, so the database cache is
        // loaded only for the other types.
        if (choseType != ServiceCategory.CITY) {
            this.loadCache();
        }
    }

    private void loadHotData(List<SimpleChoseItem> retrievedItems) {
        Log.d(TAG, "loadHotData");
        // For CITY, cacheItems is shown as is and the letter index is built from the adapter's
        // full list, with no popular items added.
        if (choseType == ServiceCategory.CITY) {
            this.asContent().setData(cacheItems);
            buildLetterIndex(adapter.getAllItems());
            mQuickSideBarView.setLetters(letters);
            return;
        }

        this.addSubscription(
                requestHotData()
                        .doOnNext(hotItems -> {
                            // The index is built from the items that loadCache passed in, not from
                            // the popular items this observable emits.
                            buildLetterIndex(retrievedItems);
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(popularItems -> {
                            // With no popular items the list is shown unchanged; otherwise the
                            // adapter takes them as head items and a header item goes to index 0
                            // of cacheItems before it is shown.
                            if (CollectionUtil.isEmpty(popularItems)) {
                                this.asContent().setData(cacheItems);
                            } else {
                                adapter.setHeadItems(popularItems);
                                cacheItems.add(0, new SimpleChoseItem(0L, "热门", true, ""));
                                this.asContent().setData(cacheItems);
                            }

                            mQuickSideBarView.setLetters(letters);
                        })
        );
    }

    /**
     * Only ALL_SERVICE, AIRPORT_REST and AIRPORT_PASSAGE read stored history ids, each under its
     * own key; any other type keeps the empty list and shows no history.
     */
    @Override
    public void save(List<SimpleChoseItem> items) {
        Log.d(TAG, "updateView");
        if (CollectionUtil.isEmpty(items)) return;

        ArrayList<String> historyId = new ArrayList<>();
        if (choseType.equals(ServiceCategory.ALL_SERVICE)) {
            historyId = AppConfig.getInstance().getHistoryIds("key_all_service_out_history",
                    choseType, countrySiteType);
        } else if (choseType.equals(ServiceCategory.AIRPORT_REST)) {
            historyId = AppConfig.getInstance().getHistoryIds("key_rest_out_history",
                    choseType, countrySiteType);
        } else if (choseType.equals(ServiceCategory.AIRPORT_PASSAGE)) {
            historyId = AppConfig.getInstance().getHistoryIds("key_passage_out_history",
                    choseType, countrySiteType);
        }
        if (historyId.contains("1")) {
            historyId.remove("1");
        }
        historyItems.clear();
        // Matches in history order, so historyItems follows the stored ids; for example, ids "7"
        // then "3" put the item with id 7 first. Long.parseLong throws on a non-numeric id.
        for (int j = 0; j < historyId.size(); j++) {
            for (int k = 0; k < items.size(); k++) {
                if (items.get(k).getId() == Long.parseLong(historyId.get(j))) {
                    // historyItems is a field and is cleared before matching, so each call
                    // rebuilds it.
                    historyItems.add(items.get(k));
                }
            }
        }
        // A header item goes to the front of cacheItems only when at least one history id matched.
        if (!CollectionUtil.isEmpty(historyItems)) {
            cacheItems.add(0, new SimpleChoseItem(0L, "热门", true, ""));
        }
        adapter.setHistoryItems(historyItems);
        adapter.setAllItems(items);
        // The index is built from the adapter's full list after setAllItems, so the positions
        // refer to that list.
        buildLetterIndex(adapter.getAllItems());
        mQuickSideBarView.setLetters(letters);
    }

    @Override
    public void onLetterChanged(String letter, int position, int y, QuickSideBarView quickSideBarView) {
        mQuickSideBarTipsView.showTip(letter, position, y, quickSideBarView);
        // A letter with no items only shows the tip; otherwise the list scrolls so that the
        // letter's first item sits at the top.
        if (letterPositions.containsKey(letter)) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(letterPositions.get(letter), 0);
        }
    }

    @Override
    public void onTouchingChanged(boolean touching) {
        mQuickSideBarTipsView.setVisibility(touching ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public Observable<ApiResponse<List<SimpleChoseItem>>> loadObservable() {
        Log.d(TAG, "requestData");
        // Only CITY fetches from orderService; the other types load from the database through
        // loadCache.
        if (choseType == ServiceCategory.CITY) {
            return orderService.getCities();
        }

        return null;
    }

    @Override
    public void onSuccess(ApiResponse response) {

    }

    @Override
    public void onFailure(ApiResponse response, String text) {
        // Shows the failure text as a toast; onSuccess and onFinish do nothing.
        ToastUtil2.show(text);
    }

    @Override
    public void onFinish() {

    }
}
