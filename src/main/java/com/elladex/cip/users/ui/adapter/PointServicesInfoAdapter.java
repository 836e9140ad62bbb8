/*
 * Shows the entries of an SmsCodeResponse's data list as item_point_services_info_list rows, each
 * with the entry's big image and its SMS code text. Tapping a row passes six fields of that entry,
 * among them the activity name, its description and the regular image URL, to
 * ActivityNavigator.startPointServiceInfoListInfo. The response is stored by reference, and its
 * data list is read again on every count, bind and tap.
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
import com.elladex.cip.users.model.SmsCodeResponse;
import com.elladex.cip.users.util.ImageUrlUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class PointServicesInfoAdapter extends RecyclerView.Adapter<PointServicesInfoAdapter.PointServicesInfoViewHolder> {

    private Context context;
    private SmsCodeResponse pointServices = new SmsCodeResponse();

    public PointServicesInfoAdapter(SmsCodeResponse pointServices, Context context) {
        this.pointServices = pointServices;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A response with a null data list gives zero rows.
        if (pointServices.getData() == null) return 0;
        return pointServices.getData().size();
    }

    @Override
    public void onBindViewHolder(PointServicesInfoViewHolder holder, final int position) {
        // The log shows the URI built from getUrlImage, the same image later passed on tap. The
        // row itself displays getBigUrlImage.
        Log.d("PointServicesInfoListRV", "StringUtils.getImageUri(pointServiceListBean.getData().get(position).getUrl_image()):" + ImageUrlUtils.toUri(pointServices.getData().get(position).getUrlImage()));
        holder.imageView.setImageURI(ImageUrlUtils.toUri(pointServices.getData().get(position).getBigUrlImage()));
        holder.titleView.setText(pointServices.getData().get(position).getSmsCode());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is read at tap time, using the position captured at bind. The next
                // screen receives getUrlImage, not the big image shown in this list.
                ActivityNavigator.startPointServiceInfoListInfo(context, pointServices.getData().get(position).getActivityName(),
                        pointServices.getData().get(position).getActivityNameDesc(), pointServices.getData().get(position).getRedame(),
                        pointServices.getData().get(position).getSmsCoding(), pointServices.getData().get(position).getSmsNum(),
                        pointServices.getData().get(position).getUrlImage());
            }
        });

    }

    @Override
    public PointServicesInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row's root layout attributes are not applied against
        // the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_point_services_info_list, null, false);
        return new PointServicesInfoViewHolder(view);
    }

    /**
     * Looks up the row's root, image and title views once. The ids must exist in
     * item_point_services_info_list with these view types.
     */
    public class PointServicesInfoViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rootView;
        private SimpleDraweeView imageView;
        private TextView titleView;

        public PointServicesInfoViewHolder(View itemView) {
            super(itemView);
            rootView = (RelativeLayout) itemView.findViewById(R.id.root_view);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.point_info_image_Iv);
            titleView = (TextView) itemView.findViewById(R.id.title_item_Tv);
        }
    }
}
