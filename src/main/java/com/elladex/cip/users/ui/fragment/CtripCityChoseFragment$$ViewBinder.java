/*
 * Binds a city-choosing fragment's three view fields from a source by resource id, and clears the
 * same fields again in unbind.
 */
package com.elladex.cip.users.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class CtripCityChoseFragment$$ViewBinder<T extends CtripCityChoseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so each
    // field is set after bind returns.
    view = finder.findRequiredView(source, 2131297482, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, 2131297482, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, 2131297481, "field 'mQuickSideBarTipsView'");
    target.mQuickSideBarTipsView = finder.castView(view, 2131297481, "field 'mQuickSideBarTipsView'");
    view = finder.findRequiredView(source, 2131297480, "field 'mQuickSideBarView'");
    target.mQuickSideBarView = finder.castView(view, 2131297480, "field 'mQuickSideBarView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields means the target no longer references these views.
    target.mRecyclerView = null;
    target.mQuickSideBarTipsView = null;
    target.mQuickSideBarView = null;
  }
}
