/*
 * Shows a fixed row of eight progress steps, with one step marked as current. The constructor
 * builds one OrderStatus per TaxiOrderStatus parsed from the strings 0 to 7 and hands the list to
 * replaceData. setSelectedStatus swaps the current step and redraws every row. Each row compares
 * its step's numeric value with the current one to decide whether the row and its right connector
 * are marked selected.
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

import com.elladex.cip.users.model.OrderStatus;
import com.elladex.cip.users.model.category.TaxiOrderStatus;
import com.ralmebex.ui.adapter.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 代客泊车上面进度标题
 */
public class ParkTitleAdapter extends LoadMoreAdapter<OrderStatus> {

    /**
     * Holds the eight step entries; initStatuses clears it first, so a second call does not
     * duplicate steps.
     */
    private List<OrderStatus> statusItems;
    private OrderStatus selectedStatus;

    public ParkTitleAdapter(Context context) {
        super(context);
        statusItems = new ArrayList<>();
        // WAIT_ORDER is the current step until setSelectedStatus is called.
        selectedStatus = new OrderStatus(TaxiOrderStatus.WAIT_ORDER);
        initStatuses();
    }

    private void initStatuses() {
        statusItems.clear();
        TaxiOrderStatus type;
        OrderStatus taxiOrderStatus;
        for (int i = 0; i < 8; i++) {
            // Each of the strings 0 to 7 must be accepted by TaxiOrderStatus.fromString for the
            // eight steps to be built.
            type = TaxiOrderStatus.fromString(String.valueOf(i));
            taxiOrderStatus = new OrderStatus(type);
            statusItems.add(taxiOrderStatus);
        }
        replaceData(statusItems);
    }

    public void setSelectedStatus(OrderStatus selected) {
        this.selectedStatus = selected;
        // Every row is redrawn, since a change of current step can alter each row's selected
        // state.
        notifyDataSetChanged();
    }

    @Override
    public void bindItem(OrderStatus item, int position, RecyclerView.ViewHolder holder) {
        final ParkDetailViewHolder detailViewHolder = (ParkDetailViewHolder) holder;
        detailViewHolder.itemView.setOnClickListener(v -> {
        });
        detailViewHolder.bindStatus(item, selectedStatus);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView =
                LayoutInflater.from(getContext()).inflate(2131427600, parent, false);
        return new ParkDetailViewHolder(itemView);
    }

    static class ParkDetailViewHolder extends RecyclerView.ViewHolder {

        @Bind(2131297336)
        TextView mTextTitle;
        @Bind(2131297475)
        View mLineLeft;
        @Bind(2131297476)
        View mLineRight;

        ParkDetailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindStatus(OrderStatus status, OrderStatus selected) {
            // Example: a current value of 3 marks steps 0 to 3 as selected and steps 4 to 7 as not
            // selected.
            itemView.setSelected(selected.mStatusType.getValue() >= status.mStatusType.getValue());
            // With current value 3, step 2 gets a selected right connector, step 3 an unselected
            // one, and step 5 an unselected one.
            if (selected.mStatusType.getValue() == status.mStatusType.getValue()) {
                //如果选中状态是该项状态,则不显示连接线
                mLineRight.setSelected(false);
            } else {
                //如果选中状态在进度之后,则显示连接线选中,反之,未选中
                mLineRight.setSelected(selected.mStatusType.getValue() >= status.mStatusType.getValue());
            }
            mLineLeft.setEnabled(status.mStatusType.getValue() != 0);//禁用左侧连接线
            mLineRight.setEnabled(status.mStatusType == TaxiOrderStatus.TAKE_CAR_FINISH ? false : true);//禁用右侧连接线
            mTextTitle.setText(status.mStatusType.getName());
        }
    }
}
