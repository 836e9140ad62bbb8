/*
 * Attaches the title switch tab and the view pager to LoginOrRegisterActivity's fields after the
 * base binder has bound its own views. unbind sets the same fields back to null.
 */
package com.elladex.cip.users.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;
import com.elladex.cip.users.ui.widget.TitleSwitchTab;

public class LoginOrRegisterActivity$$ViewBinder<T extends LoginOrRegisterActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is missing from the source, so a removed or renamed view
    // shows up at bind time rather than as a null field later.
    view = finder.findRequiredView(source, 2131297496, "field 'mTitleSwitchTab'");
    target.mTitleSwitchTab = finder.castView(view, 2131297496, "field 'mTitleSwitchTab'");
    view = finder.findRequiredView(source, 2131297474, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, 2131297474, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTitleSwitchTab = null;
    target.mViewPager = null;
  }
}
