/*
 * Binds the name field, the name and gender rows and the confirm button into IDAuthActivity, then
 * unbinds them again. The name row, the gender row and the button each get a
 * DebouncingOnClickListener that forwards to target.onClick, so a quick second tap does not cause
 * a second call. Unbinding only nulls the fields; the click listeners stay attached to the views.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;
import com.elladex.cip.users.ui.widget.SeparateListItem;
import com.ralmebex.widget.ForegroundLinearLayout;

public class IDAuthActivity$$ViewBinder<T extends IDAuthActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
    target.mEtName = finder.castView(view, R.id.et_name, "field 'mEtName'");
    // The same view is both stored and given a listener; castView checks that it has the field's
    // type before assignment.
    view = finder.findRequiredView(source, R.id.label_name, "field 'mLabelName' and method 'onClick'");
    target.mLabelName = finder.castView(view, R.id.label_name, "field 'mLabelName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.label_sex, "field 'mLabelSex' and method 'onClick'");
    target.mLabelSex = finder.castView(view, R.id.label_sex, "field 'mLabelSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The confirm button's click reaches onClick, which validates the input and then submits.
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'mBtConfirm' and method 'onClick'");
    target.mBtConfirm = finder.castView(view, R.id.btn_ok, "field 'mBtConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * All four fields are cleared after the base unbind, so the activity keeps no view references.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mEtName = null;
    target.mLabelName = null;
    target.mLabelSex = null;
    target.mBtConfirm = null;
  }
}
