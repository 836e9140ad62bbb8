/*
 * Shows selectable card products in a load-more list. Each row's title, validity, count and bonus
 * counts are filled by a CardViewHolder, which also drives a CardHeaderHolder on the same view.
 * The action button runs a gate in order: a login check, then a membership check that diverts to
 * identity authentication, and only then a choice between the accident and delay insurance forms
 * based on the adapter's category.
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
import com.elladex.cip.users.R;
import com.elladex.cip.users.model.CardProduct;
import com.elladex.cip.users.model.category.InsuranceType;
import com.elladex.cip.users.ui.activity.CardChoseActivity;
import com.elladex.cip.users.ui.holder.CardHeaderHolder;
import com.elladex.cip.users.util.MembershipManager;
import com.ralmebex.ui.adapter.LoadMoreAdapter;

public class CardChoseAdapter extends LoadMoreAdapter<CardProduct> {

    /**
     * Kept as its own field because the non-member path casts it to CardChoseActivity, so that
     * path only works when the adapter is built with that activity.
     */
    private Context mContext;

    /**
     * Decides which form onClick opens. When it is null, onClick returns after the login and
     * membership checks without opening anything.
     */
    private InsuranceType mCategory;

    public CardChoseAdapter(Context context, InsuranceType category) {
        super(context);
        this.mContext = context;
        this.mCategory = category;
    }

    /**
     * createItemViewHolder always returns a CardViewHolder, so the cast here holds.
     */
    @Override
    public void bindItem(CardProduct card, int position, RecyclerView.ViewHolder holder) {
        final CardViewHolder holder1 = (CardViewHolder) holder;
        holder1.bindCard(card);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_card, parent, false);
        return new CardViewHolder(view);
    }

    class CardViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.text_title)
        TextView mTextTitle;

        @Bind(R.id.text_valid)
        TextView mTextValid;

        @Bind(R.id.text_present)
        TextView mTextPresent;


        private CardProduct mCard;

        private CardHeaderHolder mHeaderHolder;

        CardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            mHeaderHolder = new CardHeaderHolder(itemView);
        }

        public void bindCard(CardProduct card) {
            mCard = card;
            mHeaderHolder.bindCard(mCard);

            mTextTitle.setText(mCard.name);

            String valid = itemView.getResources().getString(R.string.label_card_valid, mCard.expire);
            String count = itemView.getResources().getString(R.string.label_card_count, mCard.getCountText());
            // Unlike the bought-card list, validity and count share one line separated by a space,
            // and the count comes from getCountText.
            mTextValid.setText(valid + " " + count);

            StringBuilder sb = new StringBuilder();

            if (mCard.hangYiTime != -1) {
                sb.append(itemView.getResources().getString(R.string.label_chg_count, mCard.hangYiTime)).append(" ");
            }
            if (mCard.hangYanTime != -1) {
                sb.append(itemView.getResources().getString(R.string.label_chgyan_count, mCard.hangYanTime));
            }

            mTextPresent.setText(itemView.getResources().getString(R.string.label_card_present, sb.toString()));

            // An empty bonus text collapses the view (GONE) instead of keeping its space.
            mTextPresent.setVisibility(sb.length() > 0 ? View.VISIBLE : View.GONE);
        }

        @OnClick(R.id.button_action)
        public void onClick() {
            // Stops here whenever checkLoginOrRedirect returns false.
            if (!ActivityNavigator.checkLoginOrRedirect(mContext)) {
                return;
            }

            // Without membership, the activity is told to observe the finish event before identity
            // authentication starts, and ACCIDENT_INSURANCE is passed no matter what mCategory
            // holds.
            if (!MembershipManager.hasMembership()) {
                ((CardChoseActivity) mContext).observeFinishEvent();
                ActivityNavigator.startIdAuthWithInsuranceAndModel(mContext, InsuranceType.ACCIDENT_INSURANCE, mCard);
                return;
            }

            if (mCategory == null) {
                return;
            }

            // Only ACCIDENT_INSURANCE gets the accident form; every other non-null category falls
            // through to the delay form.
            if (mCategory == InsuranceType.ACCIDENT_INSURANCE) {
                ActivityNavigator.startAccidentInsForm(mContext, mCard);
                return;
            }

            ActivityNavigator.startDelayInsForm(mContext, mCard);
        }
    }

}
