/*
 * Connects a PointBillItemAdapter.PointBillItemViewHolder's expiry and point text views to the
 * item layout through required lookups cast to TextView, and nulls both fields again in unbind.
 */
package com.elladex.cip.users.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class PointBillItemAdapter$PointBillItemViewHolder$$ViewBinder<T extends PointBillItemAdapter.PointBillItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mExpire = (TextView)finder.castView((View)finder.findRequiredView(source, 2131296699, "field 'mExpire'"), 2131296699, "field 'mExpire'");
        target.mPoint = (TextView)finder.castView((View)finder.findRequiredView(source, 2131297346, "field 'mPoint'"), 2131297346, "field 'mPoint'");
    }

    @Override
    public void unbind(T target) {
        target.mExpire = null;
        target.mPoint = null;
    }
}
