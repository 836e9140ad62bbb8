/*
 * Wires a PassportFragment's view fields and click handler from an inflated view tree using Butter
 * Knife's Finder, and clears those fields again on unbind. bind looks up each id in source, casts
 * the view to the field's declared type and stores it on the target. unbind nulls the same five
 * fields, so the fragment keeps no view references once its view is gone.
 */
package com.elladex.cip.users.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.cip.users.R;

public class PassportFragment$$ViewBinder<T extends PassportFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.test_enter, "field 'test_enter'");
    target.test_enter = finder.castView(view, R.id.test_enter, "field 'test_enter'");
    // The toolbar is looked up as optional, so a layout without R.id.toolbar leaves mToolbar null
    // instead of failing, matching the field's @Nullable.
    view = finder.findOptionalView(source, R.id.toolbar, null);
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.iv_passport_code, "field 'mImagePassportCode'");
    target.mImagePassportCode = finder.castView(view, R.id.iv_passport_code, "field 'mImagePassportCode'");
    view = finder.findRequiredView(source, R.id.view_passport_animator, "field 'mViewPassportAnimator'");
    target.mViewPassportAnimator = finder.castView(view, R.id.view_passport_animator, "field 'mViewPassportAnimator'");
    view = finder.findRequiredView(source, R.id.tv_cardQr_time, "field 'mTextCardQrTime'");
    target.mTextCardQrTime = finder.castView(view, R.id.tv_cardQr_time, "field 'mTextCardQrTime'");
    // Only a click listener is attached for text_logon; no field keeps this view, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.text_logon, "method 'onClick'");
    // Butter Knife's debouncing listener collapses rapid repeated taps into a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.test_enter = null;
    target.mToolbar = null;
    target.mImagePassportCode = null;
    target.mViewPassportAnimator = null;
    target.mTextCardQrTime = null;
  }
}
