/*
 * Wires the suggestion screen's layout views into SuggestionActivity's fields by id and sends
 * submit clicks to its onClick. On unbind it clears those fields again. The base binder runs first
 * in both directions, so its own fields are bound and released before these.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;

public class SuggestionActivity$$ViewBinder<T extends SuggestionActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, and
    // castView fails if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.edit_suggestion, "field 'mEditSuggestion'");
    target.mEditSuggestion = finder.castView(view, R.id.edit_suggestion, "field 'mEditSuggestion'");
    view = finder.findRequiredView(source, R.id.edit_contact, "field 'mEditContact'");
    target.mEditContact = finder.castView(view, R.id.edit_contact, "field 'mEditContact'");
    view = finder.findRequiredView(source, R.id.mTv_submit, "field 'mTvSubmit' and method 'onClick'");
    target.mTvSubmit = finder.castView(view, R.id.mTv_submit, "field 'mTvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mEditSuggestion = null;
    target.mEditContact = null;
    target.mTvSubmit = null;
  }
}
