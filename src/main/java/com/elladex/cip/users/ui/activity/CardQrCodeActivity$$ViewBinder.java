/*
 * Binds the code image and three text views of CardQrCodeActivity for ButterKnife after the parent
 * binder has run. Clicks on the return button go to target.onClick through a debouncing listener.
 * unbind calls the parent first and then nulls the same four fields; the button's listener stays
 * on its view.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;

public class CardQrCodeActivity$$ViewBinder<T extends com.elladex.cip.users.ui.activity.CardQrCodeActivity> extends com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each id is required, so a layout missing one fails at bind time instead of leaving a null
    // field.
    view = finder.findRequiredView(source, 2131296783, "field 'mImgMyCardCode'");
    target.mImgMyCardCode = finder.castView(view, 2131296783, "field 'mImgMyCardCode'");
    view = finder.findRequiredView(source, 2131297290, "field 'mTextCardQrTitle'");
    target.mTextCardQrTitle = finder.castView(view, 2131297290, "field 'mTextCardQrTitle'");
    view = finder.findRequiredView(source, 2131297288, "field 'mTextCardQrService'");
    target.mTextCardQrService = finder.castView(view, 2131297288, "field 'mTextCardQrService'");
    view = finder.findRequiredView(source, 2131297287, "field 'mTextCardQrDate'");
    target.mTextCardQrDate = finder.castView(view, 2131297287, "field 'mTextCardQrDate'");
    view = finder.findRequiredView(source, 2131296447, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.mImgMyCardCode = null;
    target.mTextCardQrTitle = null;
    target.mTextCardQrService = null;
    target.mTextCardQrDate = null;
  }
}
