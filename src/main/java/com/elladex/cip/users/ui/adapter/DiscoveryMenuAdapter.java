/*
 * Shows a given list of discovery menu entries through a plain RecyclerView adapter, each entry
 * with an icon and a title. A tap opens the entry's link in a simple web screen. Each item's width
 * comes from the screen width, measured once in the constructor, and from the number of entries,
 * and is applied as layout params when the holder is created.
 */
package com.elladex.cip.users.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.model.DiscoveryMenuItem;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class DiscoveryMenuAdapter extends RecyclerView.Adapter<DiscoveryMenuAdapter.MenuItemVH> {
    /**
     * Stored by reference, so changes to this list after construction change what the item count
     * and positions refer to.
     */
    private List<DiscoveryMenuItem> mMenus;
    private Context mContext;
    /**
     * Full display width in pixels, read once in the constructor.
     */
    private int mScreenWidth;

    public DiscoveryMenuAdapter(Context context, List<DiscoveryMenuItem> menus) {
        mContext = context;

        mMenus = menus;

        // context must be an Activity, or this cast fails.
        WindowManager windowManager = ((Activity) context).getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);

        mScreenWidth = outMetrics.widthPixels;
    }

    @Override
    public int getItemCount() {
        return mMenus.size();
    }

    @Override
    public void onBindViewHolder(MenuItemVH holder, int position) {
        holder.bindItem(mMenus.get(position));
    }

    @Override
    public MenuItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with a null parent, so the layout root's own params are dropped;
        // adjustItemWidth then supplies LinearLayout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.discovery_menu_item, null);
        return new MenuItemVH(view);
    }

    class MenuItemVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.item_menu_icon)
        SimpleDraweeView mIcon;
        @Bind(R.id.item_menu_title)
        TextView mTitle;

        public MenuItemVH(View itemView) {
            super(itemView);
            // The holder is its own click listener, and its width is set once at creation rather
            // than on each bind.
            itemView.setOnClickListener(this);

            ButterKnife.bind(this, itemView);

            adjustItemWidth(itemView);
        }

        @Override
        public void onClick(View v) {
            // Reads the adapter position at click time, so the entry opened matches the row as it
            // is now rather than when it was bound.
            DiscoveryMenuItem item = mMenus.get(getAdapterPosition());
            ActivityNavigator.startSimpleWeb(mContext, item.link, item.name);
        }

        private void bindItem(DiscoveryMenuItem item) {
            mIcon.setImageURI(UriUtil.parseUriOrNull(item.icon));
            mTitle.setText(item.name);
        }

        // Up to four items share the screen width; beyond that, 4.5 items fit per screen
        private void adjustItemWidth(View itemView) {
            // With a 1080 px screen, 3 entries get 1080 / 3 = 360 px each, and 6 entries get
            // (int)(1080 / 4.5) = 240 px. The list size used is the one at holder creation.
            int w = mMenus.size() <= 4 ?
                    (mScreenWidth / mMenus.size())
                    : (int) (mScreenWidth / 4.5);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width = w;
            itemView.setLayoutParams(params);
        }
    }
}
