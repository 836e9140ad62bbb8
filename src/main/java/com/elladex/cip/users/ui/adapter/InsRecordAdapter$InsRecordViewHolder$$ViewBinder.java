/*
 * Connects the seven view fields of an InsRecordAdapter row holder, including its button widget,
 * to views found in a source object, and releases them. bind does a required lookup plus a cast
 * for each field in turn. unbind nulls the same seven fields.
 */
package com.elladex.cip.users.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elladex.cip.users.ui.widget.MultipleButton;

public class InsRecordAdapter$InsRecordViewHolder$$ViewBinder<T extends InsRecordAdapter.InsRecordViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing view makes findRequiredView fail at bind time, with the quoted field name in the
    // message, rather than leaving the field null.
    view = finder.findRequiredView(source, 2131296457, "field 'mBtnDetail'");
    target.mBtnDetail = finder.castView(view, 2131296457, "field 'mBtnDetail'");
    view = finder.findRequiredView(source, 2131297306, "field 'mTextNo'");
    target.mTextNo = finder.castView(view, 2131297306, "field 'mTextNo'");
    view = finder.findRequiredView(source, 2131297310, "field 'mTextPerson'");
    target.mTextPerson = finder.castView(view, 2131297310, "field 'mTextPerson'");
    view = finder.findRequiredView(source, 2131297309, "field 'mTextCardNumber'");
    target.mTextCardNumber = finder.castView(view, 2131297309, "field 'mTextCardNumber'");
    view = finder.findRequiredView(source, 2131297308, "field 'mTextAirplaneNumber'");
    target.mTextAirplaneNumber = finder.castView(view, 2131297308, "field 'mTextAirplaneNumber'");
    view = finder.findRequiredView(source, 2131297311, "field 'mTextTime'");
    target.mTextTime = finder.castView(view, 2131297311, "field 'mTextTime'");
    view = finder.findRequiredView(source, 2131297312, "field 'mTextValid'");
    target.mTextValid = finder.castView(view, 2131297312, "field 'mTextValid'");
  }

  /**
   * Nulling the fields drops the holder's references to the views, so any later use needs a fresh
   * bind.
   */
  @Override public void unbind(T target) {
    target.mBtnDetail = null;
    target.mTextNo = null;
    target.mTextPerson = null;
    target.mTextCardNumber = null;
    target.mTextAirplaneNumber = null;
    target.mTextTime = null;
    target.mTextValid = null;
  }
}
