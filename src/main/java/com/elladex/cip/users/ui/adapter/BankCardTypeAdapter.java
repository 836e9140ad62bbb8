/*
 * Shows the cards in a BankCardList as RecyclerView rows, each with a logo, a title and a
 * subtitle. Tapping a row opens the card-type info screen through ActivityNavigator. That call
 * gets the card's bank name and id, plus the source tag and edit flag given to the constructor.
 * The row count comes from the list's cards; a null card list gives no rows, so binding is never
 * reached in that case.
 */
package com.elladex.cip.users.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.model.BankCardList;
import com.elladex.cip.users.util.ImageUrlUtils;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class BankCardTypeAdapter extends RecyclerView.Adapter<BankCardTypeAdapter.BankCardViewHolder> {
    ArrayList<String> names = new ArrayList<>();
    private Context context;
    BankCardList cardList = new BankCardList();
    private String sourceTag;
    /**
     * Its default of true is always overwritten by the constructor argument, so the caller decides
     * whether the opened info screen allows editing.
     */
    private boolean allowEdit = true;

    public BankCardTypeAdapter(Context context, BankCardList cardList, String sourceTag, boolean allowEdit) {
        super();
        this.names = names;
        this.context = context;
        this.cardList = cardList;
        this.allowEdit = allowEdit;
        this.sourceTag = sourceTag;
    }

    @Override
    public int getItemCount() {
        // A null card list is treated as empty, so onBindViewHolder never calls get() on it.
        if (this.cardList.getCards() == null) {
            return 0;
        } else {
            return this.cardList.getCards().size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(BankCardViewHolder holder, int position) {
        Log.d("BindRightsBankCardTypeL", "StringUtils.get" + ImageUrlUtils.toUri(cardList.getCards().get(position).getLogoUrl()));
        // The logo URL string is turned into a Uri for the Fresco view. Each text field is read
        // from the same card at this position.
        holder.logoView.setImageURI(UriUtil.parseUriOrNull(cardList.getCards().get(position).getLogoUrl()));
        holder.titleView.setText(cardList.getCards().get(position).getTitle());
        holder.subtitleView.setText(cardList.getCards().get(position).getSubtitle());
        // A new listener replaces the old one on every bind. It looks up the card by the bound
        // position only when the tap happens, so the list must still hold that index then.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.startBindRightsCardTypeInfo(context, cardList.getCards().get(position).getBankName(), cardList.getCards().get(position).getCardId(), sourceTag, allowEdit);
            }
        });
    }

    @Override
    public BankCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bank_card, null, false);
        return new BankCardViewHolder(view);
    }


    /**
     * Caches the four child views of item_bank_card once per holder, so binding does not search
     * the view tree again.
     */
    public class BankCardViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout container;
        private final SimpleDraweeView logoView;
        private final TextView subtitleView;
        private final TextView titleView;

        public BankCardViewHolder(View view) {
            super(view);
            logoView = (SimpleDraweeView) view.findViewById(R.id.logo);
            subtitleView = (TextView) view.findViewById(R.id.subtitle);
            titleView = (TextView) view.findViewById(R.id.title);
            container = (RelativeLayout) view.findViewById(R.id.ll_container);
        }
    }
}
