/*
 * Stand-in for RecyclerViewAdapter of the loopeer imagegroupview library (not on Maven Central):
 * a RecyclerView adapter over a list of items that hands each row's item to bindView.
 */
package com.loopeer.android.librarys.imagegroupview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<T> data = new ArrayList<>();

    public RecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void updateData(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public abstract void bindView(T item, int position, RecyclerView.ViewHolder holder);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindView(data.get(position), position, holder);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
