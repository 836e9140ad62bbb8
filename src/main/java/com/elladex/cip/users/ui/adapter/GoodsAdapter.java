/*
 * Lists ActivityItem goods as cards that show a name and a Fresco image loaded from the item's
 * imageUrl. A tap on the image dispatches on applyUrl: "card" switches MainActivity to its
 * card-bought tab, and "car" opens an in-app web page built from a configured base address plus
 * the session token, located city and membership id. Any other value is opened directly as the web
 * address. The context must be an Activity, and for the "card" branch a MainActivity, since the
 * code casts it.
 */
package com.elladex.cip.users.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.TrvokcipApp;
import com.elladex.cip.users.model.ActivityItem;
import com.elladex.cip.users.ui.activity.MainActivity;
import com.elladex.cip.users.util.ImageUrlUtils;
import com.elladex.cip.users.util.UserSession;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralmebex.App;

import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.GoodsViewHolder> {
    private Context context;
    /**
     * Holds the caller's list by reference; a null list counts as empty.
     */
    private List<ActivityItem> goods = new ArrayList<>();

    public GoodsAdapter(Context context, List<ActivityItem> goods) {
        this.goods = goods;
        this.context = context;
        notifyDataSetChanged();

        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point outPoint = new Point();
        display.getSize(outPoint);

        int mVisibleWidth = outPoint.x;
        int mVisibleHeight = outPoint.y;
    }

    @Override
    public int getItemCount() {
        return goods != null ? goods.size() : 0;
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, final int position) {
        holder.nameText.setText(goods.get(position).goodsName);
        holder.image.setImageURI(ImageUrlUtils.toUri(goods.get(position).imageUrl));
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // equals is called on applyUrl, so a null applyUrl throws when the image is
                // tapped.
                if (goods.get(position).applyUrl.equals("card")) {
                    ((MainActivity) context).showCardBoughtTab();
                } else if (goods.get(position).applyUrl.equals("car")) {
                    // The query parameters are appended straight to the resource string, so that
                    // string must already end where a parameter can begin.
                    ActivityNavigator.startSimpleWeb(context, App.getAppContext().getString(R.string.web_car_reserve_url)
                            + "token=" + UserSession.getToken()
                            + "&cityName=" + TrvokcipApp.getLocatedCity()
                            + "&mid=" + UserSession.getMembership().membershipId, "礼宾车");
                } else {
                    ActivityNavigator.startSimpleWeb(context, goods.get(position).applyUrl, "空港易行");
                }
            }
        });

    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate item_goods_first, so the first row looks the same as the rest.
        GoodsViewHolder holder;
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_goods_first, parent, false);
            holder = new GoodsViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_goods_first, parent, false);
            holder = new GoodsViewHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 reports type 1 and every other row type 0, which keeps the first row's
        // holders in their own recycling pool.
        if (position == 0) {
            return 1;
        }
        return 0;
    }

    /**
     * Caches the name and image views, found once per inflated row.
     */
    static class GoodsViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private SimpleDraweeView image;

        public GoodsViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.tv_goodsName);
            image = (SimpleDraweeView) view.findViewById(R.id.iv_imageUrl);
        }
    }
}
