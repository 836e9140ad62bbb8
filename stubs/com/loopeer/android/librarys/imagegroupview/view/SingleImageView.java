/*
 * Stand-in for SingleImageView of the loopeer imagegroupview library (not on Maven Central): a
 * Fresco view that shows one SquareImage.
 */
package com.loopeer.android.librarys.imagegroupview.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;
import com.loopeer.android.librarys.imagegroupview.model.SquareImage;
import com.loopeer.android.librarys.imagegroupview.utils.ImageDisplayHelper;

public class SingleImageView extends SimpleDraweeView {
    public SingleImageView(Context context) {
        super(context);
    }

    public SingleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void updateImage(SquareImage image) {
        ImageDisplayHelper.displayImage(this, image.url);
    }

    public void showImage(SquareImage image) {
        updateImage(image);
    }
}
