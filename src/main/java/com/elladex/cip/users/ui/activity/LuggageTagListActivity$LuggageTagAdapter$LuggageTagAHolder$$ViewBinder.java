/*
 * Fills the two view fields of a luggage tag row holder by looking up each view by its resource id
 * in the source view and casting it to the field's type, and sets both fields back to null on
 * unbind.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elladex.cip.users.R;

public class LuggageTagListActivity$LuggageTagAdapter$LuggageTagAHolder$$ViewBinder<T extends LuggageTagListActivity.LuggageTagAdapter.LuggageTagAHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is missing from the row layout, and the quoted text
        // names the field in that error.
        view = finder.findRequiredView(source, R.id.list_item_luggagetag_txt, "field 'list_item_luggagetag_txt'");
        target.list_item_luggagetag_txt = finder.castView(view, R.id.list_item_luggagetag_txt, "field 'list_item_luggagetag_txt'");
        view = finder.findRequiredView(source, R.id.list_item_luggagetag_layout, "field 'list_item_luggagetag_layout'");
        target.list_item_luggagetag_layout = finder.castView(view, R.id.list_item_luggagetag_layout, "field 'list_item_luggagetag_layout'");
    }

    @Override public void unbind(T target) {
        target.list_item_luggagetag_txt = null;
        target.list_item_luggagetag_layout = null;
    }
}
