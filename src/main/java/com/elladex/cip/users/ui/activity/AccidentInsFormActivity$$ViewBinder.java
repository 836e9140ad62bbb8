/*
 * Wires the views of the accident insurance form into AccidentInsFormActivity with ButterKnife.
 * bind looks up each required view by id in the source and casts it into the matching field. For
 * the seven labels and the confirm button it also attaches a click listener that forwards to the
 * activity's single onClick. Both bind and unbind call the base activity's binder first, so base
 * fields are handled before this screen's. unbind clears every field that bind set, so it is meant
 * to follow bind on the same target.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;

/**
 * T is bounded by the activity type, so the assignments below compile against that activity's
 * package-visible fields.
 */
public class AccidentInsFormActivity$$ViewBinder<T extends com.elladex.cip.users.ui.activity.AccidentInsFormActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // the layout must contain every id listed here. The description string only feeds that error
    // message; castView likewise reports it if the view's type does not fit the field.
    view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
    target.mEtName = finder.castView(view, R.id.et_name, "field 'mEtName'");
    view = finder.findRequiredView(source, R.id.label_name, "field 'mLabelName' and method 'onClick'");
    target.mLabelName = finder.castView(view, R.id.label_name, "field 'mLabelName'");
    // The debouncing wrapper ignores a repeated click that arrives before the previous one has
    // been dispatched. It then hands the view to the shared onClick, which tells the labels apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.label_certification_type, "field 'mLabelCertificationType' and method 'onClick'");
    target.mLabelCertificationType = finder.castView(view, R.id.label_certification_type, "field 'mLabelCertificationType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_certification_number, "field 'mEtCertificationNumber'");
    target.mEtCertificationNumber = finder.castView(view, R.id.et_certification_number, "field 'mEtCertificationNumber'");
    view = finder.findRequiredView(source, R.id.label_certification_number, "field 'mLabelCertificationNumber' and method 'onClick'");
    target.mLabelCertificationNumber = finder.castView(view, R.id.label_certification_number, "field 'mLabelCertificationNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.label_sex, "field 'mLabelSex' and method 'onClick'");
    target.mLabelSex = finder.castView(view, R.id.label_sex, "field 'mLabelSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.label_birthDay, "field 'mLabelBirthDay' and method 'onClick'");
    target.mLabelBirthDay = finder.castView(view, R.id.label_birthDay, "field 'mLabelBirthDay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.label_phone, "field 'mLabelPhone' and method 'onClick'");
    target.mLabelPhone = finder.castView(view, R.id.label_phone, "field 'mLabelPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_mail, "field 'mEtMail'");
    target.mEtMail = finder.castView(view, R.id.et_mail, "field 'mEtMail'");
    view = finder.findRequiredView(source, R.id.label_mail, "field 'mLabelMail' and method 'onClick'");
    target.mLabelMail = finder.castView(view, R.id.label_mail, "field 'mLabelMail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // The confirm button goes through the same onClick; there it triggers validation and then
    // submission.
    view = finder.findRequiredView(source, R.id.bt_confirm, "field 'mBtConfirm' and method 'onClick'");
    target.mBtConfirm = finder.castView(view, R.id.bt_confirm, "field 'mBtConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // The container and the two card fields get no listener. The card fields are filled from the
    // passed card product in the activity.
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.edit_card_name, "field 'mEditCardName'");
    target.mEditCardName = finder.castView(view, R.id.edit_card_name, "field 'mEditCardName'");
    view = finder.findRequiredView(source, R.id.edit_card_num, "field 'mEditCardNum'");
    target.mEditCardNum = finder.castView(view, R.id.edit_card_num, "field 'mEditCardNum'");
  }

  /**
   * Clears the base fields through super, then nulls each field set in bind, so the activity no
   * longer references these views once unbound.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mEtName = null;
    target.mLabelName = null;
    target.mLabelCertificationType = null;
    target.mEtCertificationNumber = null;
    target.mLabelCertificationNumber = null;
    target.mLabelSex = null;
    target.mLabelBirthDay = null;
    target.mEtPhone = null;
    target.mLabelPhone = null;
    target.mEtMail = null;
    target.mLabelMail = null;
    target.mBtConfirm = null;
    target.mContainer = null;
    target.mEditCardName = null;
    target.mEditCardNum = null;
  }
}
