/*
 * Shows the regions for one service category as a list with a sticky header for each letter and a
 * letter side bar, and opens the matching service list when a region is tapped. The category, card
 * type and card code come from the fragment arguments. loadObservable fetches an AirportSelection,
 * and the presenter's transformResult and save each pick the list that belongs to the category.
 * save puts that list into RegionAdapter and rebuilds the letter index that both the side bar and
 * its scrolling use. A ReceiptHolder event on the app bus closes the host activity.
 */
package com.elladex.cip.users.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.AreaFlightApi;
import com.elladex.cip.users.event.ReceiptHolder;
import com.elladex.cip.users.model.AirportSelection;
import com.elladex.cip.users.model.category.ServiceCategory;
import com.elladex.cip.users.model.category.ServiceType;
import com.elladex.cip.users.trvokcip.db.SimpleChoseItem;
import com.elladex.cip.users.ui.fragment.base.BaseFragment;
import com.elladex.cip.users.util.AppConfig;
import com.elladex.cip.users.util.ToastUtil2;
import com.elladex.cip.users.util.UserSession;
import com.elladex.cip.users.decoration.ListDividerDecoration;
import com.valvanor.api.ItemApi;
import com.valvanor.core.fragment.ViewFragmentPage;
import com.ralmebex.data.ApiResponse;
import com.ralmebex.data.LoadCallback;
import com.ralmebex.rx.RxBus;
import com.ralmebex.utilities.CollectionUtil;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.torvonor.training.quickscroll.library.QuickSideBarListener;
import com.torvonor.training.quickscroll.library.QuickSideBarTipsView;
import com.torvonor.training.quickscroll.library.QuickSideBarView;

import rx.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择地区
 */
public class MyCardServiceRegionChoseFragment extends BaseFragment
        implements QuickSideBarListener, ItemApi<AirportSelection>, LoadCallback {


	/**
	 * These are read from the arguments and passed both to the airport search and to the screen
	 * opened on a tap.
	 */
	String cardType;
	String cardCode;

    @Bind(R.id.super_recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.quick_side_bar_tips)
    QuickSideBarTipsView mQuickSideBarTipsView;
    @Bind(R.id.quick_side_bar)
    QuickSideBarView mQuickSideBarView;
    /**
     * Maps each first letter to the adapter position of the first item with that letter.
     * buildLetterIndex fills it and onLetterChanged reads it.
     */
    private Map<String, Integer> letterPositions;
    /**
     * Holds the distinct first letters in list order and is handed to the side bar as its
     * alphabet.
     */
    private List<String> letters;
    private RegionAdapter adapter;
    private StickyRecyclerHeadersDecoration stickyDecoration;
    /**
     * Holds the list chosen in save for the current category. The adapter copies its elements into
     * its own list.
     */
    private List<SimpleChoseItem> items = new ArrayList<>();
    private AreaFlightApi serviceRepository;
    /**
     * The category decides which of the four AirportSelection lists is shown, which history key a
     * tap writes and which screen it opens.
     */
    private ServiceCategory serviceType;

    /**
     * Runs in onCreate, before any call that needs the map or the API client.
     */
    private void initData() {
        letterPositions = new HashMap<>();
        serviceRepository = ApiServiceFactory.createAccountApi();
    }

    /**
     * The fragment must be created with arguments that hold these three keys, because serviceType
     * is used unguarded from onViewCreated onward.
     */
    private void loadArguments() {
        serviceType = (ServiceCategory) getArguments().getSerializable("extra_chose_type");
        cardType = getArguments().getString("EXTRA_CARD_TYPE");
        cardCode = getArguments().getString("extra_code");
    }

    @Override
    public void initPresenter() {
        // For each response, transformResult picks the category's list. Unless that list is empty,
        // it sets each item's letters and sorts the list before the default handling. A category
        // outside the four leaves arrayList empty, and the response is returned unchanged.
        setPresenter(new ViewFragmentPage(getActivity(), this) {
            @Override
            public ApiResponse transformResult(ApiResponse response) {

                List<SimpleChoseItem> arrayList = new ArrayList<>();
                if (serviceType.equals(ServiceCategory.ALL_SERVICE)) {
                    arrayList = ((AirportSelection) response.mData).AirportListForQT;
                } else if (serviceType.equals(ServiceCategory.AIRPORT_REST)) {
                    arrayList = ((AirportSelection) response.mData).AirportListForXXS;
                } else if (serviceType.equals(ServiceCategory.AIRPORT_PASSAGE)) {
                    arrayList = ((AirportSelection) response.mData).AirportListForTD;
                } else if (serviceType.equals(ServiceCategory.HIGH_SPEED_RAIL)) {
                    arrayList = ((AirportSelection) response.mData).AirportListForGT;
                }

                // When the list is empty, both the letter work and super.transformResult are
                // skipped.
                if (CollectionUtil.isEmpty(arrayList))
                    return response;

                // This gives every item the firstLetter and letterNick values that getHeaderId and
                // the header binder read later.
                prepareItems(arrayList);
                super.transformResult(response);
                return response;
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ViewFragmentPage) asContent()).setLayoutId(R.layout.activity_simple_chose);
        // Registering this as the callback routes load results to onSuccess, onFailure and
        // onFinish below.
        asContent().setCallback(this);
        asContent().setDynamicTag("none");

        initData();
        loadArguments();

        // getContext is cast to Activity, so the fragment must be hosted directly by an Activity
        // for this handler to work.
        addSubscription(
                RxBus.getInstance().getObservable()
                        .filter(o -> o instanceof ReceiptHolder)
                        .doOnNext(o -> {
                            ((Activity) getContext()).finish();
                        }).subscribe());
        Log.e("SimpleChoseFragment", "------------SimpleChoseFragment------------->");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // serviceType must already be set by loadArguments in onCreate, since its name is appended
        // to the empty-state text.
        asContent().showMessage("暂无信息" + serviceType.name());
        mQuickSideBarView.setOnQuickSideBarTouchListener(this);


        // The adapter is created first because the sticky decoration is built from it.
        adapter = new RegionAdapter(getActivity(), serviceType);

        //粘附主题
        stickyDecoration = new StickyRecyclerHeadersDecoration(adapter);
        // replaceItems calls notifyDataSetChanged, and this observer then clears the cached
        // headers. Without it, headers drawn for earlier items would be reused.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                stickyDecoration.invalidateHeaders();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(stickyDecoration);
        // No divider is drawn for the first attached child. Every other child follows the base
        // divider rule.
        mRecyclerView.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL) {
            @Override
            protected boolean shouldDraw(View view, RecyclerView parent) {
                if (parent.indexOfChild(view) == 0)
                    return false;
                return super.shouldDraw(view, parent);
            }
        });

        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Sorts in place by SimpleChoseItem's natural order. Nothing happens for an empty list.
     */
    private void sortItems(List<SimpleChoseItem> items) {
        if (CollectionUtil.isEmpty(items))
            return;
        Collections.sort(items);
    }

    /**
     * The list passed in is changed in place: its letters are set, then it is sorted.
     */
    private void prepareItems(List<SimpleChoseItem> simpleChoseItems) {
        for (SimpleChoseItem item : simpleChoseItems) {
            item.firstLetter = item.computeFirstLetter();
            item.letterNick = item.firstLetter;
        }
        sortItems(simpleChoseItems);
    }

    /**
     * For first letters [A, A, B, C, C], letters becomes [A, B, C] and letterPositions becomes
     * {A=0, B=2, C=3}. Only the first occurrence of each letter is recorded, so the items must
     * already be grouped by letter.
     */
    private void buildLetterIndex(List<SimpleChoseItem> simpleChoseItems) {
        letterPositions.clear();
        letters = new ArrayList<>();
        int pos = 0;
        for (SimpleChoseItem item : simpleChoseItems) {
            if (!letters.contains(item.firstLetter)) {
                letters.add(item.firstLetter);
                letterPositions.put(item.firstLetter, pos);
            }
            pos++;
        }
    }

    @Override
    public void onLetterChanged(String letter, int position, int y, QuickSideBarView quickSideBarView) {
        mQuickSideBarTipsView.showTip(letter, position, y, quickSideBarView);
        if (letterPositions.containsKey(letter)) {
            ((LinearLayoutManager) mRecyclerView.getLayoutManager())
                    .scrollToPositionWithOffset(letterPositions.get(letter), 0);
        }
    }

    @Override
    public void onTouchingChanged(boolean touching) {
        // INVISIBLE hides the tip but keeps its layout space.
        mQuickSideBarTipsView.setVisibility(touching ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public Observable<ApiResponse<AirportSelection>> loadObservable() {
        // The request carries the session token, a fixed code, and the card type and code taken
        // from the arguments.
        return serviceRepository.searchAirport(UserSession.getToken(), "75", cardType, cardCode);
    }

    @Override
    public void save(AirportSelection items) {
        if (serviceType.equals(ServiceCategory.ALL_SERVICE)) {
            this.items = ((AirportSelection) items).AirportListForQT;
        } else if (serviceType.equals(ServiceCategory.AIRPORT_REST)) {
            this.items = ((AirportSelection) items).AirportListForXXS;
        } else if (serviceType.equals(ServiceCategory.AIRPORT_PASSAGE)) {
            this.items = ((AirportSelection) items).AirportListForTD;
        } else if (serviceType.equals(ServiceCategory.HIGH_SPEED_RAIL)) {
            this.items = ((AirportSelection) items).AirportListForGT;
        }

        adapter.replaceItems(this.items);
        buildLetterIndex(adapter.getItems());
        mQuickSideBarView.setLetters(letters);
    }

    @Override
    public void onSuccess(ApiResponse response) {

    }

    @Override
    public void onFinish() {

    }

    /**
     * Shows the failure message as a toast.
     */
    @Override
    public void onFailure(ApiResponse response, String message) {
        ToastUtil2.show(message);
    }

    /**
     * Keeps its own list of regions and reports every row as view type 2. Section headers come
     * from StickyRecyclerHeadersAdapter.
     */
    public class RegionAdapter extends RecyclerView.Adapter implements StickyRecyclerHeadersAdapter {
        private Context context;
        private List<SimpleChoseItem> items;

        public RegionAdapter(Context context, ServiceCategory item) {
            this.context = context;
            this.items = new ArrayList<>();
        }

        /**
         * The list is cleared and refilled in place, so the reference returned by getItems stays
         * the same across loads.
         */
        public void replaceItems(List<SimpleChoseItem> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            int itemType = getItemViewType(position);
            switch (itemType) {
                case 2:
                    TextView textView = (TextView) holder.itemView;
                    textView.setText(items.get(position).name());

                    // The tap first saves the item id as a string under a history key for the
                    // category. The final else branch covers HIGH_SPEED_RAIL and any category
                    // other than the first three. The tap then opens the next screen, but only for
                    // the four named categories. Region items go to the rest-list screen with the
                    // matching ServiceType, and high-speed rail goes to its own screen.
                    textView.setOnClickListener(v -> {
                        SimpleChoseItem simpleChoseItem = items.get(position);
                        if (serviceType.equals(ServiceCategory.ALL_SERVICE)) {
                            AppConfig.getInstance().saveHistory("" + simpleChoseItem.getId(), "key_all_service_in_history_service");

                        } else if (serviceType.equals(ServiceCategory.AIRPORT_REST)) {
                            AppConfig.getInstance().saveHistory("" + simpleChoseItem.getId(), "key_rest_in_history_service");

                        } else if (serviceType.equals(ServiceCategory.AIRPORT_PASSAGE)) {
                            AppConfig.getInstance().saveHistory("" + simpleChoseItem.getId(), "key_passage_in_history_service");

                        } else {
                            AppConfig.getInstance().saveHistory("" + simpleChoseItem.getId(), "key_high_speed_rail_history_service");
                        }

                        if (serviceType.equals(ServiceCategory.ALL_SERVICE)) {
                            ActivityNavigator.startServiceRegionRestList(getActivity(), ServiceType.ALL_SERVICE, simpleChoseItem, cardType, cardCode);
                        } else if (serviceType.equals(ServiceCategory.AIRPORT_REST)) {
                            ActivityNavigator.startServiceRegionRestList(getActivity(), ServiceType.REST, simpleChoseItem, cardType, cardCode);
                        } else if (serviceType.equals(ServiceCategory.AIRPORT_PASSAGE)) {
                            ActivityNavigator.startServiceRegionRestList(getActivity(), ServiceType.PASSAGE, simpleChoseItem, cardType, cardCode);
                        } else if (serviceType.equals(ServiceCategory.HIGH_SPEED_RAIL)) {
                            ActivityNavigator.startHighSpeedRailWithItem(getActivity(), simpleChoseItem, true, cardType, cardCode);
                        }

                    });
                    break;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            switch (viewType) {
                case 2:
                    View movieItem = LayoutInflater.from(context)
                            .inflate(R.layout.item_simple_chose, viewGroup, false);
                    return new RecyclerView.ViewHolder(movieItem) {
                    };
                case 1:
                    View descItem = LayoutInflater.from(context)
                            .inflate(R.layout.layout_airport_hall_descrpition, viewGroup, false);
                    return new RecyclerView.ViewHolder(descItem) {
                    };
            }
            return null;
        }

        /**
         * Because every position is type 2, onBindViewHolder always binds a region name.
         */
        @Override
        public int getItemViewType(int position) {

            return 2;
        }

        public List<SimpleChoseItem> getItems() {
            return items;
        }

        /**
         * The header id is the character code of the first letter, so "B" gives 66. Adjacent items
         * with the same code share one header, which is why the sorted order keeps each letter to
         * one header.
         */
        @Override
        public long getHeaderId(int position) {
            return items.get(position).firstLetter.charAt(0);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_header_view, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        /**
         * Shows letterNick, which prepareItems set equal to firstLetter.
         */
        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView textView = (TextView) holder.itemView.findViewById(R.id.text_header);
            textView.setText(items.get(position).letterNick);
        }
    }
}
