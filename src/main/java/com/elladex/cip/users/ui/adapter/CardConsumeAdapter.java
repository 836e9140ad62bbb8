/*
 * Lists PointRecord2 entries in a load-more list, one row per record showing its info text, a date
 * string and a count. bindItem casts each holder, created by createItemViewHolder, to
 * CardConsumeViewHolder and hands the record to bindRecord.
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

import com.elladex.cip.users.R;
import com.elladex.cip.users.model.PointRecord2;
import com.elladex.cip.users.util.ImageUrlUtils;
import com.ralmebex.ui.adapter.LoadMoreAdapter;

public class CardConsumeAdapter extends LoadMoreAdapter<PointRecord2> {


    public CardConsumeAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItem(final PointRecord2 cardComment, int position, RecyclerView.ViewHolder holder) {
        final CardConsumeViewHolder holder1 = (CardConsumeViewHolder) holder;
        holder1.itemView.setOnClickListener(v -> {
        });
        holder1.bindRecord(cardComment);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_card_consume, parent, false);
        return new CardConsumeViewHolder(view);
    }

    /**
     * Static nested class, since filling a row needs nothing from the adapter.
     */
    static class CardConsumeViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.text_title)
        TextView mTextTitle;

        @Bind(R.id.text_time)
        TextView mTextTime;

        @Bind(R.id.text_num)
        TextView mTextNum;

        CardConsumeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindRecord(PointRecord2 consumeRecord) {
            mTextTitle.setText(consumeRecord.info);
            // The date is passed through ImageUrlUtils.makeShortFileKey before it is shown.
            mTextTime.setText(ImageUrlUtils.makeShortFileKey(consumeRecord.date));

            // The count is shown as its absolute value, so a record with -3 and one with 3 both
            // put 3 into label_card_consume_count.
            mTextNum.setText(itemView.getResources().getString(R.string.label_card_consume_count, consumeRecord.count < 0 ? -consumeRecord.count : consumeRecord.count));
        }
    }
}
