/*
 * Looks up the region list, the side-bar tip view and the side-bar letter view of a
 * MyCardServiceRegionChoseFragment by resource id and stores them in its fields. Unbind sets the
 * same three fields back to null, so the fragment keeps no views after teardown.
 */
package com.elladex.cip.users.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.torvonor.training.quickscroll.library.QuickSideBarTipsView;
import com.torvonor.training.quickscroll.library.QuickSideBarView;

public class MyCardServiceRegionChoseFragment$$ViewBinder<T extends MyCardServiceRegionChoseFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, and its field description is passed for the error message. castView
   * then converts the found view to the declared type of its field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
