/*
 * Lists the special offers of one pay type, one item_pay_offer row each; PayTypeAdapter nests this
 * list inside its rows. Tapping an offer's name starts the payment method chosen by the pay type
 * id given at construction. Tapping elsewhere in the row opens a bottom dialog with the offer's
 * name, description and start time. Both handlers cast the context to PayActivity, so the adapter
 * must be built with that activity as its context.
 */
package com.elladex.cip.users.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elladex.cip.users.R;
import com.elladex.cip.users.model.SpecialOfferList;
import com.elladex.cip.users.ui.activity.PayActivity;

import java.util.ArrayList;
import java.util.List;

public class PayOfferAdapter extends RecyclerView.Adapter<PayOfferAdapter.PayOfferViewHolder> {
    private Context context;
    private List<SpecialOfferList.SpecialOffer> offers = new ArrayList<>();
    /**
     * Each name tap compares this id with "1001" to "1004" to choose the PayActivity call:
     * payByUnionDiscount, weixinPay, payByAlipay or payByCmb. Any other value makes the tap do
     * nothing.
     */
    private String payTypeId;

    public PayOfferAdapter(List<SpecialOfferList.SpecialOffer> offers, Context context, String payTypeId) {
        this.offers = offers;
        this.context = context;
        this.payTypeId = payTypeId;
    }

    @Override
    public int getItemCount() {
        // A null offer list counts as empty.
        if (offers == null) return 0;
        return offers.size();
    }

    @Override
    public void onBindViewHolder(PayOfferViewHolder holder, final int position) {
        holder.nameView.setText(offers.get(position).Special_Offer_others_Name);
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (payTypeId.equals("1001")) {
                    ((PayActivity) context).payByUnionDiscount();
                } else if (payTypeId.equals("1002")) {
                    ((PayActivity) context).weixinPay();
                } else if (payTypeId.equals("1003")) {
                    ((PayActivity) context).payByAlipay();
                } else if (payTypeId.equals("1004")){
                    ((PayActivity)context).payByCmb();
                }
            }
        });
        // The description holds line breaks as the literal text backslash-r backslash-n. replace
        // turns each such sequence into a real newline before the dialog shows it, so text written
        // as a\r\nb displays as two lines, "a" and "b".
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((PayActivity) context).showBottomDialog(offers.get(position).Special_Offer_others_Name, offers.get(position).Special_Offer_others_Descs.replace("\\r\\n", "\n"), offers.get(position).Special_Offer_others_Start_time);
            }
        });
    }

    @Override
    public PayOfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_offer, null, false);
        return new PayOfferViewHolder(view);
    }

    /**
     * The name view and the container have separate listeners. A tap on the name goes to the
     * name's own listener and starts payment instead of opening the dialog.
     */
    public class PayOfferViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private RelativeLayout container;

        public PayOfferViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name_Tv);
            container = (RelativeLayout) itemView.findViewById(R.id.container_layout);
        }
    }
}
