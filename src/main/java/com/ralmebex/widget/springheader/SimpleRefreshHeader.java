/*
 * Builds a refresh header whose content is one ProgressBar, added at wrap-content size with centre
 * gravity set in its layout parameters.
 */
package com.ralmebex.widget.springheader;

import android.content.Context;
import android.view.Gravity;
import android.widget.ProgressBar;

/**
 * RefreshHeader showing a centred progress indicator.
 */
public class SimpleRefreshHeader extends RefreshHeader {

    public SimpleRefreshHeader(Context context) {
        super(context);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
