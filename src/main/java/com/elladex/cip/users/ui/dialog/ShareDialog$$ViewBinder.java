/*
 * Wires ShareDialog's title view into mTextTitle and gives three views debouncing click listeners.
 * All of them forward to the dialog's onClick, which tells them apart by the clicked view's id.
 */
package com.elladex.cip.users.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ShareDialog$$ViewBinder<T extends ShareDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if the layout lacks the title view, so setDialogTitle can count on mTextTitle being
    // non-null after construction.
    view = finder.findRequiredView(source, 2131297246, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, 2131297246, "field 'mTextTitle'");
    // Each click reaches onClick with the clicked view itself, so the id switch there picks the
    // branch for this view and the two that follow.
    view = finder.findRequiredView(source, 2131296489, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, 2131296486, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, 2131296487, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Leaves the three click listeners attached; only the title field is released.
   */
  @Override
  public void unbind(T target) {
    // After unbind, setDialogTitle throws a NullPointerException.
    target.mTextTitle = null;
  }
}
