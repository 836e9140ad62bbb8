/*
 * Binds ServiceNoteActivity's five text views and its close icon by resource id after the base
 * binder has run. A debouncing listener forwards close-icon clicks to the activity's onClick.
 * unbind calls the parent first and then nulls all six fields.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;

public class ServiceNoteActivity$$ViewBinder<T extends ServiceNoteActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Views declared in TrvokcipBaseActivity are bound first, and then this activity's views are
    // bound.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, 2131297329, "field 'mTextNoteUser'");
    target.mTextNoteUser = finder.castView(view, 2131297329, "field 'mTextNoteUser'");
    view = finder.findRequiredView(source, 2131297327, "field 'mTextNotePublisher'");
    target.mTextNotePublisher = finder.castView(view, 2131297327, "field 'mTextNotePublisher'");
    view = finder.findRequiredView(source, 2131297328, "field 'mTextNoteRemain'");
    target.mTextNoteRemain = finder.castView(view, 2131297328, "field 'mTextNoteRemain'");
    view = finder.findRequiredView(source, 2131297354, "field 'mTextRules'");
    target.mTextRules = finder.castView(view, 2131297354, "field 'mTextRules'");
    view = finder.findRequiredView(source, 2131297294, "field 'mTextDateValid'");
    target.mTextDateValid = finder.castView(view, 2131297294, "field 'mTextDateValid'");
    // findRequiredView does not return null: if the view is missing from the layout, binding fails
    // with a message naming this field and method.
    view = finder.findRequiredView(source, 2131296929, "field 'mLayoutClose' and method 'onClick'");
    target.mLayoutClose = finder.castView(view, 2131296929, "field 'mLayoutClose'");
    // Repeat taps in quick succession are suppressed, so finish() is called once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    // The base binder clears its fields first, then the six fields below are released.
    super.unbind(target);

    target.mTextNoteUser = null;
    target.mTextNotePublisher = null;
    target.mTextNoteRemain = null;
    target.mTextRules = null;
    target.mTextDateValid = null;
    target.mLayoutClose = null;
  }
}
