/*
 * Shows a list of cities to pick from, with an alphabet side bar for jumping between first
 * letters. The fragment arguments give the chosen category and a domestic-or-abroad filter. When
 * the view is created, a default hot-city list is built from string arrays. loadObservable starts
 * a background database query that sorts the cities and records each letter's first row, then
 * passes the list to the content's setData on the main thread. save hands a non-empty list to the
 * adapter and the letters to the side bar, and picking a city returns it to the caller and posts
 * it on the bus before the activity finishes.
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

import com.elladex.cip.users.R;
import com.elladex.cip.users.event.CityHolder;
import com.elladex.cip.users.model.CtripCity;
import com.elladex.cip.users.model.category.ServiceCategory;
import com.elladex.cip.users.trvokcip.db.CityDatabase;
import com.elladex.cip.users.ui.adapter.CityListAdapter;
import com.elladex.cip.users.ui.fragment.base.BaseFragment;
import com.elladex.cip.users.decoration.ListDividerDecoration;
import com.valvanor.api.ItemApi;
import com.valvanor.core.fragment.ViewFragmentPage;
import com.ralmebex.data.ApiResponse;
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

public class CtripCityChoseFragment extends BaseFragment implements QuickSideBarListener, ItemApi<List<CtripCity>> {

    private ServiceCategory choseType;
    private ServiceCategory.CategoryFilter countrySiteType;

    @Bind(R.id.cityRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.cityRecyclerViewTips)
    QuickSideBarTipsView mQuickSideBarTipsView;

    @Bind(R.id.cityRecyclerQuickSideBarView)
    QuickSideBarView mQuickSideBarView;

    /**
     * Maps each first letter to the list position of its first city; setupLetters fills it and
     * onLetterChanged reads it to scroll.
     */
    private Map<String,Integer> letterPositions;

    /**
     * Distinct first letters, in order of first appearance in the sorted list, given to the side
     * bar in save.
     */
    private List<String> letters;

    private List<CtripCity> cities;

    /**
     * Relies on the list already being sorted so that each letter's cities sit together; position
     * counts every city, so for first letters A, A, B the map gets A→0 and B→2.
     */
    private void setupLetters(List<CtripCity> cities){
        // Clearing rather than replacing keeps the map created in onCreate, while a fresh letters
        // list is made on each call.
        letterPositions.clear();
        letters=new ArrayList<>();
        int position=0;
        for(CtripCity city:cities){
            if(!letters.contains(city.firstLetter)){
                letters.add(city.firstLetter);
                Log.e("CtripCityChoseFragment", "------------setupLetter------------->"+city.cityName);
                letterPositions.put(city.firstLetter,position);
            }
            position++;
        }
    }

    /**
     * A list that CollectionUtil reports empty is left as it is; otherwise it is sorted in place
     * by CtripCity's natural ordering.
     */
    private void sortCities(List<CtripCity> cities){
        if(CollectionUtil.isEmpty(cities))
            return;
        Collections.sort(cities);
    }

    /**
     * Must run before setupLetters, which clears this map; onCreate calls it before anything
     * loads.
     */
    private void initLetterPositions(){letterPositions=new HashMap<>();}

    private StickyRecyclerHeadersDecoration stickyDecoration;

    private CityListAdapter cityAdapter;

    /**
     * The query, sort and letter setup run on the io scheduler, and only the delivery to setData
     * runs on the main thread. The query flag is true only for the DOMESTIC filter.
     */
    private void loadCities() {
        addSubscription(Observable.create(new Observable.OnSubscribe<List<CtripCity>>() {
            @Override
            public void call(Subscriber<? super List<CtripCity>> subscriber) {
                List<CtripCity> cities = new CityDatabase(getActivity()).queryCities(countrySiteType==ServiceCategory.CategoryFilter.DOMESTIC);
                sortCities(cities);
                setupLetters(cities);
                subscriber.onNext(cities);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
            asContent().setData(list);
        }));
    }


    /**
     * The fragment must be created with an arguments bundle that holds a ServiceCategory under
     * extra_chose_type and a CategoryFilter under extra_country_site_type.
     */
    private void readArguments() {
        choseType = (ServiceCategory) getArguments().getSerializable("extra_chose_type");
        countrySiteType = (ServiceCategory.CategoryFilter) getArguments().getSerializable("extra_country_site_type");
    }

    /**
     * Any filter other than DOMESTIC, including null, selects the abroad arrays. The loop is
     * bounded by the name array, so each code array needs at least as many entries as its name
     * array.
     */
    private void loadDefaultCities() {
        String[] cityNames;
        String[] cityCodes;
        if (countrySiteType == ServiceCategory.CategoryFilter.DOMESTIC) {
            cityNames = getResources().getStringArray(R.array.default_city_name_list);
            cityCodes = getResources().getStringArray(R.array.default_city_code_list);
        } else {
            cityNames = getResources().getStringArray(R.array.default_abroad_city_name_list);
            cityCodes = getResources().getStringArray(R.array.default_abroad_city_code_list);
        }
        cities=new ArrayList<>();
        for(int i=0;i<cityNames.length;i++){
            CtripCity city=new CtripCity(cityNames[i],cityCodes[i]);
            Log.e("CtripCityChoseFragment", "------------setupLetter------------->"+city.cityName);
            cities.add(city);
        }
        cityAdapter.setHotCities(cities,false);
    }

    /**
     * Sets the content layout before any view exists, then prepares the letter map and reads the
     * arguments so both are ready by onViewCreated.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ViewFragmentPage) asContent()).setLayoutId(R.layout.fragment_trvok_city_chose);
        initLetterPositions();
        readArguments();
        Log.e("CtripCityChoseFragment", "------------CtripCityChoseFragment------------->");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        asContent().showMessage("暂无信息");
        mQuickSideBarView.setOnQuickSideBarTouchListener(this);

        // The adapter must exist before loadDefaultCities and save, which both call it.
        cityAdapter=new CityListAdapter(getActivity(), choseType);
        cityAdapter.setListener(new CityListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(CtripCity city) {
                // The chosen city leaves two ways: as the RESULT_OK extra result_select_tag for
                // the calling activity, and as a CityHolder on RxBus for other subscribers.
                Intent data = new Intent();
                data.putExtra("result_select_tag", city);
                getActivity().setResult(Activity.RESULT_OK, data);
                RxBus.getInstance().post(new CityHolder(city));
                getActivity().finish();
            }
        });
        stickyDecoration=new StickyRecyclerHeadersDecoration(cityAdapter);
        // The sticky header decoration caches header views, so its headers are invalidated on each
        // full data change to match the new list.
        cityAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                stickyDecoration.invalidateHeaders();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(stickyDecoration);
        // no divider is drawn for the first child
        mRecyclerView.addItemDecoration(new ListDividerDecoration(getActivity(),LinearLayoutManager.VERTICAL){
            @Override
            protected boolean shouldDraw(View view, RecyclerView parent) {
                if(parent.indexOfChild(view)==0)
                    return false;
                return super.shouldDraw(view, parent);
            }
        });
        mRecyclerView.setAdapter(cityAdapter);

       // Fills the list with default cities right away; the full database list arrives only when
       // loadObservable runs.
       loadDefaultCities();
    }

    /**
     * Shows the tip for the touched letter and scrolls so that letter's first city sits at the top
     * with zero offset; a letter with no city only shows the tip.
     */
    @Override
    public void onLetterChanged(String letter, int position, int y, QuickSideBarView quickSideBarView) {
        mQuickSideBarTipsView.showTip(letter, position, y, quickSideBarView);
        if (letterPositions.containsKey(letter)) {
            ((LinearLayoutManager)mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(letterPositions.get(letter), 0);
        }
    }

    /**
     * An empty or null result leaves the list and side bar unchanged. letters comes from the last
     * setupLetters run, which loadCities performs before delivering the list.
     */
    @Override
    public void save(List<CtripCity> ctripCities) {
        if (CollectionUtil.isEmpty(ctripCities)) {
            return;
        }
        cityAdapter.setCities(ctripCities);
        mQuickSideBarView.setLetters(letters);
    }

    /**
     * The tip is visible only while the side bar is touched; INVISIBLE keeps the tip's layout
     * space.
     */
    @Override
    public void onTouchingChanged(boolean touching) {
        mQuickSideBarTipsView.setVisibility(touching ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Starts the background load, which delivers its result through setData rather than through
     * the returned value.
     */
    @Override
    public Observable<ApiResponse<List<CtripCity>>> loadObservable() {
        loadCities();
        return null;
    }
}
