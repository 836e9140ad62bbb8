/*
 * Stand-in for ImageDisplayHelper of the loopeer imagegroupview library (not on Maven Central):
 * loads a picture by URL into a Fresco view.
 */
package com.loopeer.android.librarys.imagegroupview.utils;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

public class ImageDisplayHelper {
    private ImageDisplayHelper() {
    }

    /**
     * A null URL clears the view.
     */
    public static void displayImage(SimpleDraweeView view, String url) {
        view.setImageURI(url == null ? null : Uri.parse(url));
    }
}
