/*
 * Pages through up to six SetInfo items in a ViewPager whose pages are each 70% of its width.
 * Pages at positions 0 to 4 show the item's image, its name, and a non-scrolling list of its
 * detail entries through InfoAdapter, plus a more link that calls showMealDetail on
 * SimpleItemDetailActivity. The page at position 5 exists only when there are at least six items,
 * and it is a fixed page_more layout in place of the sixth item. The more link's cast means the
 * context must be that activity.
 */
package com.elladex.cip.users.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elladex.cip.users.R;
import com.elladex.cip.users.model.AirportLounge;
import com.elladex.cip.users.ui.activity.SimpleItemDetailActivity;
import com.elladex.cip.users.util.ImageUrlUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SetInfoPagerAdapter extends PagerAdapter {

    private Context context;
    private List<AirportLounge.SetInfo> items;
    private RelativeLayout overlay;
    /**
     * Points to the adapter of the most recently created page. Each page's list keeps its own
     * adapter instance.
     */
    private InfoAdapter detailAdapter;

    public SetInfoPagerAdapter(Context context, List<AirportLounge.SetInfo> items, RelativeLayout overlay) {
        this.context = context;
        this.items = items;
        this.overlay = overlay;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Caps the count at six. For example, nine items give six pages, the last being the more
        // page. Four items give four item pages and no more page.
        if (items.size() > 6) {
            return 6;
        }
        return items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view;

        // Reached only when getCount is six, that is when there are six or more items.
        if (position == 5) {
            view = View.inflate(context, R.layout.page_more, null);
        } else {
            view = View.inflate(context, R.layout.set_info_page, null);

            SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.set_info_image_Iv);
            imageView.setImageURI(ImageUrlUtils.toUri(items.get(position).TranslateImageUrl));

            TextView titleView = (TextView) view.findViewById(R.id.title_Tv);
            titleView.setText(items.get(position).TranslatesName);

            final TextView more = (TextView) view.findViewById(R.id.more_Tv);
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    overlay.setVisibility(View.VISIBLE);
                }
            });

            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.info_Rv);
            // Vertical scrolling is disabled, so the detail list does not scroll inside the page.
            recyclerView.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            detailAdapter = new InfoAdapter(context, items.get(position).SetInfoDetail);
            recyclerView.setAdapter(detailAdapter);
            // Setting a second listener replaces the overlay listener set above, so a tap on more
            // calls showMealDetail with this item's name and details.
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SimpleItemDetailActivity) context).showMealDetail(items.get(position).TranslatesName, items.get(position).SetInfoDetail);
                }
            });

            detailAdapter.notifyDataSetChanged();
            // Counts detail values that contain a newline. The more link becomes visible when this
            // count plus three per detail entry is over 9. For example, three details with one
            // newline give 1 + 9 = 10 and show the link. Three details without newlines give
            // exactly 9, and this code does not make the link visible.
            int rows = 0;
            for (int i = 0; i < items.get(position).SetInfoDetail.size(); i++) {
                if (items.get(position).SetInfoDetail.get(i).Value.contains("\n")) {
                    ++rows;
                }
            }
            if (rows + (getRecyclerItemCount(recyclerView) * 3) > 9) {
                more.setVisibility(View.VISIBLE);
            }
        }

        // The page view is added to the container and returned as the page's key object.
        // isViewFromObject matches it by identity, and destroyItem removes it.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes 0.7 of the pager width, so part of the next page shows beside the
        // current one.
        return (0.7f);
    }

    /**
     * Returns the layout manager's item count, which is the attached adapter's entry count, not
     * the number of rows on screen. The layout manager must be a LinearLayoutManager, or the cast
     * fails.
     */
    public int getRecyclerItemCount(RecyclerView recyclerView) {
        LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisiblePosition = llm.findLastVisibleItemPosition();
        int fullyVisibleChildCount = llm.getChildCount();
        int allItemCount = llm.getItemCount();
        return allItemCount;
    }

}
