/*
 * Lists bought card products in a load-more list. Each row shows the title, validity and use
 * count, bonus counts, price, and an optional previous price. bindItem hands each CardProduct to a
 * CardViewHolder, which fills the row and drives a CardHeaderHolder built on the same item view.
 * Tapping the row or its action button opens the card detail screen with the adapter's
 * allowActions flag, and a row tap first passes the title map to ToastUtil.show.
 */
package com.elladex.cip.users.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import butterknife.OnClick;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.model.CardProduct;
import com.elladex.cip.users.model.CouponCard;
import com.elladex.cip.users.ui.holder.CardHeaderHolder;
import com.elladex.cip.users.util.ToastUtil;
import com.ralmebex.ui.adapter.LoadMoreAdapter;

import java.util.HashMap;
import java.util.Map;

public class CardBoughtAdapter extends LoadMoreAdapter<CardProduct> {

    /**
     * Maps a status label to the caller's title. It holds at most one entry, and it stays empty
     * when the two-argument constructor is used.
     */
    private Map<String, String> mTitleMap = new HashMap<>();
    /**
     * -1 means no type was given; the two-argument constructor leaves it at that value.
     */
    private int mType = -1;
    /**
     * Passed unchanged to every card detail launch made from this adapter.
     */
    private boolean mAllowActions;


    /**
     * The title is keyed by the label for type. For example, type 1 stores the title under the
     * label_my_card_used string.
     */
    public CardBoughtAdapter(Context context, String title, int type, String fillId, CouponCard couponCard, boolean allowActions) {
        super(context);
        mTitleMap.put(getTypeLabel(type), title);
        this.mType = type;
        this.mAllowActions = allowActions;
    }

    public CardBoughtAdapter(Context context, boolean allowActions) {
        super(context);
        this.mAllowActions = allowActions;
    }

    /**
     * Maps 0, 1 and 2 to the label_my_card_un_used, label_my_card_used and label_my_card_recovery
     * strings, and any other value to an empty string. It reads getContext(), so it needs
     * super(context) to have run first.
     */
    private String getTypeLabel(int cardType) {
        String info;

        switch (cardType) {
            case 0:
                info = getContext().getString(R.string.label_my_card_un_used);
                break;
            case 1:
                info = getContext().getString(R.string.label_my_card_used);
                break;
            case 2:
                info = getContext().getString(R.string.label_my_card_recovery);
                break;
            default:
                info = "";
        }

        return info;
    }

    /**
     * Assumes every holder is a CardViewHolder, which createItemViewHolder guarantees. The row
     * listener is set again on each bind so that it captures the current card, not the card from
     * an earlier position.
     */
    @Override
    public void bindItem(final CardProduct card, int position, RecyclerView.ViewHolder holder) {
        final CardViewHolder holder1 = (CardViewHolder) holder;
        holder1.bindCard(card);
        holder1.itemView.setOnClickListener(view -> {
            ToastUtil.show(R.string.event_card_details, mTitleMap);
            ActivityNavigator.startCardDetail(view.getContext(), card,mAllowActions);
        });
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_my_card, parent, false);
        return new CardViewHolder(view);
    }

    /**
     * An inner, non-static class, so that onClick can read the adapter's mType and mAllowActions.
     */
    class CardViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.text_title)
        TextView mTextTitle;
        @Bind(R.id.text_valid)
        TextView mTextValid;
        @Bind(R.id.text_present)
        TextView mTextPresent;
        @Bind(R.id.text_price)
        TextView mTextPrice;
        @Bind(R.id.text_price_pre)
        TextView mTextPricePre;
        @Bind(R.id.text_price_sub)
        TextView mTextPriceSub;
        @Bind(R.id.layout_price_pre)
        LinearLayout mLayoutPricePre;

        @Bind(R.id.img_my_card_hot_card)
        ImageView img_my_card_hot_card;

        private CardProduct mCard;

        private CardHeaderHolder mHeaderHolder;

        /**
         * ButterKnife.bind must run before bindCard touches the bound fields.
         */
        CardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            mHeaderHolder = new CardHeaderHolder(itemView);
        }

        public void bindCard(CardProduct card) {
            mCard = card;
            mHeaderHolder.bindCard(mCard);

            mTextTitle.setText(mCard.serviceName);

            // Validity and count go into one TextView on two lines: the valid label, then a
            // newline, then the count label built from getCountDescription.
            String valid = itemView.getResources().getString(R.string.label_card_valid, mCard.expire);
            String count = itemView.getResources().getString(R.string.label_card_count, mCard.getCountDescription());
            mTextValid.setText(valid + "\n" + count);

            // isHot counts only when it equals the string "1". A null or any other value hides the
            // badge and frees its space (GONE).
            if (mCard.isHot != null && mCard.isHot.equals("1")) {
                img_my_card_hot_card.setVisibility(View.VISIBLE);
            } else {
                img_my_card_hot_card.setVisibility(View.GONE);
            }
            // A bonus count of -1 is skipped. When both counts are present, the first one is
            // followed by a space before the second.
            StringBuilder sb = new StringBuilder();
            if (mCard.hangYiTime != -1) {
                sb.append(itemView.getResources().getString(R.string.label_chg_count, mCard.hangYiTime)).append(" ");
            }
            if (mCard.hangYanTime != -1) {
                sb.append(itemView.getResources().getString(R.string.label_chgyan_count, mCard.hangYanTime));
            }
            // The present label is always set, even when sb is empty; the visibility code below
            // decides whether it shows.
            mTextPresent.setText(itemView.getResources().getString(R.string.label_card_present, sb.toString()));
            // A card whose name contains either literal hides the present text entirely. For other
            // cards, an empty bonus text makes the view INVISIBLE, so it still keeps its space.
            if (mCard.name.contains("任享卡") || mCard.name.contains("悦享卡")) {
                mTextPresent.setVisibility(View.GONE);
            } else {
                mTextPresent.setVisibility(sb.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }

            mTextPrice.setText(mCard.getPriceText());
            // Hidden with INVISIBLE so the row height stays the same. mTextPricePre is only
            // written in the visible branch, so it keeps whatever an earlier card put there.
            if (TextUtils.isEmpty(mCard.getPricePreText())) {
                mLayoutPricePre.setVisibility(View.INVISIBLE);
            } else {
                mLayoutPricePre.setVisibility(View.VISIBLE);
                mTextPricePre.setText(mCard.getPricePreText());
            }
            // Shown only when the card has sub-cards; mSubCards must be non-null because isEmpty
            // is called on it.
            mTextPriceSub.setVisibility(mCard.mSubCards.isEmpty() ? View.GONE : View.VISIBLE);

            // setFlags replaces the paint flags with exactly strike-through and anti-alias, which
            // strikes out the previous price.
            mTextPricePre.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        /**
         * Whichever sub-card or type branch runs, it opens the card detail for the last card given
         * to bindCard, with mAllowActions.
         */
        @OnClick(R.id.button_action)
        public void onClick() {
            if (mCard.mSubCards.isEmpty()) {
                if (mType != -1) {
                    ActivityNavigator.startCardDetail(itemView.getContext(), mCard,mAllowActions);
                } else {
                    ActivityNavigator.startCardDetail(itemView.getContext(), mCard,mAllowActions);
                }
            } else {
                ActivityNavigator.startCardDetail(itemView.getContext(), mCard,mAllowActions);
            }
        }
    }
}
