/*
 * Builds a discovery page for one area: a horizontal menu strip, two web views and a toolbar title
 * naming the area. On first load it finds the nearest saved area on a background thread. It then
 * zips three API calls for that area's id (menus, a middle url and a bottom link) into one
 * MenuGroup, which is rendered on the main thread. A KeyValuePair posted on RxBus, with a name as
 * key and an area id as value, runs the same zip for that area. Tapping the toolbar title opens a
 * multiple-choice screen for airports and rail.
 */
package com.elladex.cip.users.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.DiscoveryApi;
import com.elladex.cip.users.event.KeyValuePair;
import com.elladex.cip.users.model.LinkResult;
import com.elladex.cip.users.model.MenuGroup;
import com.elladex.cip.users.model.DiscoveryMenuItem;
import com.elladex.cip.users.model.UrlInfo;
import com.elladex.cip.users.model.category.ServiceCategory;
import com.elladex.cip.users.trvokcip.db.ChoseItemDbHelper;
import com.elladex.cip.users.trvokcip.db.SimpleChoseItem;
import com.elladex.cip.users.ui.adapter.DiscoveryMenuAdapter;
import com.elladex.cip.users.ui.fragment.base.BaseFragment;
import com.elladex.cip.users.ui.widget.CenterToolbar;
import com.elladex.cip.users.util.NearestCityFinder;
import com.elladex.cip.users.util.UserSession;
import com.ralmebex.data.ApiResponse;
import com.ralmebex.rx.RxBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;

public class DiscoveryFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.toolbar)
    CenterToolbar mToolbar;
    @Bind(R.id.recommendWebView)
    WebView mWebRecommend;
    @Bind(R.id.promotionsWebView)
    WebView mWebPromotions;
    @Bind(R.id.menuRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Holds the three requests for one area, not yet subscribed, and the title to show, so
     * createPageObservable can combine them later.
     */
    private class PageRequest {
        Observable<ApiResponse<List<DiscoveryMenuItem>>> menusRequest;
        Observable<ApiResponse<UrlInfo>> linkRequest;
        Observable<ApiResponse<LinkResult>> bannerRequest;
        String title;
        public PageRequest(Observable<ApiResponse<List<DiscoveryMenuItem>>> menusRequest, Observable<ApiResponse<UrlInfo>> linkRequest, Observable<ApiResponse<LinkResult>> bannerRequest, String title) {
            this.menusRequest = menusRequest;
            this.linkRequest = linkRequest;
            this.bannerRequest = bannerRequest;
            this.title = title;
        }
    }


    /**
     * Built by loadPage and subscribed in onViewCreated only while firstLoad is still true.
     */
    private Observable pageLoader;
    /**
     * Turns false once a KeyValuePair arrives from the bus.
     */
    private boolean firstLoad = true;
    private PageRequest currentRequest;

    /**
     * zip waits for one response from each request and combines them in order. For example, menus
     * [a, b] with url m and link p for area T give MenuGroup([a, b], m, p, T). If any request
     * errors, the combined stream errors and nothing is rendered. Loading is shown on subscribe,
     * and doOnTerminate dismisses it on completion or error.
     */
    private Observable createPageObservable(PageRequest r) {
        return Observable.zip(r.menusRequest, r.linkRequest, r.bannerRequest, (menusRs, linkRs, bannerRs) ->
                new MenuGroup(menusRs.mData, linkRs.mData.url, bannerRs.mData.link , r.title)
        )
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> {
                    showLoading("");
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(menuGroup -> {
                    showMenus(menuGroup);
                    loadWebPage(mWebRecommend, menuGroup.midLink);
                    loadWebPage(mWebPromotions, menuGroup.botLink);
                    // The view fields are nulled by unbind in onDestroyView, so a late response
                    // checks them before use.
                    if (mToolbar != null) {
                        mToolbar.setTitle(menuGroup.title);
                    }
                })
                .doOnTerminate(() -> {
                    dismissLoading();
                });
    }

    /**
     * The nearest-area lookup and request building run on io. The area's id, as a string, becomes
     * the request parameter and its name the title. The resulting PageRequest is subscribed on the
     * main thread, and that stream's errors are swallowed.
     */
    private void loadPage() {
        pageLoader = Observable.create(new Observable.OnSubscribe<PageRequest>() {
            @Override
            public void call(Subscriber<? super PageRequest> subscriber) {
                SimpleChoseItem currentArea = NearestCityFinder.findNearest(ChoseItemDbHelper.getInstance().queryAllItems());
                String token = UserSession.getToken();
                Observable<ApiResponse<List<DiscoveryMenuItem>>> menusRequest = repository.getMenus(token, String.valueOf(currentArea.id));
                Observable<ApiResponse<UrlInfo>> linkRequest = repository.getMiddleUrl(token, String.valueOf(currentArea.id));
                Observable<ApiResponse<LinkResult>> bannerRequest = repository.getBottomLink(token, String.valueOf(currentArea.id));
                subscriber.onNext(new PageRequest(menusRequest, linkRequest, bannerRequest, currentArea.name));
            }
        }).subscribeOn(Schedulers.io()).doOnSubscribe(() ->{
            showLoading("");
        }).observeOn(AndroidSchedulers.mainThread()).doOnNext(pageRequest -> {
            createPageObservable(pageRequest).subscribe(o -> {}, e -> {});
        });
    }

    /**
     * Adds the arrow_down drawable to the title, sized by has_location_arrow_width, and makes the
     * title clickable; the initial title text stays until the first page arrives.
     */
    private void setupToolbar(){
        if(mToolbar!=null){
           mToolbar.setTitleDrawables(null,null, ContextCompat.getDrawable(getContext(), R.drawable.arrow_down),null,getResources().getDimensionPixelSize(R.dimen.has_location_arrow_width));
          mToolbar.setOnTitleClickListener(DiscoveryFragment.this);
          mToolbar.setTitle("首都机场");
        }
    }

    private DiscoveryApi repository;

    @Override
    public void onClick(View view) {
        ActivityNavigator.startMultipleChoseForResult(getContext(), ServiceCategory.AIRPORT_AND_RAIL);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=(View)inflater.inflate(R.layout.layout_discovery_page,container,false);
        ButterKnife.bind(v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, which is why the render paths check them for null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupToolbar();
        // The repository must be set before loadPage or any bus event, since both call it.
        repository= ApiServiceFactory.createTicketApi();
        // Only KeyValuePair events are handled; the key becomes the title and the value the area
        // id for all three requests.
        addSubscription(RxBus.getInstance().getObservable().filter(o -> o instanceof KeyValuePair).subscribe((o) -> {{
            firstLoad = false;
            String token = UserSession.getToken();
            KeyValuePair kv = (KeyValuePair)o;
            String id = kv.value;
            String name = kv.key;

            Observable<ApiResponse<List<DiscoveryMenuItem>>> menusRequest=repository.getMenus(token,id);
            Observable<ApiResponse<UrlInfo>> linkRequest=repository.getMiddleUrl(token,id);
            Observable<ApiResponse<LinkResult>> bannerRequest=repository.getBottomLink(token,id);

            currentRequest=new PageRequest(menusRequest,linkRequest,bannerRequest,name);
            createPageObservable(currentRequest).subscribe(page -> {}, e -> {});
        }}));
        // loadPage only builds the stream; nothing runs until it is subscribed on the next line.
        loadPage();

        // Only the error path dismisses loading here; on success the inner page stream's
        // doOnTerminate dismisses it.
        addSubscription((firstLoad ? pageLoader : createPageObservable(currentRequest)).subscribe(o -> {}, e -> dismissLoading()));
    }

    /**
     * JavaScript and DOM storage are enabled before loading. Each later navigation inside the view
     * opens in a separate web screen instead, and returning true stops the web view from loading
     * it itself.
     */
    private void loadWebPage(WebView webView,String url){
        if(webView!=null){
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.loadUrl(url);
            webView.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    ActivityNavigator.startSimpleWeb(getActivity(),url,"");
                    return true;
                }
            });
        }
    }

    /**
     * A new adapter and horizontal layout manager are installed on each render, replacing the
     * previous menus.
     */
    private void showMenus(MenuGroup menuGroup){
        if(mRecyclerView!=null){
            mRecyclerView.setAdapter(new DiscoveryMenuAdapter(getContext(),menuGroup.menus));
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
    }

}
