/*
 * Shows a find page with a grid of menu cards and a vertical notice list. Both are filled from one
 * carousel search call made once the view exists. The response groups are split by Type into
 * menuItems and listItems; the grid gets a new adapter, while the list adapter receives the new
 * items. A network failure shows a toast and ends the stream without data.
 */
package com.elladex.cip.users.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.Bind;

import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.CardApi;
import com.elladex.cip.users.model.CardDetail;
import com.elladex.cip.users.model.ServiceCard;
import com.elladex.cip.users.ui.adapter.NoticeAdapter;
import com.elladex.cip.users.ui.adapter.ServiceCardAdapter;
import com.elladex.cip.users.ui.fragment.base.BaseFragment;
import com.elladex.cip.users.ui.widget.CenterToolbar;
import com.elladex.cip.users.util.UserSession;
import com.ralmebex.App;
import com.ralmebex.data.ApiResponse;

import rx.Observable;
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FindFragment extends BaseFragment {
    @Bind(R.id.toolbar)
    CenterToolbar mToolbar;
    @Bind(R.id.recycler_find_list)
    RecyclerView recycler_find_list;
    @Bind(R.id.mGrid_find)
    GridView mGrid_find;

    /**
     * Filled with Type "6" cards for the grid, while listItems takes Type "2" cards for the list;
     * groups of other types are dropped.
     */
    private List<ServiceCard> menuItems = new ArrayList<>();
    private List<ServiceCard> listItems = new ArrayList<>();

    private CardApi cardApi;

    NoticeAdapter listAdapter;
    /**
     * On error, loading is dismissed and the error reported, then onErrorResumeNext swaps in an
     * empty stream, so the subscribe call without an error handler still completes.
     */
    private void loadFindData() {
        cardApi.searchCarouselFigures(UserSession.getToken(),"1","6,2","-1")
                .doOnError(e -> {
                    dismissLoading();
                    showNetworkError(e);
                })
                .onErrorResumeNext(Observable.<ApiResponse<List<CardDetail>>>empty())
                .doOnNext(new Action1<ApiResponse<List<CardDetail>>>() {
                    @Override
                    public void call(ApiResponse<List<CardDetail>> listApiResponse) {
                        dismissLoading();
                        // Both lists are cleared before refilling, so a repeated response replaces
                        // the items rather than appending to them.
                        listItems.clear();
                        menuItems.clear();
                        // Type is compared with equals, so each group needs a non-null Type; for
                        // groups typed 6, 2, 6, the grid gets both type-6 groups' details in
                        // order.
                        for (int i = 0; i < listApiResponse.mData.size(); i++) {
                            if (listApiResponse.mData.get(i).Type.equals("6")) {
                                menuItems.addAll(listApiResponse.mData.get(i).detail);
                            } else if (listApiResponse.mData.get(i).Type.equals("2")) {
                                listItems.addAll(listApiResponse.mData.get(i).detail);
                            }
                        }
                        // The grid shows the collected Type "6" items.
                        mGrid_find.setAdapter(new ServiceCardAdapter(getActivity(),menuItems));
                        listAdapter.setData(getActivity(),listItems);
                    }
                })
                .subscribe();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so the API exists before onViewCreated starts loading.
        cardApi = ApiServiceFactory.createHotelApi();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_find_page,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbar.setTitle("发现");
        // The list adapter must exist before loadFindData, whose callback calls setData on it.
        listAdapter=new NoticeAdapter(getActivity(),listItems);
        recycler_find_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recycler_find_list.setAdapter(listAdapter);

        loadFindData();
    }


    /**
     * Only IOException errors produce the toast, shown on the main thread; other errors show
     * nothing here.
     */
    private void showNetworkError(Throwable e) {
        Observable.just(e).filter(e1 -> ((e1 instanceof IOException))).observeOn(AndroidSchedulers.mainThread())
                .subscribe(e12 -> {
                    Toast.makeText(App.getAppContext(), "当前网络不可用，请检查网络设置6", Toast.LENGTH_SHORT).show();
                });
    }
}
