/*
 * Feeds CardReservation items into a paged list where each row shows a dated timeline entry.
 * createItemViewHolder inflates the row, and FootstepViewHolder binds it. Binding parses the
 * item's date, stores the year and month back onto the item, and compares them with the item just
 * before it, so only the first row of each month shows the year and month labels. Tapping the
 * content text opens the card screen for that item.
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

import com.alorma.timeline.RoundTimelineView;
import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.model.CardReservation;
import com.elladex.cip.users.util.DateUtils;
import com.ralmebex.ui.adapter.LoadMoreAdapter;

import java.util.Calendar;

public class FootstepAdapter extends LoadMoreAdapter<CardReservation> {

    public FootstepAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItem(CardReservation item, int index, RecyclerView.ViewHolder vh) {
        ((FootstepViewHolder) vh).bindItem(item, index);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.item_my_footstep, parent, false);
        return new FootstepViewHolder(root);
    }

    class FootstepViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_year)
        TextView mTxtYear;
        @Bind(R.id.tv_month)
        TextView mTxtMonth;
        @Bind(R.id.view_timeline)
        RoundTimelineView mViewTimeLine;
        @Bind(R.id.tv_first)
        TextView mTxtTitle;
        @Bind(R.id.tv_sec)
        TextView mTxtContent;

        FootstepViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(final CardReservation card, int index) {
            // Year and month are written onto the model so that the next row's bind can compare
            // against them. Calendar.MONTH counts from zero, which is why the label adds 1: index
            // 0 shows 1月.
            Calendar calendar = DateUtils.parseCalendar(card.date);
            card.year = calendar.get(Calendar.YEAR);
            card.month = calendar.get(Calendar.MONTH);
            mTxtYear.setText(calendar.get(Calendar.YEAR) + "年");
            mTxtMonth.setText(calendar.get(Calendar.MONTH) + 1 + "月");
            // Both labels are reset to visible first because a recycled holder may still be hidden
            // from an earlier row.
            mTxtYear.setVisibility(View.VISIBLE);
            mTxtMonth.setVisibility(View.VISIBLE);
            if (index > 0) {
                CardReservation previous = getItem(index - 1);
                // Example: if this row and the one before it are both dated in March, this row's
                // labels are hidden. INVISIBLE keeps their space, so the rows stay aligned.
                if (previous.year == card.year && previous.month == card.month) {
                    mTxtYear.setVisibility(View.INVISIBLE);
                    mTxtMonth.setVisibility(View.INVISIBLE);
                }
            }
            mTxtTitle.setText(calendar.get(Calendar.DAY_OF_MONTH) + "日我去了" + card.city + "（" + card.countMen + "人）");
            mTxtContent.setText(card.cardName);
            // The listener is set on every bind, so it captures this row's card rather than one
            // from an earlier binding of a recycled holder.
            mTxtContent.setOnClickListener(v -> {
                ActivityNavigator.startMyCardWithId(getContext(), card.cardId);
            });

            // the first entry uses a different timeline marker type
            if (index == 0) {
                mViewTimeLine.setTimelineType(4);
            } else {
                // Rows after the first set type 0 explicitly, so a holder recycled from the first
                // row does not keep type 4.
                mViewTimeLine.setTimelineType(0);
            }
        }
    }
}
