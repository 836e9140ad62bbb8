package com.ralmebex.ui.adapter;

import android.content.Context;

import java.util.List;

public abstract class ObservableListAdapter<T> extends DataAdapter<T> implements i.l.b_2<List<T>> {

    public ObservableListAdapter(Context context) {
        super(context);
    }

    /**
     * Each list delivered here replaces the adapter's contents through replaceData.
     */
    @Override
    public void call(List<T> data) {
        replaceData(data);
    }
}
