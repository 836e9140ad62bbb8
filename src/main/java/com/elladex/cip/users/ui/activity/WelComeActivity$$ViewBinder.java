/*
 * Wires WelComeActivity's five view fields to views in its content after the parent binder has
 * handled the toolbar, and clears them again on unbind. Each lookup uses findRequiredView, so a
 * layout lacking any of these ids fails at bind time instead of leaving a field null.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;

public class WelComeActivity$$ViewBinder<T extends WelComeActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Parent binding runs first, so the optional toolbar field is set before this screen's own
    // views.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.activity_welcome_layout, "field 'activity_welcome_layout'");
    target.activity_welcome_layout = finder.castView(view, R.id.activity_welcome_layout, "field 'activity_welcome_layout'");
    view = finder.findRequiredView(source, R.id.authorize_content, "field 'authorize_content'");
    target.authorize_content = finder.castView(view, R.id.authorize_content, "field 'authorize_content'");
    view = finder.findRequiredView(source, R.id.authorize_agree, "field 'authorize_agree'");
    target.authorize_agree = finder.castView(view, R.id.authorize_agree, "field 'authorize_agree'");
    view = finder.findRequiredView(source, R.id.authorize_refuse, "field 'authorize_refuse'");
    target.authorize_refuse = finder.castView(view, R.id.authorize_refuse, "field 'authorize_refuse'");
    view = finder.findRequiredView(source, R.id.authorize_layout, "field 'authorize_layout'");
    target.authorize_layout = finder.castView(view, R.id.authorize_layout, "field 'authorize_layout'");
  }

  @Override public void unbind(T target) {
    // Unbind mirrors bind: the parent's field is cleared first, then each field here is set to
    // null so the activity stops holding view references.
    super.unbind(target);

    target.activity_welcome_layout = null;
    target.authorize_content = null;
    target.authorize_agree = null;
    target.authorize_refuse = null;
    target.authorize_layout = null;
  }
}
