/*
 * Binds the fragment's card stack view and top hint text view from the layout by id, and clears
 * both references on unbind. findRequiredView fails with the quoted field description when an id
 * is missing from the layout.
 */
package com.elladex.cip.users.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.elladex.cip.users.R;

public class MyCardFragment$$ViewBinder<T extends MyCardFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.card_stack_view, "field 'mCardStackView'");
        target.mCardStackView = finder.castView(view, R.id.card_stack_view, "field 'mCardStackView'");
        view = finder.findRequiredView(source, R.id.text_top_hint, "field 'text_top_hint'");
        target.text_top_hint = finder.castView(view, R.id.text_top_hint, "field 'text_top_hint'");

    }

    /**
     * Nulling both fields drops the fragment's references to the old view hierarchy, so they must
     * not be used until bind runs again.
     */
    @Override
    public void unbind(T target) {
        target.mCardStackView = null;
        target.text_top_hint = null;
    }
}
