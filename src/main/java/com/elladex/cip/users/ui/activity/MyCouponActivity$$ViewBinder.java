/*
 * Binds the coupon screen's tab strip and pager into MyCouponActivity's fields, on top of the base
 * activity binder's own fields, and clears them on unbind. Both views are required and cast to
 * their field types.
 */
package com.elladex.cip.users.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;

public class MyCouponActivity$$ViewBinder<T extends MyCouponActivity> extends TrvokcipBaseActivity$$ViewBinder<T>
{


  @Override
  public void bind(ButterKnife.Finder finder, T activity, Object source)
  {
    // The base binder runs first, in both bind and unbind.
    super.bind(finder, activity, source);
    activity.mTabLayout = ((TabLayout)finder.castView((View)finder.findRequiredView(source, 2131297235, "field 'mTabLayout'"), 2131297235, "field 'mTabLayout'"));
    activity.mViewPager = ((ViewPager)finder.castView((View)finder.findRequiredView(source, 2131297474, "field 'mViewPager'"), 2131297474, "field 'mViewPager'"));
  }

  @Override
  public void unbind(T activity)
  {
    super.unbind(activity);
    activity.mTabLayout = null;
    activity.mViewPager = null;
  }
}
