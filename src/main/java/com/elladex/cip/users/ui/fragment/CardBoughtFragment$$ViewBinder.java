/*
 * Finds the toolbar, list and drop-down menu views in the source and assigns them, cast to each
 * field's type, to the fragment. Unbind sets all three fields back to null so the fragment
 * releases them.
 */
package com.elladex.cip.users.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class CardBoughtFragment$$ViewBinder<T extends com.elladex.cip.users.ui.fragment.CardBoughtFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null if the view is missing, so a layout without
    // one of these views stops binding there.
    view = finder.findRequiredView(source, 2131297385, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, 2131297385, "field 'mToolbar'");
    view = finder.findRequiredView(source, 2131297138, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, 2131297138, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, 2131297457, "field 'mDropDownMenu'");
    target.mDropDownMenu = finder.castView(view, 2131297457, "field 'mDropDownMenu'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mDropDownMenu = null;
  }
}
