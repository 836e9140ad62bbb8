/*
 * Lists AirportLounge entries as image cards with a name, an address and a "terminal,type" line.
 * The list comes from the constructor or from a later setData call, which replaces both the list
 * and the context and then redraws. A tap on the image first checks login through
 * ActivityNavigator, and only on success opens the rest-service detail screen for that lounge's
 * id. The constructor casts the context to Activity.
 */
package com.elladex.cip.users.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.model.AirportLounge;
import com.elladex.cip.users.model.category.ServiceType;
import com.elladex.cip.users.util.ImageUrlUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class LoungeAdapter extends RecyclerView.Adapter<LoungeAdapter.LoungeViewHolder> {

    private Context context;
    private List<AirportLounge> lounges = new ArrayList<>();

    public LoungeAdapter(Context context, List<AirportLounge> lounges) {
        this.lounges = lounges;
        this.context = context;
        notifyDataSetChanged();

        // The display size is read into locals during construction.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point outPoint = new Point();
        display.getSize(outPoint);

        int mVisibleWidth = outPoint.x;
        int mVisibleHeight = outPoint.y;

    }

    @Override
    public int getItemCount() {
        return lounges != null ? lounges.size() : 0;
    }

    /**
     * Replaces the list and the context used for inflation and navigation, so rows created and
     * taps made afterwards use the new context. Each call also writes a debug log line.
     */
    public void setData(Context context, List<AirportLounge> lounges) {
        this.lounges = lounges;
        this.context = context;
        Log.d("HomeFragment", "TEST...setData");
        notifyDataSetChanged();
    }


    @Override
    public LoungeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LoungeViewHolder holder;
        // Both types inflate item_lounge_first, so every row shares one layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_lounge_first, parent, false);
            holder = new LoungeViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_lounge_first, parent, false);
            holder = new LoungeViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(LoungeViewHolder holder, final int position) {
        holder.nameText.setText(lounges.get(position).areaName);
        holder.addressText.setText(lounges.get(position).loungeAddress);
        // Joins terminal and area type with a comma: terminal "T2" and type "VIP" give "T2,VIP". A
        // null part shows as the text "null".
        holder.terminalText.setText(lounges.get(position).airportTerminal
                + "," +
                lounges.get(position).areaType); //Add Lounge Type
        // The card image comes from the lounge's image5 field.
        holder.image.setImageURI(ImageUrlUtils.toUri(lounges.get(position).image5));
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When checkLoginOrRedirect returns false, the tap does nothing further in this
                // handler.
                if (!ActivityNavigator.checkLoginOrRedirect(context)) {
                    return;
                }
                // Opens the detail screen as ServiceType.REST for the tapped lounge's id, passing
                // a true flag.
                ActivityNavigator.startSimpleItemDetailWithAct(context, ServiceType.REST, lounges.get(position).id, true);
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 gets type 1 and therefore its own holder pool, even though it inflates the same
        // layout.
        if (position == 0) {
            return 1;
        }
        return 0;
    }

    static class LoungeViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView terminalText;
        private TextView addressText;
        private SimpleDraweeView image;

        public LoungeViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.tv_goodsName);
            terminalText = (TextView) view.findViewById(R.id.tv_goodsTxt);
            addressText = (TextView) view.findViewById(R.id.tv_goodsIntro);
            image = (SimpleDraweeView) view.findViewById(R.id.iv_imageUrl);
        }
    }
}
