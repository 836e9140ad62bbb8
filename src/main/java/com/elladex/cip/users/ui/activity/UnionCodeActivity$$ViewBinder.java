/*
 * Binds the union-code screen's title, price, code input, confirm button and tip views into
 * UnionCodeActivity by id. Confirm clicks go through a debouncing listener to the activity's
 * package-private onClick. Unbind runs the base binder first and then nulls the same five fields.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;

public class UnionCodeActivity$$ViewBinder<T extends UnionCodeActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.mTextPayTitle, "field 'mTextPayTitle'");
    target.mTextPayTitle = finder.castView(view, R.id.mTextPayTitle, "field 'mTextPayTitle'");
    view = finder.findRequiredView(source, R.id.mTextPrice, "field 'mTextPrice'");
    target.mTextPrice = finder.castView(view, R.id.mTextPrice, "field 'mTextPrice'");
    view = finder.findRequiredView(source, R.id.mEditUnionCode, "field 'mEditUnionCode'");
    target.mEditUnionCode = finder.castView(view, R.id.mEditUnionCode, "field 'mEditUnionCode'");
    // The description names both the field and the method, so a missing view reports both uses of
    // this id.
    view = finder.findRequiredView(source, R.id.mBtUnionConfirm, "field 'mBtUnionConfirm' and method 'onClick'");
    target.mBtUnionConfirm = finder.castView(view, R.id.mBtUnionConfirm, "field 'mBtUnionConfirm'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled on the main thread, so a quick double tap starts one card search rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTxt_tip, "field 'mTxtTip'");
    target.mTxtTip = finder.castView(view, R.id.mTxt_tip, "field 'mTxtTip'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTextPayTitle = null;
    target.mTextPrice = null;
    target.mEditUnionCode = null;
    target.mBtUnionConfirm = null;
    target.mTxtTip = null;
  }
}
