/*
 * Contract for a list screen: the adapter to fill, a page request that takes page and size as
 * strings, and a key for each item.
 */
package com.valvanor.api;

import com.ralmebex.data.ApiResponse;
import com.ralmebex.ui.adapter.ObservableListAdapter;

import java.util.List;

import rx.Observable;

public interface ListApi<T> extends BaseApi {
    ObservableListAdapter<T> getAdapter();

    Observable<ApiResponse<List<T>>> requestPage(String page, String pageSize);

    Object toKey(T t);
}
