/*
 * Wires InviteDialog's views. It looks up the title view into mTextTitle and gives three views a
 * debouncing click listener. Each listener forwards to the dialog's single onClick, which tells
 * the views apart by id.
 */
package com.elladex.cip.users.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class InviteDialog$$ViewBinder<T extends InviteDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, so a missing view fails at
    // bind time rather than later.
    view = finder.findRequiredView(source, 2131297246, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, 2131297246, "field 'mTextTitle'");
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

  @Override
  public void unbind(T target) {
    // Only the field is cleared; the click listeners stay on their views and still call
    // target.onClick.
    target.mTextTitle = null;
  }
}
