/*
 * RecyclerView adapter base that keeps its own list of items and hands each bound position to the
 * abstract bindViewHolder with its item.
 */
package com.ralmebex.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

public abstract class DataAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Set in the constructor and only cleared and refilled afterwards, so it is never null.
     */
    private ArrayList<T> data;

    public abstract void bindViewHolder(T it, int position, RecyclerView.ViewHolder hodler);

    public DataAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = new ArrayList<>();
    }

    /**
     * Copies the list and refreshes every row; there are no per-item change notifications.
     */
    public void replaceData(List<T> data) {
        setData(data);
        notifyDataSetChanged();
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder(getItem(position), position, holder);
    }

    public void setData(List<T> data) {
        // The caller's list is copied rather than kept, so later changes to it do not reach the
        // adapter; null leaves the adapter empty.
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public Context getContext() {
        return context;
    }
}
