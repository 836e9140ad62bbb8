/*
 * Binds a CardConsumeAdapter.CardConsumeViewHolder to its layout. bind looks up three required
 * text views by numeric id, casts each to TextView and assigns it to the holder, and unbind sets
 * the same three fields back to null. No click handling is attached here.
 */
package com.elladex.cip.users.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class CardConsumeAdapter$CardConsumeViewHolder$$ViewBinder<T extends CardConsumeAdapter.CardConsumeViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // A missing id, or a view at that id that is not a TextView, makes bind fail with the
        // field named in the description.
        view = (View) finder.findRequiredView(source, 2131297281, "field 'mTextTitle'");
        target.mTextTitle = (TextView) finder.castView(view, 2131297281, "field 'mTextTitle'");
        view = (View) finder.findRequiredView(source, 2131297280, "field 'mTextTime'");
        target.mTextTime = (TextView) finder.castView(view, 2131297280, "field 'mTextTime'");
        view = (View) finder.findRequiredView(source, 2131297279, "field 'mTextNum'");
        target.mTextNum = (TextView) finder.castView(view, 2131297279, "field 'mTextNum'");
    }

    @Override
    public void unbind(T target) {
        target.mTextTitle = null;
        target.mTextTime = null;
        target.mTextNum = null;
    }
}
