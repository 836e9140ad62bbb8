/*
 * Lists airports on top of LoadMoreAdapter, all sharing one ValetOrder. The ValetOrder given to
 * the constructor is passed to every ParkItemViewHolder created, and bindItem stores the row's
 * Airport in its holder. A click on the holder's bound view then starts the park order form with
 * that Airport and the shared ValetOrder.
 */
package com.elladex.cip.users.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.model.Airport;
import com.elladex.cip.users.model.ValetOrder;
import com.ralmebex.ui.adapter.LoadMoreAdapter;

public class ParkAdapter extends LoadMoreAdapter<Airport> {
    /**
     * Same instance for all rows; it is never replaced after construction.
     */
    private ValetOrder parkConfig;

    public ParkAdapter(Context context, ValetOrder parkConfig) {
        super(context);
        this.parkConfig = parkConfig;
    }

    @Override
    public void bindItem(Airport item, int position, RecyclerView.ViewHolder holder) {
        ParkItemViewHolder parkItemViewHolder = (ParkItemViewHolder) holder;
        parkItemViewHolder.bindItem(item);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(getContext()).inflate(
                2131427599, parent, false);
        ParkItemViewHolder parkItemViewHolder = new ParkItemViewHolder(itemView, parkConfig);

        return parkItemViewHolder;
    }

    static class ParkItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(2131297339)
        TextView mTextTitle;
        @Bind(2131297333)
        TextView mTextContent;
        private Airport item;
        private ValetOrder parkConfig;

        ParkItemViewHolder(View itemView, ValetOrder parkConfig) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.parkConfig = parkConfig;
        }

        public void bindItem(Airport item) {
            // Kept so onClick uses the airport currently shown; a recycled holder overwrites it on
            // rebind, so a click follows the latest bound item.
            this.item = item;
            mTextTitle.setText(item.airportName);
            // Formats item.priceDesc into a string resource with one argument; a null priceDesc is
            // formatted as the text null.
            mTextContent.setText(itemView.getContext().getString(2131690029,
                    item.priceDesc));
        }

        @OnClick(2131296470)
        public void onClick() {
            // item is still null if this runs before any bindItem call on this holder.
            ActivityNavigator.startParkOrderForm(itemView.getContext(), item, parkConfig);
        }
    }
}
