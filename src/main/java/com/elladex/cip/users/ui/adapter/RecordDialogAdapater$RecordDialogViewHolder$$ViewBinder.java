/*
 * Connects a RecordDialogAdapater.RecordDialogViewHolder's title, date and point text views to one
 * list item view. Each id is fetched as a required view and cast to TextView, so a missing or
 * wrongly typed view fails binding with the field's name in the message. unbind clears all three
 * fields.
 */
package com.elladex.cip.users.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class RecordDialogAdapater$RecordDialogViewHolder$$ViewBinder<T extends RecordDialogAdapater.RecordDialogViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mTitle = (TextView)finder.castView((View)finder.findRequiredView(source, 2131297363, "field 'mTitle'"), 2131297363, "field 'mTitle'");
        target.mDate = (TextView)finder.castView((View)finder.findRequiredView(source, 2131297292, "field 'mDate'"), 2131297292, "field 'mDate'");
        target.mPoint = (TextView)finder.castView((View)finder.findRequiredView(source, 2131297346, "field 'mPoint'"), 2131297346, "field 'mPoint'");
    }

    @Override
    public void unbind(T target) {
        target.mTitle = null;
        target.mDate = null;
        target.mPoint = null;
    }
}
