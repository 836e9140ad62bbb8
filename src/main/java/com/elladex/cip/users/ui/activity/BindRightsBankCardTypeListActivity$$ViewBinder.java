/*
 * Binds the list activity's recycler view: after the base binder runs, it looks up
 * R.id.recycler_view in the source and stores it in the target's mRecyclerView, and unbind clears
 * that field after the base unbind.
 */
package com.elladex.cip.users.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;

public class BindRightsBankCardTypeListActivity$$ViewBinder<T extends BindRightsBankCardTypeListActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails with this description if the id is absent, so the bound layout
        // must contain recycler_view.
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.mRecyclerView = null;
    }
}
