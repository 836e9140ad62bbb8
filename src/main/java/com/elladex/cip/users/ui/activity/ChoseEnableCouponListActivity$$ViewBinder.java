/*
 * Binds five views of ChoseEnableCouponListActivity to its fields after the base binder has done
 * its own binding. Each view is looked up by numeric id in source and cast to the field's type.
 * unbind clears the same five fields after the base unbind.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;

public class ChoseEnableCouponListActivity$$ViewBinder<T extends com.elladex.cip.users.ui.activity.ChoseEnableCouponListActivity> extends com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder<T> {
  @Override public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field description if the id is absent, so a missing
    // view surfaces here rather than as a null field later.
    view = finder.findRequiredView(source, 2131297436, "field 'use_coupon_code_btn'");
    target.use_coupon_code_btn = finder.castView(view, 2131297436, "field 'use_coupon_code_btn'");
    view = finder.findRequiredView(source, 2131297235, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, 2131297235, "field 'mTabLayout'");
    view = finder.findRequiredView(source, 2131296581, "field 'coupon_code_et'");
    target.coupon_code_et = finder.castView(view, 2131296581, "field 'coupon_code_et'");
    view = finder.findRequiredView(source, 2131297474, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, 2131297474, "field 'mViewPager'");
    view = finder.findRequiredView(source, 2131296403, "field 'bottom_btn'");
    target.bottom_btn = finder.castView(view, 2131296403, "field 'bottom_btn'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.use_coupon_code_btn = null;
    target.mTabLayout = null;
    target.coupon_code_et = null;
    target.mViewPager = null;
    target.bottom_btn = null;
  }
}
