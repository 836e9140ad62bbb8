/*
 * Adds scroll-driven paging to ListPage when the ListApi is also a PagedApi. attachLoadMore needs
 * the recycler view already set up with a LoadMoreAdapter; it installs a scroll listener that asks
 * the pager for the next page once the last row shows. loadingMore blocks repeat requests until
 * updateState clears it. After each request the footer is shown while the pager reports more
 * items, and hidden otherwise.
 */
package com.valvanor.core.list;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.valvanor.api.ListApi;
import com.valvanor.api.PagedApi;
import com.ralmebex.ui.adapter.LoadMoreAdapter;

import java.lang.ref.WeakReference;

public abstract class LoadMoreListPage<T> extends ListPage<T> {
    private LoadMoreScrollListener loadMoreListener;
    private LoadMoreAdapter<T> footerAdapter;

    protected boolean loadingMore = false;

    public LoadMoreListPage(Context context, ListApi api) {
        super(context, api);
    }

    private static class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

        private final LinearLayoutManager layoutManager;
        /**
         * Held weakly so that the listener, which the RecyclerView keeps, does not keep the page
         * alive; each use checks for null.
         */
        private final WeakReference<LoadMoreListPage> pageRef;
        private final LoadMoreAdapter footerAdapter;

        public LoadMoreScrollListener(LinearLayoutManager layoutManager, LoadMoreListPage page, LoadMoreAdapter footerAdapter) {
            this.layoutManager = layoutManager;
            this.pageRef = new WeakReference<>(page);
            this.footerAdapter = footerAdapter;
        }

        private void loadMore() {
            LoadMoreListPage page = pageRef.get();
            if (page != null && page.getPager() != null && page.getPager().canLoadMore()) {
                page.loadingMore = true;
                page.getPager().loadMore();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int itemCount = layoutManager.getItemCount();

            LoadMoreListPage page = pageRef.get();
            if (page == null) {
                return;
            }
            // total is the item count minus the PagedApi count, minus one more when the footer is
            // shown; for example, 23 rows with getCount() of 3 and a visible footer give 19. A
            // request also needs the page unfinished, no load in flight, and total below the
            // pager's total.
            int total = itemCount - ((PagedApi) page.config).getCount() - (footerAdapter.isFooterShown() ? 1 : 0);

            // request the next page once the last row is visible
            if (!page.isPageFinished() && !page.loadingMore && page.getPager().canLoadMore() && total != 0
                    && layoutManager.findLastVisibleItemPosition() == itemCount - 1
                    && total < page.getPager().getTotal()) {
                // loadMore checks canLoadMore again and sets loadingMore before asking the pager.
                loadMore();
            }
        }
    }

    /**
     * Scroll paging is active only when the ListApi also implements PagedApi; otherwise attach,
     * detach and the footer switching in onRequestFinished do nothing.
     */
    private boolean isLoadMoreEnabled() {
        return config instanceof PagedApi;
    }

    private void removeLoadMoreListener() {
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null && loadMoreListener != null) {
            recyclerView.removeOnScrollListener(loadMoreListener);
        }
    }

    private void addLoadMoreListener() {
        RecyclerView recyclerView = getRecyclerView();
        // Must run after setupRecyclerView, and throws unless the adapter from the ListApi is a
        // LoadMoreAdapter.
        if (!isFooterAdapter(recyclerView)) {
            throw new IllegalArgumentException("The Page adapter must be instanceof of the BaseFooterAdapter");
        }
        footerAdapter = (LoadMoreAdapter<T>) recyclerView.getAdapter();
        loadMoreListener = new LoadMoreScrollListener((LinearLayoutManager) recyclerView.getLayoutManager(), this, footerAdapter);

        // The listener goes both into the single-listener slot and into the listener list;
        // removeOnScrollListener in removeLoadMoreListener clears only the list entry.
        recyclerView.setOnScrollListener(loadMoreListener);
        recyclerView.addOnScrollListener(loadMoreListener);

        // The footer starts hidden until a finished request reports more items.
        hideFooter();
    }

    private boolean isFooterAdapter(RecyclerView recyclerView) {
        return recyclerView.getAdapter() instanceof LoadMoreAdapter;
    }

    public void hideFooter() {
        footerAdapter.hideFooter();
    }

    protected void detachLoadMore() {
        if (isLoadMoreEnabled()) {
            removeLoadMoreListener();
        }
    }

    protected void attachLoadMore() {
        if (isLoadMoreEnabled()) {
            addLoadMoreListener();
        }
    }

    public void showFooterEmpty() {
        footerAdapter.showFooter();
    }

    @Override
    public void onRequestFinished() {
        super.onRequestFinished();

        if (isLoadMoreEnabled()) {
            if (getPager().hasMoreItems()) {
                showFooterEmpty();
            } else {
                hideFooter();
            }
        }
    }

    /**
     * Clearing loadingMore after each redraw lets the next scroll to the bottom request another
     * page.
     */
    @Override
    public void updateState() {
        super.updateState();
        loadingMore = false;
    }
}
