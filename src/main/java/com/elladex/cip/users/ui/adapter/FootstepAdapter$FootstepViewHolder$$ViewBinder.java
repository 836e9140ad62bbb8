/*
 * Connects the five view fields of a FootstepAdapter row holder to views found in a source object,
 * and detaches them again. bind fills each field with a required lookup followed by a cast to the
 * field's type. unbind sets the same five fields to null, and they stay null until bind runs
 * again.
 */
package com.elladex.cip.users.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alorma.timeline.RoundTimelineView;

public class FootstepAdapter$FootstepViewHolder$$ViewBinder<T extends FootstepAdapter.FootstepViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the view is absent, and its error
    // message uses the quoted field name.
    view = finder.findRequiredView(source, 2131297432, "field 'mTxtYear'");
    target.mTxtYear = finder.castView(view, 2131297432, "field 'mTxtYear'");
    view = finder.findRequiredView(source, 2131297419, "field 'mTxtMonth'");
    target.mTxtMonth = finder.castView(view, 2131297419, "field 'mTxtMonth'");
    view = finder.findRequiredView(source, 2131297495, "field 'mViewTimeLine'");
    target.mViewTimeLine = finder.castView(view, 2131297495, "field 'mViewTimeLine'");
    view = finder.findRequiredView(source, 2131297428, "field 'mTxtTitle'");
    target.mTxtTitle = finder.castView(view, 2131297428, "field 'mTxtTitle'");
    view = finder.findRequiredView(source, 2131297414, "field 'mTxtContent'");
    target.mTxtContent = finder.castView(view, 2131297414, "field 'mTxtContent'");
  }

  @Override public void unbind(T target) {
    target.mTxtYear = null;
    target.mTxtMonth = null;
    target.mViewTimeLine = null;
    target.mTxtTitle = null;
    target.mTxtContent = null;
  }
}
