/*
 * Feeds a RecyclerView with ad images. Position 0 always shows a header of three images from
 * headerItems, and every other position shows one image from items at the same index.
 * getItemViewType decides the row kind, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder branches on the holder class to fill it. Both holders give each image's AdImage
 * to AdClickListener, which only shows a toast with that image's value.
 */
package com.elladex.cip.users.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elladex.cip.users.R;
import com.elladex.cip.users.model.AdImage;
import com.elladex.cip.users.util.ImageUrlUtils;
import com.elladex.cip.users.util.ToastUtil2;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class AdIconAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<AdImage> items;
    private List<AdImage> headerItems;

    public AdIconAdapter(Context context, List<AdImage> items, List<AdImage> headerItems) {
        this.context = context;
        this.items = items;
        this.headerItems = headerItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 gets the header layout, and any other value gets the grid item layout,
        // matching the two values getItemViewType returns.
        return (viewType == 0) ? new AdIconHeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.view_home_ad_header, parent, false)) :
                new AdIconViewHolder(LayoutInflater.from(context).inflate(R.layout.grid_item_home_ad, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The class check works because only type 0 creates a header holder. The header ignores
        // position and always shows headerItems.
        if (holder instanceof AdIconHeaderViewHolder)
            ((AdIconHeaderViewHolder) holder).bindAds(headerItems);
        else
            ((AdIconViewHolder) holder).bindAd(items.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // For example, position 3 returns 1 and is bound to items.get(3).
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // The count comes from items alone, so the header fills the slot of index 0 rather than
        // adding a row.
        return items.size();
    }

    class AdIconHeaderViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.img_first)
        SimpleDraweeView mImgFirst;
        @Bind(R.id.img_second)
        SimpleDraweeView mImgSecond;
        @Bind(R.id.img_third)
        SimpleDraweeView mImgThird;

        AdIconHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * ads needs at least three entries, or get(1) or get(2) throws IndexOutOfBoundsException.
         * Clicks go to each image's parent view, so the whole cell around the image responds.
         */
        public void bindAds(List<AdImage> ads) {
            mImgFirst.setImageURI(ImageUrlUtils.toUri(ads.get(0).image));
            mImgSecond.setImageURI(ImageUrlUtils.toUri(ads.get(1).image));
            mImgThird.setImageURI(ImageUrlUtils.toUri(ads.get(2).image));

            ((View)mImgFirst.getParent()).setOnClickListener(new AdClickListener(ads.get(0)));
            ((View)mImgSecond.getParent()).setOnClickListener(new AdClickListener(ads.get(1)));
            ((View)mImgThird.getParent()).setOnClickListener(new AdClickListener(ads.get(2)));
        }

    }

    class AdIconViewHolder extends RecyclerView.ViewHolder {


        @Bind(R.id.img_ad)
        SimpleDraweeView mImgAd;

        AdIconViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindAd(AdImage ad) {
            mImgAd.setImageURI(ImageUrlUtils.toUri(ad.image));
            // A new listener on each bind ties the click to the ad now shown after the holder is
            // recycled.
            itemView.setOnClickListener(new AdClickListener(ad));
        }

    }

    class AdClickListener implements View.OnClickListener {

        private AdImage item;

        public AdClickListener(AdImage item) {
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            ToastUtil2.show(item.image);
        }
    }
}
