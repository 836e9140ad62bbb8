/*
 * Wires RecordListDialog's list view and record text view into its fields, failing at bind time if
 * either is missing. It also routes a debounced click on one view to onCloseClick.
 */
package com.elladex.cip.users.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RecordListDialog$$ViewBinder<T extends RecordListDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297131, "field 'mListView'");
    target.mListView = finder.castView(view, 2131297131, "field 'mListView'");
    view = finder.findRequiredView(source, 2131296632, "field 'dialog_record_text'");
    target.dialog_record_text = finder.castView(view, 2131296632, "field 'dialog_record_text'");
    view = finder.findRequiredView(source, 2131296505, "method 'onCloseClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the two fields are cleared; the close click listener stays on its view.
    target.mListView = null;
    target.dialog_record_text = null;
  }
}
