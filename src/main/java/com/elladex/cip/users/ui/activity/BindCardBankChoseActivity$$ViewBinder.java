/*
 * Attaches the bank list, the letter tip view and the letter side bar to the fields of a
 * BindCardBankChoseActivity, and clears them again on unbind. The base class binder runs first in
 * both directions.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

public class BindCardBankChoseActivity$$ViewBinder<T extends com.elladex.cip.users.ui.activity.BindCardBankChoseActivity> extends com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, and castView
    // converts the view to the field's declared type.
    view = finder.findRequiredView(source, 2131297482, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, 2131297482, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, 2131297481, "field 'mQuickSideBarTipsView'");
    target.mQuickSideBarTipsView = finder.castView(view, 2131297481, "field 'mQuickSideBarTipsView'");
    view = finder.findRequiredView(source, 2131297480, "field 'mQuickSideBarView'");
    target.mQuickSideBarView = finder.castView(view, 2131297480, "field 'mQuickSideBarView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mRecyclerView = null;
    target.mQuickSideBarTipsView = null;
    target.mQuickSideBarView = null;
  }
}
