/*
 * Shows service cards as rows with an image, a title and a date. Tapping a row opens its ApplyUrl
 * in the in-app web screen. The list and context come from the constructor and can be replaced
 * through setData, which redraws every row. A null list counts as zero items. Position 0 gets its
 * own view type, although both types inflate the same layout.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.model.ServiceCard;
import com.elladex.cip.users.util.ImageUrlUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeViewHolder> {

    private List<ServiceCard> items = new ArrayList<>();
    private Context context;

    /**
     * The context is cast to Activity, so any other kind of Context throws ClassCastException
     * here.
     */
    public NoticeAdapter(Context context, List<ServiceCard> items) {
        this.context = context;
        this.items = items;

        notifyDataSetChanged();
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        int windowWidth = outSize.x;
        int windowHeight = outSize.y;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void setData(Context context,List<ServiceCard> items){
        // The list is kept by reference, so later edits to it show only after another notify call.
        this.items = items;
        this.context = context;
        Log.d("HomeFragment","TEST...setData");
        notifyDataSetChanged();
    }

    @Override
    public NoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both branches build the same kind of holder. The separate type only keeps position 0's
        // holder in its own recycling pool.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.card_horizontal_scroll_header,parent,false);
            NoticeViewHolder holder = new NoticeViewHolder(view);
            return holder;
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.card_horizontal_scroll_header,parent,false);
            NoticeViewHolder holder = new NoticeViewHolder(view);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(NoticeViewHolder holder, final int position) {
        holder.title.setText(items.get(position).Title);
        holder.date.setText(items.get(position).ShowDateEd);
        // ImaheUrl goes through ImageUrlUtils.toUri before the drawee view loads it.
        holder.image.setImageURI(ImageUrlUtils.toUri(items.get(position).ImaheUrl));
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads items at tap time using the captured position, and opens the web screen
                // with a fixed title.
                ActivityNavigator.startSimpleWeb(context, items.get(position).ApplyUrl, "机场服务");
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }
        return 0;
    }

    /**
     * Looks up the four child views once per holder, so binding skips repeated findViewById calls.
     * Inner, not static, class.
     */
    class NoticeViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private TextView title;
        private TextView date;
        private SimpleDraweeView image;
        public NoticeViewHolder(View itemView) {
            super(itemView);
            this.container = ((LinearLayout) itemView.findViewById(R.id.card_horizontal_scroll_header_container));
            this.title = (TextView) itemView.findViewById(R.id.card_horizontal_scroll_header_title);
            this.date = (TextView) itemView.findViewById(R.id.card_horizontal_scroll_header_date);
            this.image = (SimpleDraweeView) itemView.findViewById(R.id.card_horizontal_scroll_header_image);
        }
    }
}
