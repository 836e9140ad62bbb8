/*
 * Lists point recharge options on top of LoadMoreAdapter. Row holders come from the
 * onCreateViewHolder override, which inflates the item layout into a PointBillItemViewHolder.
 * bindItem writes each option's expiry and point into that holder. replaceData also keeps its own
 * copy of the options in pointBills before passing the same list on.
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

import com.elladex.cip.users.model.PointRechargeResponse;
import com.ralmebex.ui.adapter.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class PointBillItemAdapter extends LoadMoreAdapter<PointRechargeResponse.PointRechargeOption> {

    private List<PointRechargeResponse.PointRechargeOption> pointBills = new ArrayList<>();

    public PointBillItemAdapter(Context context) {
        super(context);
    }

    @Override
    public void replaceData(List<PointRechargeResponse.PointRechargeOption> data) {
        // A null list leaves the previous copy in place, while null is still passed on to the base
        // class.
        if (data != null) {
            pointBills.clear();
            pointBills.addAll(data);
        }
        super.replaceData(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =
                LayoutInflater.from(getContext()).inflate(2131427601, parent, false);
        // The holder's constructor binds its two text views through ButterKnife right after
        // inflation.
        return new PointBillItemViewHolder(itemView);
    }

    @Override
    public void bindItem(PointRechargeResponse.PointRechargeOption item, int position, RecyclerView.ViewHolder holder) {
        PointBillItemViewHolder vh = (PointBillItemViewHolder) holder;
        vh.bindBill(item);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    class PointBillItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(2131296699)
        TextView mExpire;
        @Bind(2131297346)
        TextView mPoint;

        PointBillItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindBill(PointRechargeResponse.PointRechargeOption item) {
            mExpire.setText(item.expire);
            mPoint.setText(item.point);
        }
    }
}
