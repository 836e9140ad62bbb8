/*
 * Binds the discovery fragment's toolbar, two web views and menu recycler from a source by
 * resource id, and clears all four fields in unbind.
 */
package com.elladex.cip.users.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class DiscoveryFragment$$ViewBinder<T extends DiscoveryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field description when its id is missing, so a bound
    // target has all four fields set.
    view = finder.findRequiredView(source, 2131297385, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, 2131297385, "field 'mToolbar'");
    view = finder.findRequiredView(source, 2131297527, "field 'mWebRecommend'");
    target.mWebRecommend = finder.castView(view, 2131297527, "field 'mWebRecommend'");
    view = finder.findRequiredView(source, 2131297525, "field 'mWebPromotions'");
    target.mWebPromotions = finder.castView(view, 2131297525, "field 'mWebPromotions'");
    view = finder.findRequiredView(source, 2131297138, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, 2131297138, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields releases the target's references to these views.
    target.mToolbar = null;
    target.mWebRecommend = null;
    target.mWebPromotions = null;
    target.mRecyclerView = null;
  }
}
