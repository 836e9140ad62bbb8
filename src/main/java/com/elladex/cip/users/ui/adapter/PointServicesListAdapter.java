/*
 * Shows ProductListResponse entries as item_point_services_list rows with an image and a name. A
 * tap is routed by the entry's type: "1" opens the point service info list for the entry's name
 * and id, "2" opens a simple web page at the entry's URL titled with its name, and any other type
 * does nothing. Count, bind and tap all read the data list held by the response passed in.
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
import com.elladex.cip.users.model.ProductListResponse;
import com.elladex.cip.users.util.ImageUrlUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class PointServicesListAdapter extends RecyclerView.Adapter<PointServicesListAdapter.PointServicesViewHolder> {

    private Context context;
    private ProductListResponse pointList = new ProductListResponse();

    public PointServicesListAdapter(ProductListResponse pointList, Context context) {
        this.pointList = pointList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A response with a null data list gives zero rows.
        if (pointList.getData() == null) return 0;
        return pointList.getData().size();
    }

    @Override
    public void onBindViewHolder(PointServicesViewHolder holder, final int position) {
        // Logs the same image URI that the next line loads into the row.
        Log.d("PointServicesListRVAdap", "ImageUri:" + ImageUrlUtils.toUri(pointList.getData().get(position).getPImg()));
        holder.imageView.setImageURI(ImageUrlUtils.toUri(pointList.getData().get(position).getPImg()));
        holder.nameView.setText(pointList.getData().get(position).getPName());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is read at tap time, using the position captured at bind, so a tap
                // follows the list's current content at that position.
                if (pointList.getData().get(position).getPType().equals("1")) {
                   ActivityNavigator.startPointServiceInfoList(context, pointList.getData().get(position).getPName(),pointList.getData().get(position).getPId());
                } else if (pointList.getData().get(position).getPType().equals("2")) {
                    ActivityNavigator.startSimpleWeb(context, pointList.getData().get(position).getPUrl(),pointList.getData().get(position).getPName());
                }
            }
        });
    }

    @Override
    public PointServicesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row's root layout attributes are not applied against
        // the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_point_services_list, null, false);
        return new PointServicesViewHolder(view);
    }

    /**
     * Looks up the row's root, image and name views once for each holder.
     */
    public class PointServicesViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rootView;
        private SimpleDraweeView imageView;
        private TextView nameView;

        public PointServicesViewHolder(View itemView) {
            super(itemView);
            rootView = (RelativeLayout) itemView.findViewById(R.id.root_view);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.image_Iv);
            nameView = (TextView) itemView.findViewById(R.id.text_Tv);
        }
    }
}
