/*
 * Connects FlightSearchActivity's four annotated view fields to its layout. bind finds each view
 * by id in the source and casts it into the matching field on the target. unbind sets the same
 * four fields back to null, so the activity stops holding those views after ButterKnife.unbind.
 * The quoted field text only names the field when a lookup fails.
 */
package com.elladex.cip.users.ui.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elladex.cip.users.R;

public class FlightSearchActivity$$ViewBinder<T extends com.elladex.cip.users.ui.activity.FlightSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Every lookup uses findRequiredView, so a layout missing one of these ids fails during
        // bind instead of leaving a field null.
        View view;
        view = finder.findRequiredView(source, R.id.widget_tab_layout, "field 'mTabLayout'");
        target.mTabLayout = finder.castView(view, R.id.widget_tab_layout, "field 'mTabLayout'");
        view = finder.findRequiredView(source, R.id.layout_flight_search_container, "field 'mLayoutContainer'");
        target.mLayoutContainer = finder.castView(view, R.id.layout_flight_search_container, "field 'mLayoutContainer'");
        view = finder.findRequiredView(source, R.id.ic_nav, "field 'mIcNav'");
        target.mIcNav = finder.castView(view, R.id.ic_nav, "field 'mIcNav'");
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
        target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    }

    @Override
    public void unbind(T target) {
        target.mTabLayout = null;
        target.mLayoutContainer = null;
        target.mIcNav = null;
        target.mToolbarTitle = null;
    }
}
