/*
 * Binds a CardChoseAdapter.CardViewHolder to its layout. bind finds three required text views by
 * numeric id, casts each one and stores it on the holder, then routes clicks on one more view
 * through a debounced listener to the holder's onClick. unbind sets those three text fields back
 * to null.
 */
package com.elladex.cip.users.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CardChoseAdapter$CardViewHolder$$ViewBinder<T extends CardChoseAdapter.CardViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, 2131297276, "field 'mTextTitle'");
        target.mTextTitle = (TextView) finder.castView(view, 2131297276, "field 'mTextTitle'");
        view = (View) finder.findRequiredView(source, 2131297277, "field 'mTextValid'");
        target.mTextValid = (TextView) finder.castView(view, 2131297277, "field 'mTextValid'");
        view = (View) finder.findRequiredView(source, 2131297274, "field 'mTextPresent'");
        target.mTextPresent = (TextView) finder.castView(view, 2131297274, "field 'mTextPresent'");
        // The click target is looked up but not stored. A missing id fails bind with the method
        // description rather than a field name.
        view = (View) finder.findRequiredView(source, 2131296442, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTextTitle = null;
        target.mTextValid = null;
        target.mTextPresent = null;
    }
}
