/*
 * Butter Knife binder for ParkDetailActivity: bind lets the base binder run, then finds the
 * required recycler view by id and stores it in mRecyclerParkDetail; unbind clears that field
 * after the base unbinds.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;

public class ParkDetailActivity$$ViewBinder<T extends ParkDetailActivity>
        extends TrvokcipBaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView throws if the layout lacks recycler_park_detail, and the description
        // string names the field in that error.
        view = finder.findRequiredView(source, R.id.recycler_park_detail, "field 'mRecyclerParkDetail'");
        target.mRecyclerParkDetail = finder.castView(view, R.id.recycler_park_detail, "field 'mRecyclerParkDetail'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.mRecyclerParkDetail = null;
    }
}
