/*
 * Accumulates paged list results in an insertion-ordered map keyed by KeyMapper, and tracks the
 * next page, the page size, the total and whether more pages exist. refresh and loadMore mark the
 * list busy and ask the PageListener to request a page. The caller feeds the reply to onLoaded and
 * must call setLoading(false) itself, since nothing here clears the busy flag.
 */
package com.ralmebex.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class PagedList<T> {

    /**
     * 响应回调
     *
     * @param <T>
     */
    public interface PageListener<T> {
        T prepareItem(T data);

        void onLoadMoreStart();

        void onRefreshStart();

        void requestPage(final String page, final String pageSize);
    }

    /**
     * 缓存的key
     *
     * @param <T>
     */
    public interface KeyMapper<T> {
        Object keyOf(T data);
    }

    /**
     * 记载数据类型
     */
    public enum LoadType {
        REFRESH, LOAD_MORE;
    }

    protected final LinkedHashMap<Object, T> cache = new LinkedHashMap<>();

    private final PageListener<T> callback;
    private final KeyMapper<T> keyMapper;

    private final long initialPage;

    private long total = 0;
    private long page;
    private long pageSize;
    private boolean hasMore;
    private LoadType loadType;
    private boolean loading = false;

    public PagedList(final PageListener<T> pageCallback, final KeyMapper<T> keyMapper, final long startPage, final long startPageSize) {
        this(pageCallback, keyMapper, false, startPage, startPageSize);
    }

    public PagedList(PageListener<T> pageCallback, KeyMapper<T> keyMapper, boolean loadAllReferences, long startPage, long startPageSize) {
        callback = pageCallback;
        this.keyMapper = keyMapper;
        this.page = startPage;
        this.initialPage = startPage;
        this.pageSize = startPageSize;
        this.hasMore = false;
        this.total = 0l;
        this.loadType = LoadType.REFRESH;
        this.loading = false;
    }


    public void onLoaded(final ApiResponse<List<T>> res) {
        if (res == null || !res.isSuccess()) {
            return;
        }

        final List<T> data = res.mData;
        this.page = res.mPage;
        // A page size of 0 in the reply keeps the previous size.
        this.pageSize = res.mPageSize == 0l ? pageSize : res.mPageSize;
        this.total = res.mTotalSize;

        // The cache is cleared only for a refresh, so load-more pages are appended to what is
        // already cached.
        if (isRefresh()) {
            cache.clear();
        }

        // For example, with total 45 and page size 20: after page 2, 45 > 40, so page becomes 3;
        // after page 3, 45 > 60 is false and loading more stops.
        this.hasMore = this.total > this.pageSize * this.page;
        if (this.hasMore) {
            this.page++;
        }

        for (T item : data) {
            // prepareItem runs before the null check and its return value is ignored, so any
            // change must be made on the item itself.
            callback.prepareItem(item);
            if (item == null) {
                continue;
            }
            // A repeated key replaces the stored item but keeps that item's original position in
            // the order.
            cache.put(keyMapper.keyOf(item), item);
        }
    }

    public ArrayList<T> getItems() {
        return new ArrayList<T>(cache.values());
    }

    public long getTotal() {
        return total;
    }

    public boolean hasMoreItems() {
        return hasMore;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isRefresh() {
        return this.loadType == LoadType.REFRESH;
    }

    public void loadMore() {
        // hasMore starts false, so nothing is requested until a successful onLoaded reports more
        // pages.
        if (this.hasMore && !this.loading) {
            this.loading = true;
            this.loadType = LoadType.LOAD_MORE;
            callback.onLoadMoreStart();
            callback.requestPage(String.valueOf(this.page), String.valueOf(this.pageSize));
        }
    }

    public void refresh() {
        if (this.loading) {
            return;
        }

        this.loading = true;
        this.loadType = LoadType.REFRESH;
        callback.onRefreshStart();
        // A refresh always asks for the starting page, using the most recent page size.
        callback.requestPage(String.valueOf(this.initialPage), String.valueOf(this.pageSize));
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean canLoadMore() {
        return !isLoading() && hasMoreItems();
    }

}
