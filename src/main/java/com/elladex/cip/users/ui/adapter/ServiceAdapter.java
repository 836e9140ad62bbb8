/*
 * Shows banks from a BankLogoList as logo-and-name tiles. Tapping a tile opens the rights-card
 * type list for that bank's code and name. The item count is zero for a null model, and otherwise
 * the size of model.getData(), which must then be non-null.
 */
package com.elladex.cip.users.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.model.BankLogoList;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ServiceViewHolder> {
    private Context context;
    /**
     * The default instance is always replaced by the constructor argument, and a null argument
     * leaves the adapter with zero items.
     */
    BankLogoList model = new BankLogoList();

    public ServiceAdapter(Context context, BankLogoList model) {
        this.context = context;
        this.model = model;
    }

    @Override
    public int getItemCount() {
        return model == null ? 0 : model.getData().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the default, so every row shares one view type.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(ServiceViewHolder holder, final int position) {
        // Fresco's parseUriOrNull gives null instead of a Uri when the logo string is null.
        holder.image.setImageURI(UriUtil.parseUriOrNull(model.getData().get(position).getBankLogoImg()));
        holder.title.setText(model.getData().get(position).getBankName());

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the item at the captured position when tapped and passes its code and name
                // to the next screen.
                ActivityNavigator.startBindRightsCardTypeList(context, model.getData().get(position).getBankCode(),model.getData().get(position).getBankName());
            }
        });
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored one.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service,null,false);
        return new ServiceViewHolder(view);
    }

    public class ServiceViewHolder  extends RecyclerView.ViewHolder {

        private final SimpleDraweeView image;
        private final TextView title;
        private final RelativeLayout container;

        /**
         * Caches the logo, name and clickable container views for reuse on each bind.
         */
        public ServiceViewHolder(View itemView) {
            super(itemView);
            this.image = (SimpleDraweeView) itemView.findViewById(R.id.image);
            this.title = (TextView) itemView.findViewById(R.id.item_service_name);
            this.container = ((RelativeLayout) itemView.findViewById(R.id.container));
        }
    }
}
