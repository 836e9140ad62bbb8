/*
 * Attaches the chooser screen's button, two images and two option rows to a BindCardChoseActivity.
 * Clicks on the button and on both rows go to the activity's single onClick, which tells them
 * apart by view id. The base class binder runs first on bind and unbind, and unbind clears all
 * five fields.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class BindCardChoseActivity$$ViewBinder<T extends com.elladex.cip.users.ui.activity.BindCardChoseActivity> extends com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each lookup fails with the quoted description if the layout lacks this id.
    view = finder.findRequiredView(source, 2131296445, "field 'btn_card_bind_chose' and method 'onClick'");
    target.btn_card_bind_chose = finder.castView(view, 2131296445, "field 'btn_card_bind_chose'");
    // Each of the three click targets gets its own debouncing listener, so a repeat click before
    // the main thread's next pass is dropped.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(
            v
          );
        }
      });
    view = finder.findRequiredView(source, 2131297186, "field 'shiti_image'");
    target.shiti_image = finder.castView(view, 2131297186, "field 'shiti_image'");
    view = finder.findRequiredView(source, 2131297538, "field 'yinhang_image'");
    target.yinhang_image = finder.castView(view, 2131297538, "field 'yinhang_image'");
    view = finder.findRequiredView(source, 2131297187, "field 'shiti_ll' and method 'onClick'");
    target.shiti_ll = finder.castView(view, 2131297187, "field 'shiti_ll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(
            v
          );
        }
      });
    view = finder.findRequiredView(source, 2131297539, "field 'yinhang_ll' and method 'onClick'");
    target.yinhang_ll = finder.castView(view, 2131297539, "field 'yinhang_ll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(
            v
          );
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields releases the views from the activity. The click listeners stay attached
    // to the views.
    target.btn_card_bind_chose = null;
    target.shiti_image = null;
    target.yinhang_image = null;
    target.shiti_ll = null;
    target.yinhang_ll = null;
  }
}
