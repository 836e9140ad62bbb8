/*
 * Shows each order in an OrderListResponse's data list as an item_history_order row in a
 * RecyclerView. onCreateViewHolder inflates a row, and OrderViewHolder looks up its child views
 * once. onBindViewHolder then fills those views from the order at that position, chooses the
 * badge, extra text and status icon from the order's status code, and wires the detail area to
 * open a web page for that order. The response is stored by reference, so later changes to its
 * data list appear on the next count or bind.
 */
package com.elladex.cip.users.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.model.OrderListResponse;
import com.elladex.cip.users.util.ImageUrlUtils;
import com.elladex.cip.users.util.UserSession;
import com.facebook.drawee.view.SimpleDraweeView;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderViewHolder> {

    private Context context;
    /**
     * The constructor replaces this empty response, so getItemCount depends on the argument not
     * being null.
     */
    private OrderListResponse orders = new OrderListResponse();

    public OrderListAdapter(Context context, OrderListResponse orders) {
        this.orders = orders;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A response whose data list is null gives zero rows, so no bind runs for it.
        if (orders.getData() == null) return 0;
        return orders.getData().size();
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, final int position) {
        holder.imageView.setImageURI(ImageUrlUtils.toUri(orders.getData().get(position).getOrderImg()));
        holder.titleView.setText(orders.getData().get(position).getOrderName());
        holder.subtitleView.setText(orders.getData().get(position).getOrderRemark());
        holder.statusView.setText(orders.getData().get(position).getOrderPlace());
        // Only status code "5" shows the badge. Every other code hides it, so a recycled row never
        // keeps a badge left from an earlier order.
        holder.badgeView.setVisibility(orders.getData().get(position).getOrderStatus().equals("5") ? View.VISIBLE : View.GONE);

        // Status "4" shows the extra text with the status name and the processing icon. Every
        // other code, including "5", hides the extra text and uses the success icon. Both branches
        // set both views, which resets recycled holders.
        if (orders.getData().get(position).getOrderStatus().equals("4")) {
            holder.extraView.setVisibility(View.VISIBLE);
            holder.extraView.setText(orders.getData().get(position).getOrderStatusName());
            holder.statusIcon.setImageResource(R.mipmap.icon_order_processing);
        } else {
            holder.extraView.setVisibility(View.GONE);
            holder.statusIcon.setImageResource(R.mipmap.icon_status_success);
        }
        holder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is the order_detail_url resource followed by the session token and this
                // order's number as query parameters: base B, token T and number N give
                // B?token=T&order_no=N. The order is looked up in the list at click time, using
                // the position captured at bind.
                ActivityNavigator.startMyWebView(context, context.getString(R.string.order_detail_url) + "?token=" + UserSession.getToken() + "&order_no=" + orders.getData().get(position).getOrderNo(),"订单详情");
            }
        });
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is null and attach is false, so the row is not attached here and its root
        // layout attributes are not applied against the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_order, null, false);
        return new OrderViewHolder(view);
    }

    /**
     * Looks up the row's child views once so that each bind skips findViewById. Each id must exist
     * in item_history_order with the cast view type, or construction fails.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {
        private final SimpleDraweeView imageView;
        private final TextView titleView;
        private final TextView subtitleView;
        private final TextView statusView;
        private final ImageView badgeView;
        private final TextView extraView;
        private final LinearLayout detailButton;
        private final ImageView statusIcon;

        public OrderViewHolder(View itemView) {
            super(itemView);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.image_Iv);
            titleView = (TextView) itemView.findViewById(R.id.order_title_Tv);
            subtitleView = (TextView) itemView.findViewById(R.id.subtitle_Tv);
            statusView = (TextView) itemView.findViewById(R.id.status_Tv);
            badgeView = (ImageView) itemView.findViewById(R.id.badge_Iv);
            extraView = (TextView) itemView.findViewById(R.id.extra_Tv);
            detailButton = (LinearLayout) itemView.findViewById(R.id.detail_layout);
            statusIcon = (ImageView) itemView.findViewById(R.id.status_icon);
        }
    }
}
