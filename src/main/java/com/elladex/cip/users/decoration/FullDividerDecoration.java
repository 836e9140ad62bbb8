/*
 * Divider decoration that draws a divider after every item, the last one included, by making the
 * draw check always pass.
 */
package com.elladex.cip.users.decoration;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FullDividerDecoration extends ListDividerDecoration {

    public FullDividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }

    @Override
    protected boolean shouldDraw(View child, RecyclerView parent) {
        return true;
    }
}
