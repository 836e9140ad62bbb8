/*
 * Supplies ActivityItem image pages to an auto-looping pager. createView inflates an empty page,
 * and bindItem loads the item's image into it and routes taps to an optional listener. The click
 * handler reads the listener field at tap time, so setting the listener later still takes effect.
 */
package com.elladex.cip.users.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.elladex.cip.users.R;
import com.elladex.cip.users.model.ActivityItem;
import com.elladex.cip.users.util.ImageUrlUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.loopeer.android.librarys.autolooppager.ILoopAdapter;

public class ImageLoopAdapter implements ILoopAdapter<ActivityItem> {

    /**
     * Receives the tapped page view, its item, and the position the pager passed to bindItem.
     */
    public interface OnImageClickListener {
        void onItemClick(View view, ActivityItem simpleImage, int position);
    }

    private OnImageClickListener listener;

    public void setListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View createView(ViewGroup container, LayoutInflater inflater, Context context) {
        return inflater.inflate(R.layout.layout_simple_item, container, false);
    }

    @Override
    public void bindItem(View view, int position, final ActivityItem simpleImage) {
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) ButterKnife.findById(view, R.id.iv_tips_img);
        // Logs the resolved URI at debug level on every bind.
        Log.d("ImageLoopAdapter", "StringUtils.getImageUri(simpleImage.image):" + ImageUrlUtils.toUri(simpleImage.imageUrl));
        simpleDraweeView.setImageURI(ImageUrlUtils.toUri(simpleImage.imageUrl));
        // The lambda captures this bind's position and item, so a tap reports the latest values
        // bound to the view. When no listener is set, taps are ignored.
        view.setOnClickListener(v -> {
            if (null != listener)
                listener.onItemClick(v, simpleImage, position);

        });
    }
}
