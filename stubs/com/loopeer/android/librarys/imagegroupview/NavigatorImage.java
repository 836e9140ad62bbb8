/*
 * Stand-in for NavigatorImage of the loopeer imagegroupview library (not on Maven Central): opens
 * a group of pictures full screen at one of them. The library's own picture screen is not in this
 * build, so the stand-in hands the chosen picture's URL to whatever app views it.
 */
package com.loopeer.android.librarys.imagegroupview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.loopeer.android.librarys.imagegroupview.model.SquareImage;

import java.util.List;

public class NavigatorImage {
    private NavigatorImage() {
    }

    /**
     * The app passes false, 0 and 0 for the last three arguments; the stand-in has no use for them.
     */
    public static void startImageSwitcherActivity(Context context, List<SquareImage> images,
                                                  int position, boolean unusedFlag,
                                                  int unusedArg1, int unusedArg2) {
        if (images == null || position < 0 || position >= images.size()
                || images.get(position).url == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(images.get(position).url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Nothing on the device views pictures: nothing opens.
        }
    }
}
