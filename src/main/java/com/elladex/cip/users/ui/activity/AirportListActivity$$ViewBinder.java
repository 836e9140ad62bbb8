/*
 * ButterKnife view binder for AirportListActivity: after the parent binder runs, it finds the tab
 * layout and view pager and assigns them to the activity's fields, and unbind clears both after
 * the parent's unbind.
 */
package com.elladex.cip.users.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;

// CHECKSTYLE IGNORE
public class AirportListActivity$$ViewBinder<T extends com.elladex.cip.users.ui.activity.AirportListActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field name in its message when the view is absent.
    view = finder.findRequiredView(source, 2131297532, "field 'mWidgetTabLayout'");
    target.mWidgetTabLayout = finder.castView(view, 2131297532, "field 'mWidgetTabLayout'");
    view = finder.findRequiredView(source, 2131297534, "field 'mWidgetViewPager'");
    target.mWidgetViewPager = finder.castView(view, 2131297534, "field 'mWidgetViewPager'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mWidgetTabLayout = null;
    target.mWidgetViewPager = null;
  }
}
