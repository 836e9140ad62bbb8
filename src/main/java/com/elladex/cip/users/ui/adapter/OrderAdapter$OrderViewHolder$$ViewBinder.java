/*
 * Connects an OrderAdapter.OrderViewHolder's six view fields to the views of one item layout, and
 * releases them again. bind looks up each id through the Finder as a required view and casts it to
 * the field's type, so a missing view or a view of the wrong type stops binding with an error that
 * names the field. unbind sets every field back to null so the holder no longer holds the views.
 */
package com.elladex.cip.users.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

public class OrderAdapter$OrderViewHolder$$ViewBinder<T extends OrderAdapter.OrderViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mTxtOrderType = (TextView)finder.castView((View)finder.findRequiredView(source, 2131297423, "field 'mTxtOrderType'"), 2131297423, "field 'mTxtOrderType'");
        target.mTxtOrderStatus = (TextView)finder.castView((View)finder.findRequiredView(source, 2131297422, "field 'mTxtOrderStatus'"), 2131297422, "field 'mTxtOrderStatus'");
        target.mTxtOrderName = (TextView)finder.castView((View)finder.findRequiredView(source, 2131297421, "field 'mTxtOrderName'"), 2131297421, "field 'mTxtOrderName'");
        target.mTxtPrice = (TextView)finder.castView((View)finder.findRequiredView(source, 2131297426, "field 'mTxtPrice'"), 2131297426, "field 'mTxtPrice'");
        target.mBtnLeft = (Button)finder.castView((View)finder.findRequiredView(source, 2131296454, "field 'mBtnLeft'"), 2131296454, "field 'mBtnLeft'");
        target.mBtnRight = (Button)finder.castView((View)finder.findRequiredView(source, 2131296484, "field 'mBtnRight'"), 2131296484, "field 'mBtnRight'");
    }

    @Override
    public void unbind(T target) {
        // Fields are cleared in the same order bind filled them; after this, a bindOrder call on
        // the holder would reach null fields.
        target.mTxtOrderType = null;
        target.mTxtOrderStatus = null;
        target.mTxtOrderName = null;
        target.mTxtPrice = null;
        target.mBtnLeft = null;
        target.mBtnRight = null;
    }
}
