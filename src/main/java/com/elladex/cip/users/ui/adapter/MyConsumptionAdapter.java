/*
 * Shows ConsumeRecord items as RecyclerView rows on top of LoadMoreAdapter. createItemViewHolder
 * inflates list_item_my_consumption and wraps it in a ConsumptionViewHolder, whose fields
 * ButterKnife fills. bindItem casts each holder it gets back and lets bindData copy one record
 * into the row. Each row also has a detail block that the user shows or hides by tapping its text.
 */
package com.elladex.cip.users.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elladex.cip.users.R;
import com.elladex.cip.users.model.ConsumeRecord;
import com.ralmebex.ui.adapter.LoadMoreAdapter;

import java.util.List;
import java.util.Map;

public class MyConsumptionAdapter extends LoadMoreAdapter<ConsumeRecord> {

    List<ConsumeRecord> items;
    /**
     * Maps a payment mode code to a display name; bindData reads it and treats a null map as
     * holding no names.
     */
    private Map<Integer, String> paymentModeNames;

    @Override
    public void setData(List<ConsumeRecord> data) {
        items = data;
        super.setData(data);
    }

    @Override
    public void bindItem(ConsumeRecord item, int position, RecyclerView.ViewHolder holder) {
        // The cast holds as long as every holder passed here was made by createItemViewHolder
        // below.
        ConsumptionViewHolder viewHolder = (ConsumptionViewHolder) holder;

        viewHolder.bindData(item);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.list_item_my_consumption, parent, false);
        return new ConsumptionViewHolder(v);
    }

    protected MyConsumptionAdapter() {
        super(null);
    }

    class ConsumptionViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.iv_consumption_type)
        ImageView mImageType;

        @Bind(R.id.text_my_consumption_pay_title)
        TextView mTextPayTitle;

        @Bind(R.id.text_price)
        TextView mTextPrice;

        @Bind(R.id.text_my_consumption_pay_time)
        TextView mTextPayTime;

        @Bind(R.id.text_my_consumption_order_no)
        TextView mTextOrderNo;
        @Bind(R.id.layout_msg)
        LinearLayout layout_msg;
        @Bind(R.id.list_item_myconsume_showdetailsmsg_txt)
        TextView list_item_myconsume_showdetailsmsg_txt;
        @Bind(R.id.list_item_myconsume_showdetailsmsg_ic)
        ImageView list_item_myconsume_showdetailsmsg_ic;

        public ConsumptionViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        public void bindData(ConsumeRecord record){
            String paymentMode="";
            // paymentMode stays empty unless the map exists and holds a non-empty name for
            // record.paymentMode.
            if(paymentModeNames != null && !TextUtils.isEmpty(paymentModeNames.get(record.paymentMode)))
                paymentMode=paymentModeNames.get(record.paymentMode);
            // invType must be non-null. "2" picks ic_park_car and the inAirportName, and any other
            // value picks ic_buy_card and the record name.
            if(record.invType.equals("2")){
                mImageType.setImageResource(R.drawable.ic_park_car);
                // replace drops every space, so "Terminal 2" is shown as "Terminal2".
                mTextPayTitle.setText(record.inAirportName .replace(" ", ""));
            }
            else{
                mImageType.setImageResource(R.drawable.ic_buy_card);
                mTextPayTitle.setText(record.name .replace(" ", ""));
            }

            mTextPayTime.setText(getContext().getString(R.string.my_consumption_pay_time, record.dtCreated));
            // Every minus sign is removed, so a price of "-35.00" is shown as "35.00".
            mTextPrice.setText((record.price).replace("-", ""));
            mTextOrderNo.setText(getContext().getString(R.string.my_consumption_pay_order_no, record.getPayNo()));
            list_item_myconsume_showdetailsmsg_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isShown() is true only when layout_msg and all its ancestors are visible. A
                    // shown block is hidden and gets the up icon; otherwise it is made visible and
                    // gets the down icon.
                    if (layout_msg.isShown()){
                        layout_msg.setVisibility(View.GONE);
                        list_item_myconsume_showdetailsmsg_ic.setImageResource(R.drawable.list_item_myconsume_showdetailsmsg_ic_up);
                    }else{
                        layout_msg.setVisibility(View.VISIBLE);
                        list_item_myconsume_showdetailsmsg_ic.setImageResource(R.drawable.list_item_myconsume_showdetailsmsg_ic_down);
                    }
                }
            });
        }

    }


}
