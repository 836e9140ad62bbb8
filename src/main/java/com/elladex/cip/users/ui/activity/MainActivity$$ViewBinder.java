/*
 * Attaches the tab host view to MainActivity's mTabHost field after the base binder runs. unbind
 * sets the field back to null so the activity stops referencing the view.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;
import com.elladex.cip.users.ui.widget.FragmentTabHostExtend;

public class MainActivity$$ViewBinder<T extends MainActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, 16908306, "field 'mTabHost'");
    target.mTabHost = finder.castView(view, 16908306, "field 'mTabHost'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTabHost = null;
  }
}
