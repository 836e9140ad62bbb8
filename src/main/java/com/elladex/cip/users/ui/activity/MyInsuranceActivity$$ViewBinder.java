/*
 * Binds MyInsuranceActivity's thirteen view fields from the source after the base binder runs, and
 * attaches four click listeners that all forward to the activity's single onClick(View), which
 * switches on the view id. Each listener is a DebouncingOnClickListener, so doClick is reached
 * only through its handling of repeated taps. unbind nulls exactly the thirteen fields and removes
 * no listeners.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;

public class MyInsuranceActivity$$ViewBinder<T extends MyInsuranceActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Base binding comes first, so inherited fields exist before this class's fields and listeners
    // are set.
    super.bind(finder, target, source);
    // One local is reused for every lookup; each listener is attached right after its field is
    // cast, while view still holds that lookup.
    View view;
    view = finder.findRequiredView(source, 2131297326, "field 'mTextName'");
    target.mTextName = finder.castView(view, 2131297326, "field 'mTextName'");
    view = finder.findRequiredView(source, 2131297307, "field 'mTextInsuranceNum'");
    target.mTextInsuranceNum = finder.castView(view, 2131297307, "field 'mTextInsuranceNum'");
    view = finder.findRequiredView(source, 2131297266, "field 'mTextAccidentInsuranceUseTime'");
    target.mTextAccidentInsuranceUseTime = finder.castView(view, 2131297266, "field 'mTextAccidentInsuranceUseTime'");
    // The description names both the field and the method, so a missing view is reported for both
    // bindings.
    view = finder.findRequiredView(source, 2131296453, "field 'mBtnInsuranceAccidentApply' and method 'onClick'");
    target.mBtnInsuranceAccidentApply = finder.castView(view, 2131296453, "field 'mBtnInsuranceAccidentApply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // target is final and captured, so the listener reaches the activity passed to this bind
        // call.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131297443, "field 'mViewAccidentAnimator'");
    target.mViewAccidentAnimator = finder.castView(view, 2131297443, "field 'mViewAccidentAnimator'");
    view = finder.findRequiredView(source, 2131296927, "field 'mLayoutAccidentInsurance'");
    target.mLayoutAccidentInsurance = finder.castView(view, 2131296927, "field 'mLayoutAccidentInsurance'");
    view = finder.findRequiredView(source, 2131296928, "field 'mLayoutInsuranceEmpty'");
    target.mLayoutInsuranceEmpty = finder.castView(view, 2131296928, "field 'mLayoutInsuranceEmpty'");
    view = finder.findRequiredView(source, 2131297295, "field 'mTextDelayInsuranceUseTime'");
    target.mTextDelayInsuranceUseTime = finder.castView(view, 2131297295, "field 'mTextDelayInsuranceUseTime'");
    // No listener is set on mBtnMultipleDelay here; the activity's refreshDelayButtons supplies
    // its buttons and handlers.
    view = finder.findRequiredView(source, 2131296458, "field 'mBtnMultipleDelay'");
    target.mBtnMultipleDelay = finder.castView(view, 2131296458, "field 'mBtnMultipleDelay'");
    view = finder.findRequiredView(source, 2131297462, "field 'mViewDelayAnimator'");
    target.mViewDelayAnimator = finder.castView(view, 2131297462, "field 'mViewDelayAnimator'");
    view = finder.findRequiredView(source, 2131296931, "field 'mLayoutDelayInsurance'");
    target.mLayoutDelayInsurance = finder.castView(view, 2131296931, "field 'mLayoutDelayInsurance'");
    view = finder.findRequiredView(source, 2131296781, "field 'mImgInsAccidentHelp' and method 'onClick'");
    target.mImgInsAccidentHelp = finder.castView(view, 2131296781, "field 'mImgInsAccidentHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131296782, "field 'mImgInsDelayHelp' and method 'onClick'");
    target.mImgInsDelayHelp = finder.castView(view, 2131296782, "field 'mImgInsDelayHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view is bound only for the click: no field receives it, so unbind has nothing of it to
    // clear and its listener stays set.
    view = finder.findRequiredView(source, 2131296438, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    // Base fields are cleared first, then the thirteen fields here in bind's order.
    super.unbind(target);
    target.mTextName = null;
    target.mTextInsuranceNum = null;
    target.mTextAccidentInsuranceUseTime = null;
    target.mBtnInsuranceAccidentApply = null;
    target.mViewAccidentAnimator = null;
    target.mLayoutAccidentInsurance = null;
    target.mLayoutInsuranceEmpty = null;
    target.mTextDelayInsuranceUseTime = null;
    target.mBtnMultipleDelay = null;
    target.mViewDelayAnimator = null;
    target.mLayoutDelayInsurance = null;
    target.mImgInsAccidentHelp = null;
    target.mImgInsDelayHelp = null;
  }
}
