/*
 * Base for paged list pages. A PagedList asks this page for pages through requestPage, which
 * subscribes to the ListApi observable and feeds successful responses back to the pager. After
 * each request the item snapshot, the hasMore flag and the view state are refreshed; updateState
 * pushes the items into the adapter and picks content, empty or (when offline) error. initPager
 * creates the adapter, layout manager and pager, and setupView then needs dynamicView and
 * dynamicHelper already set. release clears subscriptions and drops the pager and adapter.
 */
package com.valvanor.core.list;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.gartatra.refresh.RefreshCallback;
import com.gartatra.refresh.RefreshController;
import com.valvanor.api.ListApi;
import com.ralmebex.R;
import com.ralmebex.data.ApiResponse;
import com.ralmebex.data.NetworkUtil;
import com.ralmebex.data.PagedList;
import com.ralmebex.ui.adapter.ObservableListAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class ListPage<T> extends ContextPage implements PagedList.KeyMapper<T>, PagedList.PageListener<T>, RefreshCallback {

    private RecyclerView recyclerView;
    protected String dynamicTag;

    protected RefreshController dynamicHelper;

    /**
     * True when the last load left items; refreshData fetches from the network only while this is
     * false.
     */
    protected boolean hasMore = false;

    /**
     * onDataLoaded replaces this reference with the pager's list, while setItems copies into the
     * list it currently holds.
     */
    protected List<T> items = new ArrayList<>();
    private ObservableListAdapter<T> adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Holds the request subscriptions; release clears them, which unsubscribes any pending
     * requests.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    protected PagedList<T> pager;
    protected ListApi<T> config;


    public PagedList<T> getPager() {
        return pager;
    }

    public ListPage(Context context, ListApi api) {
        super(context);
        this.config = api;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public Object keyOf(T item) {
        return config.toKey(item);
    }

    @Override
    public T prepareItem(T item) {
        return item;
    }

    protected void initPager() {
        adapter = config.getAdapter();
        layoutManager = new LinearLayoutManager(context);
        // The pager uses this page both as its key mapper and as its page listener.
        pager = new PagedList<>(this,
                this, 1L,
                10L);
    }

    /**
     * Runs after every request, whether it succeeded or failed: it ends the pager's loading flag
     * and the spinner, then redraws.
     */
    public void onRequestFinished() {
        loadNextPage();

        updateState();
    }

    protected void setupView() {
        bindRecyclerView();

        setupRecyclerView();

        // dynamicHelper must already exist; subclasses create it in initDynamicList before calling
        // setupView.
        dynamicHelper.setRefreshListener(this);
    }

    protected void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    protected abstract boolean isPageFinished();

    @Override
    public void onRefreshStart() {

    }

    /**
     * Once the page is finished this returns early, leaving the pager's loading flag and the
     * spinner untouched.
     */
    protected void loadNextPage() {
        if (isPageFinished()) {
            return;
        }

        pager.setLoading(false);

        dynamicHelper.stopRefreshing();
    }

    protected void onLoadFailed(ApiResponse<List<T>> response) {

    }

    protected void onLoadError(Throwable e) {

    }

    /**
     * Here hasMore only means that the pager holds items, not that further pages remain; one
     * loaded item sets it to true.
     */
    public void onDataLoaded(ApiResponse<List<T>> response) {
        this.items = pager.getItems();
        this.hasMore = !items.isEmpty();
    }

    /**
     * If items are already held, they are redrawn. A network refresh happens only when hasMore is
     * false: a fresh page (no items, hasMore false) shows progress and calls pager.refresh, while
     * after a load that returned rows it only redraws.
     */
    protected void refreshData() {
        if (!items.isEmpty()) {
            updateState();
        }
        if (!hasMore) {
            dynamicView.showProgress();

            pager.refresh();
        }
    }

    protected void release() {
        subscriptions.clear();

        pager = null;
        adapter = null;
    }

    public void updateState() {
        if (isPageFinished()) {
            return;
        }

        adapter.replaceData(items);

        // An empty list shows the error state only when NetworkUtil reports no network; otherwise
        // it shows the empty state.
        if (items.isEmpty()) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                dynamicView.showEmpty();
            } else {
                dynamicView.showError();
            }
        } else {
            dynamicView.showContent();
        }
    }

    /**
     * Looks up R.id.recycler_view inside dynamicView's container, so the status controller must
     * already be bound to a container that holds it.
     */
    private void bindRecyclerView() {
        recyclerView = (RecyclerView) dynamicView.getContainer().findViewById(R.id.recycler_view);
    }

    @Override
    public void onRefresh() {
        pager.refresh();
    }

    @Override
    public void onLoadMoreStart() {

    }

    @Override
    public void requestPage(String key, String cursor) {
        // A null observable means there is no such page: hasMore is cleared and loading ends
        // without subscribing. config.requestPage is called once for this check and once more to
        // subscribe.
        if (config.requestPage(key, cursor) == null) {
            hasMore = false;
            loadNextPage();
            return;
        }
        addSubscription(config.requestPage(key, cursor).subscribe(new Subscriber<ApiResponse<List<T>>>() {
            @Override
            public void onNext(ApiResponse<List<T>> listApiResponse) {
                // On success the response goes to the pager before onDataLoaded reads the pager's
                // items; on failure hasMore is cleared and the onLoadFailed hook runs.
                if (listApiResponse.isSuccess()) {
                    pager.onLoaded(listApiResponse);

                    onDataLoaded(listApiResponse);
                } else {
                    hasMore = false;

                    onLoadFailed(listApiResponse);
                }
            }

            @Override
            public void onCompleted() {
                onRequestFinished();
            }

            // Errors take the same finishing path as completion, so the loading state and the view
            // are reset either way.
            @Override
            public void onError(final Throwable e) {
                hasMore = false;
                Log.d("1111", String.format("error: %s", e.getMessage()));
                onLoadError(e);

                onRequestFinished();
            }


        }));
    }

    /**
     * Assumes recyclerView and dynamicHelper are set. It unhooks the adapter and layout manager so
     * that the RecyclerView no longer holds them.
     */
    protected void detachView() {
        clearRecyclerView();
        recyclerView = null;
        dynamicHelper.release();
    }

    private void clearRecyclerView() {
        recyclerView.setAdapter(null);
        recyclerView.setLayoutManager(null);
    }

    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    /**
     * Null becomes an empty list. prepareItem's return value is ignored, so only in-place changes
     * to the items take effect. The contents are copied into the existing list, and hasMore
     * follows whether any items remain.
     */
    public void setItems(List<T> items) {
        if (items == null) {
            items = new ArrayList<>();
        }

        for (T item : items) {
            prepareItem(item);
        }

        this.items.clear();
        this.items.addAll(items);
        hasMore = !this.items.isEmpty();

        updateState();
    }
}
