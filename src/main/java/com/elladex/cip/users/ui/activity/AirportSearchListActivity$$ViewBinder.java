/*
 * Fills the activity's seven view fields after the base binder has bound its own, and clears them
 * again on unbind. For each field, bind looks up the view by resource id and casts it to the
 * field's type. The quoted field text only labels the view in the error ButterKnife raises when a
 * required view is missing from the layout.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;

public class AirportSearchListActivity$$ViewBinder<T extends com.elladex.cip.users.ui.activity.AirportSearchListActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, T target, Object source) {
        // The base binder runs first, so views bound by the base activity are in place before this
        // subclass's fields are set.
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.quickSideBarTips, "field 'mQuickSideBarTipsView'");
        target.mQuickSideBarTipsView = finder.castView(view, R.id.quickSideBarTips, "field 'mQuickSideBarTipsView'");
        view = finder.findRequiredView(source, R.id.quickSideBar, "field 'mQuickSideBarView'");
        target.mQuickSideBarView = finder.castView(view, R.id.quickSideBar, "field 'mQuickSideBarView'");
        view = finder.findRequiredView(source, R.id.city_search_rv, "field 'city_search_rv'");
        target.city_search_rv = finder.castView(view, R.id.city_search_rv, "field 'city_search_rv'");
        view = finder.findRequiredView(source, R.id.city_name_et, "field 'city_name_et'");
        target.city_name_et = finder.castView(view, R.id.city_name_et, "field 'city_name_et'");
        view = finder.findRequiredView(source, R.id.clean_edittext_iv, "field 'clean_edittext_iv'");
        target.clean_edittext_iv = finder.castView(view, R.id.clean_edittext_iv, "field 'clean_edittext_iv'");
        view = finder.findRequiredView(source, R.id.back_titlebar, "field 'back_titlebar'");
        target.back_titlebar = finder.castView(view, R.id.back_titlebar, "field 'back_titlebar'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references lets the views be collected once the target no longer needs
        // them. It pairs with bind: a field added there must be nulled here too.
        super.unbind(target);

        target.mRecyclerView = null;
        target.mQuickSideBarTipsView = null;
        target.mQuickSideBarView = null;
        target.city_search_rv = null;
        target.city_name_et = null;
        target.clean_edittext_iv = null;
        target.back_titlebar = null;

    }
}
