/*
 * Binds the footer holder's add button and routes its clicks to the holder's onClick, which opens
 * the add-reminder screen; unbind clears only the field and leaves the listener on the view.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.cip.users.R;

public class HangbantixingListActivity$HbtxFlightNoDetailsAdapter$PointHeaderViewHolder$$ViewBinder<T extends HangbantixingListActivity.HbtxFlightNoDetailsAdapter.PointHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hangbantixing_btn_add, "field 'hangbantixing_btn_add' and method 'onClick'");
    target.hangbantixing_btn_add = finder.castView(view, R.id.hangbantixing_btn_add, "field 'hangbantixing_btn_add'");
    // The debouncing listener filters out rapid repeat clicks, so a quick double tap does not
    // deliver two clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.hangbantixing_btn_add = null;
  }
}
