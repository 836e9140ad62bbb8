/*
 * Lists order entries in a RecyclerView on top of LoadMoreAdapter. createItemViewHolder inflates
 * one item layout per row and wraps it in an OrderViewHolder, whose constructor binds its views
 * through ButterKnife. bindItem then attaches a click handler and fills the row through bindOrder,
 * which writes fixed literal texts and a fixed start drawable into the views.
 */
package com.elladex.cip.users.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.model.OrderTypeInfo;
import com.ralmebex.ui.adapter.LoadMoreAdapter;

public class OrderAdapter extends LoadMoreAdapter<OrderTypeInfo> {

    public OrderAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItem(OrderTypeInfo item, int position, RecyclerView.ViewHolder holder) {
        final OrderViewHolder viewHolder = (OrderViewHolder) holder;
        // The listener is set again on every bind, replacing the one from the row's previous item;
        // a click opens the order detail screen with only the adapter's context and no order data.
        viewHolder.itemView.setOnClickListener((v) -> {
            ActivityNavigator.openOrderDetail(getContext());
        });
        viewHolder.bindOrder(item);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the parent's layout params are applied while the RecyclerView
        // itself adds the view.
        View itemView = LayoutInflater.from(getContext()).inflate(2131427598,
                parent, false);
        OrderViewHolder viewHolder = new OrderViewHolder(itemView);
        return viewHolder;
    }

    static class OrderViewHolder extends RecyclerView.ViewHolder {
        @Bind(2131297423)
        TextView mTxtOrderType;
        @Bind(2131297422)
        TextView mTxtOrderStatus;
        @Bind(2131297421)
        TextView mTxtOrderName;
        @Bind(2131297426)
        TextView mTxtPrice;
        @Bind(2131296454)
        Button mBtnLeft;
        @Bind(2131296484)
        Button mBtnRight;

        OrderViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the @Bind fields from itemView here; until this returns they are
            // null.
            ButterKnife.bind(this, itemView);
        }

        public void bindOrder(OrderTypeInfo orderTypeInfo) {
            mTxtOrderType.setText("会员卡");
            // Only the left drawable slot gets a resource; zero in the other three slots leaves
            // them empty.
            mTxtOrderType.setCompoundDrawablesWithIntrinsicBounds(2131231130, 0, 0, 0);
            mTxtOrderStatus.setText("等待付款");
            mTxtOrderName.setText("优途悦享随行卡");
            mTxtPrice.setText("470.00");
            mBtnLeft.setText("取消订单");
            mBtnRight.setText("去支付");
        }
    }
}
