/*
 * Reports zero items, so a RecyclerView can hold an adapter while it shows nothing. With a count
 * of zero, the create and bind methods are not reached.
 */
package com.elladex.cip.users.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class EmptyAdapter extends RecyclerView.Adapter<EmptyAdapter.EmptyViewHolder> {
    @Override
    public void onBindViewHolder(EmptyViewHolder holder, int position) {
        // nothing to do
    }

    @Override
    public int getItemCount() {
        return 0; // nothing to show
    }

    @Override
    public EmptyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null; // nothing to create
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        protected EmptyViewHolder() {
            super(null);
        }
    }
}
