/*
 * Stand-in for PhotoDraweeView of the loopeer imagegroupview library (not on Maven Central): a
 * Fresco view for one full-screen picture. The stand-in shows the picture without zooming.
 */
package com.loopeer.android.librarys.imagegroupview.photodraweeview;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class PhotoDraweeView extends SimpleDraweeView {
    public PhotoDraweeView(Context context) {
        super(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
