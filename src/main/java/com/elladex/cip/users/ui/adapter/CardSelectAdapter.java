/*
 * Lists card products as single-line rows and keeps one of them as the current selection. A row
 * tap, or a direct selectCard call, stores the product, calls the registered listener and rebinds
 * every row. bindView then marks as selected the row whose item equals the stored product. The
 * listener is called without a null check, so setListener must run before the first selection.
 */
package com.elladex.cip.users.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elladex.cip.users.R;
import com.elladex.cip.users.model.CardProduct;
import com.loopeer.android.librarys.imagegroupview.adapter.RecyclerViewAdapter;

public class CardSelectAdapter extends RecyclerViewAdapter<CardProduct> {

    /**
     * Null until the first selectCard call. bindView compares each item to it with equals.
     */
    private CardProduct selectedCard;
    private OnCardSelectedListener listener;

    public CardSelectAdapter(Context context) {
        super(context);
    }

    public CardProduct getSelectedCard() {
        return selectedCard;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_card_product_buy, parent, false);
        return new CardViewHolder(view);
    }

    public void setListener(OnCardSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindView(final CardProduct item, int position, RecyclerView.ViewHolder holder) {
        CardViewHolder viewHolder = (CardViewHolder) holder;
        viewHolder.bind(item);
        // The lambda captures this row's item, so a tap selects exactly the product bound here,
        // even after the holder is recycled and rebound.
        viewHolder.itemView.setOnClickListener(view -> selectCard(item));
        viewHolder.itemView.setSelected(item.equals(selectedCard));
    }

    public void selectCard(CardProduct card) {
        selectedCard = card;
        listener.onCardSelected();
        // Rebinds every row so the previously selected row clears its selected state, not only the
        // new one.
        notifyDataSetChanged();
    }

    public interface OnCardSelectedListener {
        void onCardSelected();
    }

    static class CardViewHolder extends RecyclerView.ViewHolder {
        public CardViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The inflated row root is cast to TextView, so the item layout's root must be a TextView.
         */
        public void bind(CardProduct cardProduct) {
            ((TextView) itemView).setText(cardProduct.serviceName);
        }
    }
}
