/*
 * Text view that reports itself focused at all times, so a marquee ellipsize keeps scrolling
 * without the view holding real focus.
 */
package com.elladex.cip.users.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MarqueeTextView extends android.support.v7.widget.AppCompatTextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every caller gets true, whatever the real focus state is.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
