/*
 * Shows a selectable list of coupons and keeps both the list and its selection in the static
 * PayActivity.coupons field, which other code can read. setData adopts the first non-empty list
 * into that field, and bindItem binds each row from it by position. A row click flips the clicked
 * coupon's isSelected flag, clears every other flag and redraws all rows, so after a click at most
 * one coupon is selected.
 */
package com.elladex.cip.users.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.PayActivity;
import com.elladex.cip.users.model.CouponCard;
import com.ralmebex.ui.adapter.LoadMoreAdapter;

import java.util.List;

public class ChoseMyCouponAdapter extends LoadMoreAdapter<CouponCard> {

    protected ChoseMyCouponAdapter() {
        super(null);
    }

    @Override
    public void bindItem(CouponCard item, int position, RecyclerView.ViewHolder holder) {
        ChoseMyCouponAdapter.ChoseMyCouponViewHolder choseMyCouponViewHolder=(ChoseMyCouponViewHolder)holder;
        // Reads from the static list by position, not from item. After setData, both refer to the
        // same list.
        choseMyCouponViewHolder.bind(PayActivity.coupons.get(position),position);
    }

    @Override
    public void setData(List<CouponCard> items) {
        // The shared list is set only once, on the first non-empty call, with its first coupon
        // preselected. While it is non-null, any later items are ignored and the existing list is
        // rebound. If it is null and items is empty, super.setData receives null.
        if(PayActivity.coupons==null)
        {
            if(items.size()>0) {
                PayActivity.coupons=items;
                PayActivity.coupons.get(0).isSelected=true;
            }
        }
        super.setData(PayActivity.coupons);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_chose_coupon, parent, false);
        return new ChoseMyCouponViewHolder(view);
    }

    class ChoseMyCouponViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.text_price)
        TextView text_price;

        @Bind(R.id.coupon_text_title)
        TextView coupon_text_title;
        @Bind(R.id.coupon_text_note)
        TextView coupon_text_note;

        @Bind(R.id.coupon_text_date)
        TextView mTextDate;

        @Bind(R.id.chose_mycoupon_icon)
        ImageView chose_mycoupon_icon;

        @Bind(R.id.view_price_container)
        RelativeLayout mPriceLayout;
        View root;
        private  CouponCard coupon;
        ChoseMyCouponViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            root=itemView;
        }

        public void bind(final CouponCard coupon,final int position) {
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check reads the coupon captured at bind time, which is the list entry at
                    // position because bindItem reads from the same list. Example: with A
                    // selected, tapping C selects C and the loop clears A. Tapping C again leaves
                    // no coupon selected.
                    if(coupon.isSelected==true) {//当前的选项就是选中的状态
                        PayActivity.coupons.get(position).isSelected=false;
                    }
                    else{
                        PayActivity.coupons.get(position).isSelected=true;
                    }
                    for(int isAgain=0;isAgain<PayActivity.coupons.size();isAgain++){
                        if(isAgain!=position) {//其他选项位不选中状态
                            PayActivity.coupons.get(isAgain).isSelected = false;
                        }
                    }
                    // A full refresh is needed because the row that was selected before, anywhere
                    // in the list, must hide its icon as well.
                    ChoseMyCouponAdapter.this.notifyDataSetChanged();
                }
            });
            this.coupon=coupon;
            coupon_text_title.setText(coupon.name);
            coupon_text_note.setText(coupon.desc);
            text_price.setText(coupon.price);
            mTextDate.setText(coupon.dtExpire);
            if(coupon.isSelected) {
                chose_mycoupon_icon.setVisibility(View.VISIBLE);
            }
            else {
                // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not
                // shift when the selection moves.
                chose_mycoupon_icon.setVisibility(View.INVISIBLE);
            }
        }

    }
}
