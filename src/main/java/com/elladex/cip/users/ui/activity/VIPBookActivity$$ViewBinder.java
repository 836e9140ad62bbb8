/*
 * Binds the booking form's time, people, car, flight and contact labels, their input fields, the
 * confirm button and the container into VIPBookActivity by id. Each label and the confirm button
 * get their own debouncing listener, and all of them forward to the single onClick, which tells
 * them apart by view id. Unbind nulls the thirteen fields after the base binder has released its
 * own.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;

public class VIPBookActivity$$ViewBinder<T extends VIPBookActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // If the id is missing from the layout, findRequiredView reports the quoted field and method
    // names, which tells which binding failed.
    view = finder.findRequiredView(source, R.id.mLabel_time, "field 'mLabelTime' and method 'onClick'");
    target.mLabelTime = finder.castView(view, R.id.mLabel_time, "field 'mLabelTime'");
    // Each label's clicks pass through a DebouncingOnClickListener. It ignores a click that
    // arrives before the previous one has been handled on the main thread, so fast repeated taps
    // reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Input fields get no listener; only their labels and the confirm button are made clickable by
    // this binder.
    view = finder.findRequiredView(source, R.id.mEt_people_number, "field 'mEtPeopleNumber'");
    target.mEtPeopleNumber = finder.castView(view, R.id.mEt_people_number, "field 'mEtPeopleNumber'");
    // Same pattern as the time label: the view is stored in its field and its clicks are forwarded
    // to onClick, where this id takes the default branch.
    view = finder.findRequiredView(source, R.id.mLabel_people_number, "field 'mLabelPeopleNumber' and method 'onClick'");
    target.mLabelPeopleNumber = finder.castView(view, R.id.mLabel_people_number, "field 'mLabelPeopleNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mEt_car_number, "field 'mEtCarNumber'");
    target.mEtCarNumber = finder.castView(view, R.id.mEt_car_number, "field 'mEtCarNumber'");
    // castView fails here if the layout's view is not the ForegroundLinearLayout that the field
    // declares.
    view = finder.findRequiredView(source, R.id.mLabel_car_number, "field 'mLabelCarNumber' and method 'onClick'");
    target.mLabelCarNumber = finder.castView(view, R.id.mLabel_car_number, "field 'mLabelCarNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mEt_airplane, "field 'mEtAirplane'");
    target.mEtAirplane = finder.castView(view, R.id.mEt_airplane, "field 'mEtAirplane'");
    // The flight label and the two contact labels below are wired the same way, and their clicks
    // also reach onClick without a case of their own.
    view = finder.findRequiredView(source, R.id.mLabel_airplane, "field 'mLabelAirplane' and method 'onClick'");
    target.mLabelAirplane = finder.castView(view, R.id.mLabel_airplane, "field 'mLabelAirplane'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mEt_contract_person, "field 'mEtContractPerson'");
    target.mEtContractPerson = finder.castView(view, R.id.mEt_contract_person, "field 'mEtContractPerson'");
    view = finder.findRequiredView(source, R.id.mLabel_contract_person, "field 'mLabelContractPerson' and method 'onClick'");
    target.mLabelContractPerson = finder.castView(view, R.id.mLabel_contract_person, "field 'mLabelContractPerson'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mEt_contract_phone, "field 'mEtContractPhone'");
    target.mEtContractPhone = finder.castView(view, R.id.mEt_contract_phone, "field 'mEtContractPhone'");
    view = finder.findRequiredView(source, R.id.mLabel_contract_phone, "field 'mLabelContractPhone' and method 'onClick'");
    target.mLabelContractPhone = finder.castView(view, R.id.mLabel_contract_phone, "field 'mLabelContractPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The confirm button's clicks reach the same onClick, whose switch has no case for this id.
    view = finder.findRequiredView(source, R.id.mBt_confirm, "field 'mBtConfirm' and method 'onClick'");
    target.mBtConfirm = finder.castView(view, R.id.mBt_confirm, "field 'mBtConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The container gets no listener; VIPBookActivity returns it as its form container.
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing the fields stops the activity from holding views after unbinding; the base unbind
    // has already run.
    target.mLabelTime = null;
    target.mEtPeopleNumber = null;
    target.mLabelPeopleNumber = null;
    target.mEtCarNumber = null;
    target.mLabelCarNumber = null;
    target.mEtAirplane = null;
    target.mLabelAirplane = null;
    target.mEtContractPerson = null;
    target.mLabelContractPerson = null;
    target.mEtContractPhone = null;
    target.mLabelContractPhone = null;
    target.mBtConfirm = null;
    target.mContainer = null;
  }
}
