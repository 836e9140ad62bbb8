/*
 * Adapter that can append a loading footer row after the data rows. footerShown adds one to the
 * item count, marks the last position as the footer and gives it its own view type and holder.
 * Every other position goes to the abstract bindItem and createItemViewHolder.
 */
package com.ralmebex.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ralmebex.R;

public abstract class LoadMoreAdapter<T> extends ObservableListAdapter<T> {

    private boolean footerShown;

    public LoadMoreAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindViewHolder(T item, int position, RecyclerView.ViewHolder holder) {
        // If a footer position somehow arrives with another holder type, bindItem receives a null
        // item.
        if (isFooterPosition(position) && holder instanceof LoadMoreViewHolder) {
            ((LoadMoreViewHolder) holder).showLoading();
        } else {
            bindItem(item, position, holder);
        }
    }

    public abstract void bindItem(T it, int position, RecyclerView.ViewHolder hodler);

    public boolean isFooterPosition(int position) {
        // With 5 data items and the footer shown, the count is 6, and only position 5 is the
        // footer.
        return footerShown && getItemCount() - 1 == position;
    }

    public void hideFooter() {
        // Both toggles refresh the whole list because the item count changes by one.
        footerShown = false;
        notifyDataSetChanged();
    }

    public boolean isFooterShown() {
        return footerShown;
    }

    public void showFooter() {
        footerShown = true;
        notifyDataSetChanged();
    }

    @Override
    public T getItem(int position) {
        // The footer position has no backing item, so it returns null instead of indexing past the
        // data list.
        if (isFooterPosition(position)) {
            return null;
        } else {
            return super.getItem(position);
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + (isFooterShown() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // the footer's layout id doubles as its view type
        if (isFooterPosition(position)) {
            return R.layout.list_item_load_more_footer;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type equal to the footer layout id is reserved for the footer, so subclasses
        // should not use that value.
        if (viewType == R.layout.list_item_load_more_footer) {
            View view = getInflater().inflate(R.layout.list_item_load_more_footer, parent, false);
            return new LoadMoreViewHolder(view);
        }
        return createItemViewHolder(parent, viewType);
    }

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void showLoading() {

        }
    }
}
