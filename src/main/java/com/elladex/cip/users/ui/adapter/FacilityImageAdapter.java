/*
 * Feeds a list or grid of lounge facilities, drawing each cell as a network image with the
 * facility name below it. The constructor measures the display once and keeps its pixel area. The
 * touch handler uses that area to turn the finger's normalized contact size into pixels, then
 * shrinks the touched cell in proportion, by at most 20 percent. Lifting or cancelling the touch
 * restores full size. The Context passed in must be an Activity, because the display is read
 * through its window manager.
 */
package com.elladex.cip.users.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elladex.cip.users.R;
import com.elladex.cip.users.model.AirportLounge;
import com.loopeer.android.librarys.imagegroupview.model.SquareImage;
import com.loopeer.android.librarys.imagegroupview.view.SingleImageView;

import java.util.List;

public class FacilityImageAdapter extends BaseAdapter {

    private Context context;

    private List<AirportLounge.Facility> items;

    /**
     * Width times height of the default display in pixels, e.g. 1080 x 1920 = 2073600. It is fixed
     * at construction.
     */
    private int screenArea;

    public FacilityImageAdapter(Context context, List<AirportLounge.Facility> items) {
        this.context = context;
        this.items = items;

        // The cast throws ClassCastException if the adapter is built with a non-Activity Context
        // such as the application context.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenArea = size.x * size.y;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_airport_facility, parent, false);
        final AirportLounge.Facility facility = items.get(position);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch size is normalized to 0-1, so it is multiplied by the screen area
                float touchArea = event.getSize() * screenArea;
                // Worked case: a contact size of 0.01 on the 2073600 area gives touchArea 20736.
                // On a 300 x 300 cell (90000) the ratio is 0.2304. Divided by 5 that is 0.046,
                // below the 0.2 cap, so the cell scales to 0.954.
                float imageArea = v.getWidth() * v.getHeight();
                float ratio = touchArea / imageArea;
                float scaleLevel = 0.2f;
                ratio = ratio / 5;
                // The cap keeps the cell at no less than 0.8 of its size, however large the
                // contact is.
                if (ratio > scaleLevel) {
                    ratio = scaleLevel;
                }
                // Up and cancel both reset the level to 0, so the cell returns to scale 1.0 when
                // the finger leaves.
                final float currentScaleLevel = (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) ?
                        0.0f : ratio;
                float scaleValue = 1.0f - currentScaleLevel;
                v.setScaleX(scaleValue);
                v.setScaleY(scaleValue);
                // Only a real lift counts as a selection; a cancelled gesture restores the size
                // without it.
                if (event.getAction() == MotionEvent.ACTION_UP) onItemTouched(facility);
                // Returning true consumes every event of the gesture. This keeps the MOVE and UP
                // events coming to this listener, and the view's own click handling does not run.
                return true;
            }
        });
        bindView(view, facility);
        return view;
    }

    /**
     * A gray placeholder drawable is set first, so the cell shows it until SingleImageView has
     * fetched the network image.
     */
    private void bindView(View view, final AirportLounge.Facility facility) {
        SingleImageView imageView = ButterKnife.findById(view, R.id.iv_image);
        TextView textView = ButterKnife.findById(view, R.id.tv_name);
        imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_gray));
        imageView.updateImage(new SquareImage(null, facility.FacilitiesImage, null, SquareImage.PhotoType.NETWORK));
        textView.setText(facility.FacilitiesName);
    }

    private void onItemTouched(AirportLounge.Facility facility) {

    }
}
