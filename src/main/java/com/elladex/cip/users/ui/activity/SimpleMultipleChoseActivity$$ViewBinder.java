/*
 * Binds the six views that SimpleMultipleChoseActivity marks with @Bind and releases them again,
 * after the base binder has handled its own fields. Each view is found with findRequiredView,
 * which throws with the quoted field description if the id is not in the layout, and is then cast
 * to the field's type; unbind clears the same six fields so the activity stops holding the views.
 */
package com.elladex.cip.users.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;

public class SimpleMultipleChoseActivity$$ViewBinder<T extends SimpleMultipleChoseActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
  /**
   * The base binder runs first, then each field is filled in turn; a failed lookup throws at that
   * field, so the fields after it are not set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.widget_tab_layout, "field 'mWidgetTabLayout'");
    target.mWidgetTabLayout = finder.castView(view, R.id.widget_tab_layout, "field 'mWidgetTabLayout'");
    view = finder.findRequiredView(source, R.id.widget_view_pager, "field 'mWidgetViewPager'");
    target.mWidgetViewPager = finder.castView(view, R.id.widget_view_pager, "field 'mWidgetViewPager'");
    view = finder.findRequiredView(source, R.id.city_search_rv, "field 'city_search_rv'");
    target.city_search_rv = finder.castView(view, R.id.city_search_rv, "field 'city_search_rv'");
    view = finder.findRequiredView(source, R.id.city_name_et, "field 'city_name_et'");
    target.city_name_et = finder.castView(view, R.id.city_name_et, "field 'city_name_et'");
    view = finder.findRequiredView(source, R.id.clean_edittext_iv, "field 'clean_edittext_iv'");
    target.clean_edittext_iv = finder.castView(view, R.id.clean_edittext_iv, "field 'clean_edittext_iv'");
    view = finder.findRequiredView(source, R.id.back_titlebar, "field 'back_titlebar'");
    target.back_titlebar = finder.castView(view, R.id.back_titlebar, "field 'back_titlebar'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the references are cleared here; the views themselves and their listeners are left as
    // they are.
    target.mWidgetTabLayout = null;
    target.mWidgetViewPager = null;
    target.city_search_rv = null;
    target.city_name_et = null;
    target.clean_edittext_iv = null;
    target.back_titlebar = null;
  }
}
