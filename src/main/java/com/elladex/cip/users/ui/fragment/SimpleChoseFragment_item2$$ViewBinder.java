/*
 * ButterKnife binder for SimpleChoseFragment_item2. bind looks up the recycler and the two quick
 * side bar views by id in the source, casts them and assigns them to the target's fields. unbind
 * clears the same three fields.
 */
package com.elladex.cip.users.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.elladex.cip.users.R;
import com.torvonor.training.quickscroll.library.QuickSideBarTipsView;
import com.torvonor.training.quickscroll.library.QuickSideBarView;

public class SimpleChoseFragment_item2$$ViewBinder<T extends SimpleChoseFragment_item2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the view is missing, and the string names the field in that error.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.quick_side_bar_tips_view, "field 'mQuickSideBarTipsView'");
    target.mQuickSideBarTipsView = finder.castView(view, R.id.quick_side_bar_tips_view, "field 'mQuickSideBarTipsView'");
    view = finder.findRequiredView(source, R.id.quick_side_bar_view, "field 'mQuickSideBarView'");
    target.mQuickSideBarView = finder.castView(view, R.id.quick_side_bar_view, "field 'mQuickSideBarView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mQuickSideBarTipsView = null;
    target.mQuickSideBarView = null;
  }
}
