/*
 * Fills the fragment's three view fields from a layout and clears them again: bind finds each view
 * by id and casts it to the field's type, and unbind sets the same fields back to null.
 */
package com.elladex.cip.users.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.elladex.cip.users.R;
import com.torvonor.training.quickscroll.library.QuickSideBarTipsView;
import com.torvonor.training.quickscroll.library.QuickSideBarView;

public class SimpleChoseFragment$$ViewBinder<T extends com.elladex.cip.users.ui.fragment.SimpleChoseFragment>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a layout lacking one of these ids fails during bind; the
        // quoted field name labels that failure.
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.quick_side_bar_tip, "field 'mQuickSideBarTipsView'");
        target.mQuickSideBarTipsView = (QuickSideBarTipsView) finder.castView(view, R.id.quick_side_bar_tip, "field 'mQuickSideBarTipsView'");
        view = finder.findRequiredView(source, R.id.quick_side_bar, "field 'mQuickSideBarView'");
        target.mQuickSideBarView = (QuickSideBarView) finder.castView(view, R.id.quick_side_bar, "field 'mQuickSideBarView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields afterwards drops the fragment's references to the old views.
        target.mRecyclerView = null;
        target.mQuickSideBarTipsView = null;
        target.mQuickSideBarView = null;
    }
}
