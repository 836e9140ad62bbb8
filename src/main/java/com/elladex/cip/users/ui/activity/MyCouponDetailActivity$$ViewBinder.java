/*
 * Binds MyCouponDetailActivity's seven TextView fields from the source after the base binder has
 * bound its own, and unbind clears the same seven after the base unbind. findRequiredView fails
 * with the quoted field description when a view is absent, and castView converts each view to the
 * field's declared type.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;

public class MyCouponDetailActivity$$ViewBinder<T extends MyCouponDetailActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Base fields are bound first, so a failure there stops before any field of this class is set.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, 2131297291, "field 'mTextCouponName'");
    target.mTextCouponName = finder.castView(view, 2131297291, "field 'mTextCouponName'");
    view = finder.findRequiredView(source, 2131297293, "field 'mTextDateUse'");
    target.mTextDateUse = finder.castView(view, 2131297293, "field 'mTextDateUse'");
    view = finder.findRequiredView(source, 2131297278, "field 'mTextCardCode'");
    target.mTextCardCode = finder.castView(view, 2131297278, "field 'mTextCardCode'");
    view = finder.findRequiredView(source, 2131297294, "field 'mTextDateValid'");
    target.mTextDateValid = finder.castView(view, 2131297294, "field 'mTextDateValid'");
    view = finder.findRequiredView(source, 2131297365, "field 'mTextValue'");
    target.mTextValue = finder.castView(view, 2131297365, "field 'mTextValue'");
    view = finder.findRequiredView(source, 2131297299, "field 'mTextFlightNo'");
    target.mTextFlightNo = finder.castView(view, 2131297299, "field 'mTextFlightNo'");
    view = finder.findRequiredView(source, 2131297296, "field 'mTextDesc'");
    target.mTextDesc = finder.castView(view, 2131297296, "field 'mTextDesc'");
  }

  @Override public void unbind(T target) {
    // The fields are nulled after the base unbind, mirroring bind's order; any later read of them
    // sees null.
    super.unbind(target);
    target.mTextCouponName = null;
    target.mTextDateUse = null;
    target.mTextCardCode = null;
    target.mTextDateValid = null;
    target.mTextValue = null;
    target.mTextFlightNo = null;
    target.mTextDesc = null;
  }
}
