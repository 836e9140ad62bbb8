/*
 * Shows one row per SpecialOfferList pay type. Each row has the type's name, an icon chosen by
 * TYPE_ID, and a nested vertical list of that type's offers backed by a new PayOfferAdapter. Taps
 * on the icon, title or container start the payment tied to the TYPE_ID through PayActivity, using
 * the same id mapping as PayOfferAdapter's offer names, so the context must be a PayActivity. Each
 * bind builds a new layout manager and offer adapter, so a recycled row shows only the current
 * type's offers.
 */
package com.elladex.cip.users.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elladex.cip.users.R;
import com.elladex.cip.users.model.SpecialOfferList;
import com.elladex.cip.users.ui.activity.PayActivity;

import java.util.ArrayList;
import java.util.List;

public class PayTypeAdapter extends RecyclerView.Adapter<PayTypeAdapter.PayTypeViewHolder> {

    private Context context;
    private List<SpecialOfferList> payTypes = new ArrayList<>();

    public PayTypeAdapter(List<SpecialOfferList> payTypes, Context context) {
        this.payTypes = payTypes;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(PayTypeViewHolder holder, int position) {
        holder.titleView.setText(payTypes.get(position).TYPE_NAME);
        for (int i = 0; i < payTypes.size(); i++) {
            // For "1001" the union pay icon ends up with 3 pixels of padding on each side and the
            // check icon is shown. Taps on the icon, title, container and check icon all call
            // payByUnionDiscount.
            if (payTypes.get(position).TYPE_ID.equals("1001")) {
                holder.iconView.setImageResource(R.mipmap.icon_pay_type_unionpay);
                holder.iconView.setPadding(5, 5, 5, 5);
                holder.checkIcon.setVisibility(View.VISIBLE);
                holder.iconView.setPadding(3, 3, 3, 3);
                holder.checkIcon.setImageResource(R.mipmap.icon_checked);
                holder.iconView.setOnClickListener(v -> ((PayActivity)context).payByUnionDiscount());
                holder.titleView.setOnClickListener(v -> ((PayActivity)context).payByUnionDiscount());
                holder.container.setOnClickListener(v -> ((PayActivity)context).payByUnionDiscount());
                holder.checkIcon.setOnClickListener(v -> ((PayActivity)context).payByUnionDiscount());
                holder.container.setOnClickListener(v -> ((PayActivity)context).payByUnionDiscount());

            } else if (payTypes.get(position).TYPE_ID.equals("1002")) {
                // "1002", "1003" and "1004" each set their own icon and send taps on the title,
                // icon and container to weixinPay, payByAlipay and payByCmb. For any other
                // TYPE_ID, the bind only sets the title and the nested list.
                holder.titleView.setOnClickListener(v -> ((PayActivity) context).weixinPay());
                holder.iconView.setImageResource(R.mipmap.weixin);
                holder.iconView.setOnClickListener(v -> ((PayActivity) context).weixinPay());
                holder.container.setOnClickListener(v -> ((PayActivity) context).weixinPay());
            } else if (payTypes.get(position).TYPE_ID.equals("1003")) {
                holder.titleView.setOnClickListener(v -> ((PayActivity) context).payByAlipay());
                holder.iconView.setImageResource(R.mipmap.zhifubao);
                holder.iconView.setOnClickListener(v -> ((PayActivity) context).payByAlipay());
                holder.container.setOnClickListener(v -> ((PayActivity) context).payByAlipay());
            } else if (payTypes.get(position).TYPE_ID.equals("1004")){
                holder.titleView.setOnClickListener(v -> ((PayActivity)context).payByCmb());
                holder.iconView.setImageResource(R.mipmap.logo_cmb);
                holder.iconView.setOnClickListener(v -> ((PayActivity)context).payByCmb());
                holder.container.setOnClickListener(v -> ((PayActivity)context).payByCmb());
            }
        }
        // The nested adapter gets this type's dataList and TYPE_ID, so tapping an offer name
        // starts the same payment as tapping this row.
        PayOfferAdapter payOfferAdapter = new PayOfferAdapter(payTypes.get(position).dataList, context, payTypes.get(position).TYPE_ID);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        holder.offersView.setLayoutManager(linearLayoutManager);
        holder.offersView.setAdapter(payOfferAdapter);
    }

    @Override
    public int getItemCount() {
        // A null pay type list counts as empty.
        if (payTypes == null) return 0;
        return payTypes.size();
    }

    @Override
    public PayTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so its root layout attributes are not applied
        // against the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_type, null, false);
        return new PayTypeViewHolder(view);
    }

    /**
     * Looks up the row's views once per holder. pay_layout must be a LinearLayout and offers_Rv a
     * RecyclerView in item_pay_type, or the casts fail.
     */
    public class PayTypeViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView titleView;
        private RecyclerView offersView;
        private ImageView checkIcon;
        private LinearLayout container;

        public PayTypeViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.pay_type_image_Iv);
            checkIcon = (ImageView) itemView.findViewById(R.id.check_Iv);
            titleView = (TextView) itemView.findViewById(R.id.pay_type_title_Tv);
            offersView = (RecyclerView) itemView.findViewById(R.id.offers_Rv);
            container = (LinearLayout) itemView.findViewById(R.id.pay_layout);
        }
    }
}
