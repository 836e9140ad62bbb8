/*
 * Connects a ParkTitleAdapter.ParkDetailViewHolder's title text view and its left and right
 * connector views to an item layout. The two connectors are typed as plain View, so they are only
 * looked up as required views, with no cast. unbind nulls all three fields.
 */
package com.elladex.cip.users.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ParkTitleAdapter$ParkDetailViewHolder$$ViewBinder<T extends ParkTitleAdapter.ParkDetailViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mTextTitle = (TextView)finder.castView((View)finder.findRequiredView(source, 2131297336, "field 'mTextTitle'"), 2131297336, "field 'mTextTitle'");
        target.mLineLeft = ((View)finder.findRequiredView(source, 2131297475, "field 'mLineLeft'"));
        target.mLineRight = ((View)finder.findRequiredView(source, 2131297476, "field 'mLineRight'"));
    }

    @Override
    public void unbind(T target) {
        target.mTextTitle = null;
        target.mLineLeft = null;
        target.mLineRight = null;
    }
}
