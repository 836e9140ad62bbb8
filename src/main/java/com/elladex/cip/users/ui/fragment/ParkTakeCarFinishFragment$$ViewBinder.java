/*
 * Adds the payment and coupon views to the finishing bindings from the base binder. The coupon
 * button calls onCouponBtnClick, and the submit button calls onClick with no arguments. Five
 * further views are plain field bindings. In bind, the superclass bindings run first, and unbind
 * clears the superclass fields before this class's seven.
 */
package com.elladex.cip.users.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.cip.users.R;

public class ParkTakeCarFinishFragment$$ViewBinder<T extends ParkTakeCarFinishFragment> extends ParkTakeCaringFinishBaseFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Superclass bindings come first, which gives the subclass access to the base views such as
    // the price and table fields.
    super.bind(finder, target, source);
    target.mTextPayTip = finder.castView(finder.findRequiredView(source, R.id.text_pay_tip, "field 'mTextPayTip'"), R.id.text_pay_tip, "field 'mTextPayTip'");
    target.mLayoutCoupon = finder.castView(finder.findRequiredView(source, R.id.layout_coupon, "field 'mLayoutCoupon'"), R.id.layout_coupon, "field 'mLayoutCoupon'");
    target.mEditCoupon = finder.castView(finder.findRequiredView(source, R.id.edit_coupon, "field 'mEditCoupon'"), R.id.edit_coupon, "field 'mEditCoupon'");
    View view;
    // The coupon button is both a field, whose visibility and label the fragment changes, and a
    // click target.
    view = finder.findRequiredView(source, R.id.btn_coupon, "field 'mBtnCoupon' and method 'onCouponBtnClick'");
    target.mBtnCoupon = finder.castView(view, R.id.btn_coupon, "field 'mBtnCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCouponBtnClick();
      }
    });
    // The submit button is also kept as a field so that showCoupon can switch its label between
    // submit and pay.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mContainerPay = finder.castView(finder.findRequiredView(source, R.id.container_pay, "field 'mContainerPay'"), R.id.container_pay, "field 'mContainerPay'");
    target.mLinearLayout = finder.castView(finder.findRequiredView(source, R.id.linear_layout, "field 'mLinearLayout'"), R.id.linear_layout, "field 'mLinearLayout'");
  }

  @Override
  public void unbind(T target) {
    // Mirrors bind: the superclass fields are cleared first, then each of the seven fields bound
    // here.
    super.unbind(target);
    target.mTextPayTip = null;
    target.mLayoutCoupon = null;
    target.mEditCoupon = null;
    target.mBtnCoupon = null;
    target.mBtnSubmit = null;
    target.mContainerPay = null;
    target.mLinearLayout = null;
  }
}
