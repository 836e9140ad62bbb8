/*
 * Binds ServeNetActivity's drop-down filter menu and web view by resource id after the base binder
 * has run, and nulls both fields on unbind. No click listeners are attached.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;

public class ServeNetActivity$$ViewBinder<T extends ServeNetActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binds its own views before these two are looked up.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, 2131297528, "field 'mDropDownMenu'");
    target.mDropDownMenu = finder.castView(view, 2131297528, "field 'mDropDownMenu'");
    view = finder.findRequiredView(source, 2131297523, "field 'mWebView'");
    target.mWebView = finder.castView(view, 2131297523, "field 'mWebView'");
  }

  @Override public void unbind(T target) {
    // The parent's fields are cleared before this class's two fields.
    super.unbind(target);

    target.mDropDownMenu = null;
    target.mWebView = null;
  }
}
