/*
 * Binds the optional toolbar field. findOptionalView gives null when the layout lacks the toolbar
 * id, leaving mToolbar null instead of failing, and unbind clears the field.
 */
package com.elladex.cip.users.ui.activity.base;

import android.view.View;

import butterknife.ButterKnife;

import com.elladex.cip.users.R;

public class TrvokcipBaseActivity$$ViewBinder<T extends TrvokcipBaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.toolbar, null);
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
  }
}
