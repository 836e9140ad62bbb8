/*
 * Fills a paged coupon list where one couponType, fixed when the adapter is built, decides the
 * button, date and status icon of every row. createItemViewHolder always inflates the same layout
 * and wraps it in a holder whose views ButterKnife binds. bindItem casts the holder back and
 * passes it the card, and bindCoupon reads couponType from the enclosing adapter.
 */
package com.elladex.cip.users.ui.adapter;

import android.content.Context;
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
import com.elladex.cip.users.model.CouponCard;
import com.elladex.cip.users.util.ToastUtil2;
import com.ralmebex.ui.adapter.LoadMoreAdapter;

public class MyCouponAdapter extends LoadMoreAdapter<CouponCard> {
    /**
     * Read on every bind. 1 leaves the layout's button and icon alone. 2 hides the button and
     * shows dtUsed with ic_use. 3 hides the button and shows dtExpire with ic_past. Any other
     * value keeps the button but still shows ic_past.
     */
    private int couponType;

    public MyCouponAdapter(Context context, int couponType) {
        super(context);
        this.couponType = couponType;
    }


    @Override
    public void bindItem(CouponCard coupon, int position, RecyclerView.ViewHolder holder) {
        MyCouponViewHolder h = (MyCouponViewHolder) holder;
        h.bindCoupon(coupon);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_mycoupon_type_one, parent, false);
        return new MyCouponViewHolder(view);
    }

    class MyCouponViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.coupon_text_btn)
        TextView coupon_text_btn;
        @Bind(R.id.text_price)
        TextView text_price;
        @Bind(R.id.coupon_text_title)
        TextView coupon_text_title;
        @Bind(R.id.coupon_text_note)
        TextView coupon_text_note;
        @Bind(R.id.coupon_text_date)
        TextView mTextDate;
        @Bind(R.id.coupon_icon)
        ImageView mImgICon;
        @Bind(R.id.rl_item_container)
        RelativeLayout mPriceLayout;

        MyCouponViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * A new listener is set on each bind, so the toast shows the use_rule of the card now in
         * this row rather than one bound earlier.
         */
        public void bindCoupon(final CouponCard coupon) {
            coupon_text_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil2.show(coupon.use_rule);
                }
            });
            // Nothing here turns the button back on, which a recycled holder would otherwise need;
            // this works because couponType is the same for every row.
            if (couponType == 3 || couponType == 2) {
                coupon_text_btn.setVisibility(View.GONE);
            }
            coupon_text_title.setText(coupon.name);
            coupon_text_note.setText(coupon.desc);
            text_price.setText(coupon.price);
            if (couponType == 2) {
                mTextDate.setText(coupon.dtUsed);
            } else {
                mTextDate.setText(coupon.dtExpire);
            }
            if (couponType != 1) {
                mImgICon.setVisibility(View.VISIBLE);
                mPriceLayout.setEnabled(false);
                if (couponType == 2) {
                    mImgICon.setBackgroundResource(R.drawable.ic_use);
                } else {
                    mImgICon.setBackgroundResource(R.drawable.ic_past);
                }
            }
        }
    }
}
