/*
 * Looks up three views in the given source and stores each one, cast to its field's type, in the
 * fragment's list and quick side bar fields. Unbind sets the same three fields back to null so the
 * fragment stops holding the views.
 */
package com.elladex.cip.users.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class AirportListFragment$$ViewBinder<T extends com.elladex.cip.users.ui.fragment.AirportListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the view is absent, so binding stops
    // at the first view the layout lacks.
    view = finder.findRequiredView(source, 2131297482, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, 2131297482, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, 2131297481, "field 'mQuickSideBarTipsView'");
    target.mQuickSideBarTipsView = finder.castView(view, 2131297481, "field 'mQuickSideBarTipsView'");
    view = finder.findRequiredView(source, 2131297480, "field 'mQuickSideBarView'");
    target.mQuickSideBarView = finder.castView(view, 2131297480, "field 'mQuickSideBarView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mQuickSideBarTipsView = null;
    target.mQuickSideBarView = null;
  }
}
