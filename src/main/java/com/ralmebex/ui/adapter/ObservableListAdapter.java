/*
 * Adapter that also serves as an Rx action: each list it is called with replaces the contents and
 * refreshes all rows.
 */
package com.ralmebex.ui.adapter;

import android.content.Context;

import java.util.List;

import rx.functions.Action1;

public abstract class ObservableListAdapter<T> extends DataAdapter<T> implements Action1<List<T>> {

    public ObservableListAdapter(Context context) {
        super(context);
    }

    @Override
    public void call(List<T> data) {
        replaceData(data);
    }
}
