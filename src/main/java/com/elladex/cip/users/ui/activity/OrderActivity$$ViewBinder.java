/*
 * Binds OrderActivity's two views. After the base binding, it finds the tab layout and the view
 * pager by id and stores them in the activity's fields; unbind clears both after the base unbind.
 */
package com.elladex.cip.users.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;

public class OrderActivity$$ViewBinder<T extends OrderActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails when the id is absent, naming the quoted field in its error.
        // castView then casts the view to the field's type.
        view = finder.findRequiredView(source, R.id.tablayout_order, "field 'mWidgetTabLayout'");
        target.mWidgetTabLayout = finder.castView(view, R.id.tablayout_order, "field 'mWidgetTabLayout'");
        view = finder.findRequiredView(source, R.id.viewpager_order, "field 'mWidgetViewPager'");
        target.mWidgetViewPager = finder.castView(view, R.id.viewpager_order, "field 'mWidgetViewPager'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.mWidgetTabLayout = null;
        target.mWidgetViewPager = null;
    }
}
