/*
 * Lists purchased cards that can be filtered by city and service through a two-slot drop-down,
 * with pull-to-refresh and empty and progress states. onCreate creates the API clients and the
 * empty lists. onViewCreated binds the status and refresh controllers, sets up the menu, which
 * also starts the city request, and then loads the cards and the service filter. onRefresh
 * requests cards for the current selections, copies them into cards, feeds the adapter and
 * switches between the empty and content views. Network errors show a toast and are otherwise
 * swallowed.
 */
package com.elladex.cip.users.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;

import com.gartatra.ViewStateHelper;
import com.gartatra.refresh.RefreshCallback;
import com.gartatra.refresh.RefreshController;
import com.gartatra.status.DefaultStatusController;
import com.gartatra.status.StatusController;
import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.AreaFlightApi;
import com.elladex.cip.users.api.CardApi;
import com.elladex.cip.users.model.CardProduct;
import com.elladex.cip.users.model.CardTypeGroup;
import com.elladex.cip.users.model.CityListResponse;
import com.elladex.cip.users.model.ServiceItem;
import com.elladex.cip.users.trvokcip.db.ChoseItemDbHelper;
import com.elladex.cip.users.ui.adapter.CardBoughtAdapter;
import com.elladex.cip.users.ui.fragment.base.BaseFragment;
import com.elladex.cip.users.ui.widget.CenterToolbar;
import com.elladex.cip.users.util.ResponseUtil;
import com.elladex.cip.users.util.UserSession;
import com.elladex.cip.users.viewprovider.LayoutViewProvider;
import com.ralmebex.App;
import com.ralmebex.data.ApiResponse;
import com.torvonor.filterdropmenu.library.FilterDropMenu;
import com.torvonor.filterdropmenu.library.FilterItem;
import com.torvonor.filterdropmenu.library.SingleChoiceMenu;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CardBoughtFragment extends BaseFragment implements RefreshCallback, View.OnClickListener {

    @Bind(R.id.toolbar)
    CenterToolbar mToolbar;
    @Bind(2131297138)
	RecyclerView mRecyclerView;
    @Bind(R.id.dropDownMenu)
    FilterDropMenu mDropDownMenu;

    private CardApi dataSource;

    private AreaFlightApi service;

    /**
     * One backing list that setCards refills in place; refreshContent and showContent read it.
     */
    private List<CardProduct> cards;

    private List<FilterItem> cityItems;
    private List<FilterItem> serviceItems;

    /**
     * When null, no city filter applies and "-1" is sent; a null service sends null.
     */
    private FilterItem selectedCity;

    private FilterItem selectedService;

    private RefreshController refreshController;
    private StatusController statusController;

    private CardBoughtAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        dataSource = ApiServiceFactory.createHotelApi();
        service = ApiServiceFactory.createAccountApi();
        cards = new ArrayList<>();
        cityItems = new ArrayList<>();
        serviceItems = new ArrayList<>();
	}

    /**
     * Clearing and refilling keeps the same list instance that the other methods read.
     */
    private void setCards(List<CardProduct> cardProducts) {
        cards.clear();
        cards.addAll(cardProducts);
    }

    /**
     * Shows the cached cards, or a progress view when there are none, then always requests fresh
     * data.
     */
    private void loadData() {
        refreshContent();
        onRefresh();
    }

    private void setupMenu() {
        mDropDownMenu.bringToFront();

        // The city menu is slot 0 and the service menu is slot 1; the selection listener and
        // setMenuItems rely on this order.
        mDropDownMenu.setAdapters(new SingleChoiceMenu(getActivity(), cityItems, "城市", mDropDownMenu, selectedCity),
                new SingleChoiceMenu(getActivity(), serviceItems, "服务", mDropDownMenu, selectedService));
        // Any selection triggers a new request, even for a position the switch does not handle.
        mDropDownMenu.setOnMenuSelectListener((position, item) -> {
            switch (position) {
                case 0:
                    selectedCity = item;
                    break;
                case 1:
                    selectedService = item;
                    break;
            }
            onRefresh();
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CardBoughtAdapter(getActivity(), true);
        mRecyclerView.setAdapter(adapter);

        // Only a response with result 0 fills the city menu. Errors are shown and then replaced by
        // an empty stream, so the subscription completes instead of failing.
        addSubscription(service.getCitys(UserSession.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(cityListResponse -> cityListResponse.result == 0)
                .doOnNext(cityListResponse -> applyCityData(cityListResponse))
                .doOnError(throwable -> showError(throwable))
                .onErrorResumeNext(Observable.empty())
                .subscribe());

    }

    private void refreshContent() {
        if (cards.isEmpty()) {
            statusController.showProgress();
        } else {
            adapter.replaceData(cards);
            statusController.showContent();
        }
    }

    private void loadFilterData() {
        // Service filters come from the local database; a null or empty result keeps the current
        // menu items.
        List<ServiceItem> dbItems = ChoseItemDbHelper.getInstance().queryCardServices();
        if (dbItems == null || dbItems.isEmpty())
            return;
        serviceItems.clear();
        for (ServiceItem serviceItem : dbItems) {
            serviceItems.add(new FilterItem(serviceItem.name, serviceItem.id));
        }
        mDropDownMenu.setMenuItems(1, serviceItems);
    }

    protected void bindViews(View view) {
        // The extra empty loader makes the empty state use the card-specific layout.
        statusController = ViewStateHelper.createStatus(view.getContext(), 2131296701);
        statusController.bindContainer(view);
        ((DefaultStatusController) statusController).putLoader("loopeer_empty", new LayoutViewProvider(R.layout.layout_empty_card_content));
    }

    protected void initRefreshView(View view) {
        refreshController = ViewStateHelper.createRefresh(view.getContext(), 2131296701);
        refreshController.bindView(view, "spring_refresh");
        // Pull-to-refresh calls onRefresh on this fragment.
        refreshController.setRefreshListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_jd_list_two_level, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        ((DefaultStatusController) statusController).setMessage("没有筛选结果");
        mToolbar.setTitle(R.string.tip_bought_card_list);
        mToolbar.setOnTitleClickListener(this);
        mRecyclerView.addItemDecoration(new ItemOffsetDecoration(40));
        initRefreshView(view);
        // The order matters: statusController, refreshController and adapter must exist before
        // loadData, because refreshContent and onRefresh use all three.
        setupMenu();
        loadData();

        // This runs after setupMenu, because setMenuItems needs the menu adapters set there.
        loadFilterData();
    }

    @Override
    public void onRefresh() {
        CardBoughtFragment self = this;
        // Failed responses are filtered out, so the only step that still runs for them is
        // stopRefreshing. The adapter itself is the doOnNext action that receives the card list.
        // doAfterTerminate stops the refresh spinner on both completion and error.
        addSubscription(dataSource.getVirtualCardTypes(UserSession.getToken(), "",
                selectedService == null ? null : selectedService.value,
                "",
                selectedCity == null ? "-1" : selectedCity.value)
                .filter(cardTypeResponse -> cardTypeResponse.isSuccess())
                .map(cardTypeResponse -> ResponseUtil.getCards(cardTypeResponse))
                .doOnNext(cardProducts -> self.setCards(cardProducts))
                .doOnNext(adapter)
                .doOnNext(cardProducts -> self.showContent(cardProducts))
                .doAfterTerminate(() -> refreshController.stopRefreshing())
                .doOnError(throwable -> showError(throwable))
                .onErrorResumeNext(Observable.empty())
                .subscribe());
    }

    private void applyCityData(CityListResponse cityListResponse) {
        if (cityListResponse == null || cityListResponse.citydata == null)
            return;
        // Only the first successful response fills the city menu; later ones return here.
        if (!cityItems.isEmpty())
            return;

        List<CityListResponse.CityItem> cities = cityListResponse.citydata;
        cityItems.clear();
        for (int i = 0; i < cities.size(); i++) {
            // The city id is stored as a string, because it is sent as the city filter value in
            // onRefresh.
            cityItems.add(new FilterItem(cities.get(i).itemName, String.valueOf(cities.get(i).itemId)));
        }
        mDropDownMenu.setMenuItems(0, cityItems);
    }


    private void showContent(List<CardProduct> cardProducts) {
        // The decision uses cards, which setCards has just filled with the same list.
        if (cards == null || cards.isEmpty()) {
            statusController.showEmpty();
        } else {
            statusController.showContent();
        }
    }

    private void showError(Throwable throwable) {
        // Only an IOException shows the toast, on the main thread; other errors are dropped
        // silently.
        Observable.just(throwable)
                .filter(e -> e instanceof IOException)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(throwable1 -> Toast.makeText(App.getAppContext(), "当前网络不可用，请检查网络设置6", Toast.LENGTH_SHORT).show());
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Adds the given spacing below every item and half of it above the first one; for example, 40
     * gives 40 below each item and 20 above item 0.
     */
    public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public ItemOffsetDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {

            outRect.bottom = spacing;
            if (parent.getChildPosition(view) == 0) {
                outRect.top = spacing / 2;
            }
        }
    }
}
