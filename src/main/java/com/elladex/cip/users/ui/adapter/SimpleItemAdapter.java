/*
 * Lists AirportLounge entries on top of LoadMoreAdapter for one ServiceType fixed at construction.
 * createItemViewHolder inflates a row into an inner SimpleItemViewHolder, which fills the image,
 * title, hours, place and area-type label. bindItem then sets a click handler that first calls
 * trackClick and then opens the item's detail screen with the service type, the item id and the
 * selectable flag.
 */
package com.elladex.cip.users.ui.adapter;

import android.content.Context;
import android.support.design.R;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.model.AirportLounge;
import com.elladex.cip.users.model.category.ServiceType;
import com.elladex.cip.users.util.ImageUrlUtils;
import com.elladex.cip.users.util.ToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralmebex.ui.adapter.LoadMoreAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 单品Adapter
 */
public class SimpleItemAdapter extends LoadMoreAdapter<AirportLounge> {

    private ServiceType serviceType;
    /**
     * Stays false when the two-argument constructor is used.
     */
    private boolean selectable;

    public SimpleItemAdapter(Context context, ServiceType serviceType) {
        super(context);
        this.serviceType = serviceType;
    }

    /**
     * Builds a one-entry map whose key is a string resource and whose value is the lounge id, and
     * hands it to ToastUtil.show with a resource id picked by serviceType. REST, PASSAGE and
     * HIGH_SPEED_RAIL each have their own id; any other type, such as ALL_SERVICE, makes no call.
     * A null serviceType makes the switch throw a NullPointerException.
     */
    private void trackClick(AirportLounge simpleDetailItem) {
        Map<String, String> infos = new HashMap<>();
        infos.put(getContext().getString(2131690150), simpleDetailItem.id);
        switch (serviceType) {
            case REST:
                ToastUtil.show(2131690149, infos);
                break;
            case PASSAGE:
                ToastUtil.show(2131690044, infos);
                break;
            case HIGH_SPEED_RAIL:
                ToastUtil.show(2131690134, infos);
                break;
        }
    }

    public SimpleItemAdapter(Context context, ServiceType serviceType, boolean selectable){
        super(context);
        this.selectable = selectable;
        this.serviceType = serviceType;
    }

    @Override
    public void bindItem(AirportLounge item, int position, RecyclerView.ViewHolder holder) {
        final SimpleItemViewHolder viewHolder = (SimpleItemViewHolder) holder;
        viewHolder.bindItem(item);
        // The lambda captures this bind's item, so a recycled row's click goes to the item last
        // bound to it.
        viewHolder.itemView.setOnClickListener((v) -> {
            trackClick(item);
            ActivityNavigator.startSimpleItemDetailWithAct(getContext(), serviceType, item.id, selectable);
        });
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(getContext()).inflate(2131427609, parent,
                false);
        return new SimpleItemViewHolder(itemView);
    }

    /**
     * Inner class because binding reads getContext() and serviceType from the adapter.
     */
    class SimpleItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.image)
        SimpleDraweeView mImage;
        @Bind(2131297428)
        TextView mTxtTitle;
        @Bind(2131297415)
        TextView mTxtDate;
        @Bind(2131297424)
        TextView mTxtPlace;
        @Bind(2131297416)
        TextView txt_inOrOut;//区域类型，安检前，安检后

        SimpleItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Joins terminal and gate with the comma literal when both are present, and returns only
         * the gate when the terminal is empty. When both are empty it returns an empty string and
         * sets the place view INVISIBLE. Visibility is reset to VISIBLE first because a recycled
         * row may still be INVISIBLE from an earlier item. A gate of only spaces is dropped after
         * a terminal but kept when it stands alone. Example: terminal T2 and gate 15 give T2, the
         * comma literal, then 15.
         */
        private String buildPlaceText(AirportLounge simpleDetailItem) {
            StringBuilder placeToBuild = new StringBuilder();
            mTxtPlace.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(simpleDetailItem.airportTerminal)) { //航站楼不为空
                placeToBuild.append(simpleDetailItem.airportTerminal);
                if (!TextUtils.isEmpty(simpleDetailItem.recentlyGate)
                        && !simpleDetailItem.recentlyGate.trim().equals("")) {
                    placeToBuild.append("，");
                    placeToBuild.append(simpleDetailItem.recentlyGate);
                    Log.d("OkHttp", "simpleDetailItem.recentlyGate        " + simpleDetailItem.recentlyGate);
                }
            } else {//航站楼为空
                if (!TextUtils.isEmpty(simpleDetailItem.recentlyGate)) {
                    placeToBuild.append(simpleDetailItem.recentlyGate);
                } else {
                    mTxtPlace.setVisibility(View.INVISIBLE);
                }
            }

            return placeToBuild.toString();
        }

        public void bindItem(AirportLounge simpleDetailItem) {
            mImage.setImageURI(ImageUrlUtils.toUri(simpleDetailItem.image5));
            mTxtTitle.setText(simpleDetailItem.areaName);
            // Hours and place each go through a string resource with one format argument.
            mTxtDate.setText(getContext().getResources().getString(2131690208,
                    simpleDetailItem.hoursSection));
            // buildPlaceText runs inside this argument and sets mTxtPlace visibility as a side
            // effect, so the place text and its visibility are settled together here.
            mTxtPlace.setText(getContext().getResources().getString(2131690207,
                    buildPlaceText(simpleDetailItem)));
            // For any other service type txt_inOrOut is not touched, so a recycled row keeps its
            // previous text and visibility.
            if (serviceType == ServiceType.REST || serviceType == ServiceType.ALL_SERVICE ||
                    serviceType == ServiceType.HIGH_SPEED_RAIL ||
                    serviceType == ServiceType.PASSAGE) {
                // Only the two exact area-type literals are shown; any other value, empty or null
                // hides the label and clears its text.
                if (!TextUtils.isEmpty(simpleDetailItem.areaType) && (simpleDetailItem.areaType.equals("安检前") || simpleDetailItem.areaType.equals("安检后"))) {
                    txt_inOrOut.setText(simpleDetailItem.areaType);
                    txt_inOrOut.setVisibility(View.VISIBLE);
                } else {
                    txt_inOrOut.setVisibility(View.GONE);
                    txt_inOrOut.setText("");
                }
            }
        }
    }
}
