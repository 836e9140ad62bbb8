/*
 * Binds the three message header views of SystemMessageListActivity by id into its fields after
 * the base class binding has run. unbind nulls the same fields again, after the base unbind.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elladex.cip.users.R;

public class SystemMessageListActivity$$ViewBinder<T extends com.elladex.cip.users.ui.activity.SystemMessageListActivity> extends com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws an exception naming the field if the id is absent, so the layout
    // must contain all three header views.
    view = finder.findRequiredView(source, R.id.message_head_back, "field 'message_head_back'");
    target.message_head_back = finder.castView(view, R.id.message_head_back, "field 'message_head_back'");
    view = finder.findRequiredView(source, R.id.message_head_title, "field 'message_head_title'");
    target.message_head_title = finder.castView(view, R.id.message_head_title, "field 'message_head_title'");
    view = finder.findRequiredView(source, R.id.message_head_right, "field 'message_head_right'");
    target.message_head_right = finder.castView(view, R.id.message_head_right, "field 'message_head_right'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.message_head_back = null;
    target.message_head_title = null;
    target.message_head_right = null;
  }
}
