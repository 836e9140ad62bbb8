/*
 * Fills looping-pager pages with AdImage pictures and reports taps to an optional
 * OnPosterClickListener. The pager calls createView to make a page and bindItem each time it
 * places an ad there. The click handler reads the listener field at tap time, so setting the
 * listener after binding still works.
 */
package com.elladex.cip.users.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.elladex.cip.users.R;
import com.elladex.cip.users.model.AdImage;
import com.elladex.cip.users.util.ImageUrlUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.loopeer.android.librarys.autolooppager.ILoopAdapter;

/**
 * Page adapter for AdImage items. createView inflates an empty page, and bindItem loads the
 * ad image into it and wires the click.
 */
public class PosterLoopAdapter implements ILoopAdapter<AdImage> {

    /**
     * Called with the tapped page, the bound ad, and the position that was passed to bindItem.
     */
    public interface OnPosterClickListener {
        void onItemClick(View view, AdImage ad, int position);
    }

    private OnPosterClickListener listener;

    public void setListener(OnPosterClickListener listener){
        this.listener = listener;
    }

    @Override
    public View createView(ViewGroup container, LayoutInflater inflater, Context context) {
        return inflater.inflate(R.layout.layout_simple_item, container, false);
    }

    @Override
    public void bindItem(View view, int position, final AdImage simpleImage) {
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) ButterKnife.findById(view, R.id.iv_tips_img);

        // The picture comes from the ad's image field, resolved to a URI by ImageUrlUtils.
        simpleDraweeView.setImageURI(ImageUrlUtils.toUri(simpleImage.image));

        // Each bind replaces the page's click listener, so a tap reports the ad bound to that view
        // most recently. When no listener is set, taps are ignored.
        view.setOnClickListener(v -> {
            if(null != listener){
                listener.onItemClick(v, simpleImage, position);
            }
        });
    }
}
