/*
 * Binds the find page's list recycler, toolbar and grid from a source by resource id, and unbind
 * sets the same three fields back to null.
 */
package com.elladex.cip.users.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class FindFragment$$ViewBinder<T extends FindFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes the lookup fail with the quoted field description instead of leaving the
    // field null.
    view = finder.findRequiredView(source, 2131297132, "field 'recycler_find_list'");
    target.recycler_find_list = finder.castView(view, 2131297132, "field 'recycler_find_list'");
    view = finder.findRequiredView(source, 2131297385, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, 2131297385, "field 'mToolbar'");
    view = finder.findRequiredView(source, 2131296723, "field 'mGrid_find'");
    target.mGrid_find = finder.castView(view, 2131296723, "field 'mGrid_find'");
  }

  @Override
  public void unbind(T target) {
    target.recycler_find_list = null;
    target.mToolbar = null;
    target.mGrid_find = null;
  }
}
