/*
 * Binds the title and content text views into InsExplainActivity and sends back-icon clicks to its
 * onClick, debounced so that a quick repeat tap does not call it twice. The back icon is not kept
 * as a field, so unbind only clears the two text views.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;

public class InsExplainActivity$$ViewBinder<T extends InsExplainActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'mTxtTitle'");
    target.mTxtTitle = finder.castView(view, R.id.txt_title, "field 'mTxtTitle'");
    view = finder.findRequiredView(source, R.id.txt_content, "field 'mTxtContent'");
    target.mTxtContent = finder.castView(view, R.id.txt_content, "field 'mTxtContent'");
    // This view is found only to attach the listener; it is not stored on the target.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTxtTitle = null;
    target.mTxtContent = null;
  }
}
