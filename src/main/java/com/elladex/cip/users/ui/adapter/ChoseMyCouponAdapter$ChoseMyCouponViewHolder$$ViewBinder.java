/*
 * Binds the six views of a coupon row, five TextViews and the price container, into the holder's
 * fields by id, and nulls them on unbind. Each lookup fails with the quoted field name when the id
 * is absent from the source.
 */
package com.elladex.cip.users.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elladex.cip.users.R;

public class ChoseMyCouponAdapter$ChoseMyCouponViewHolder$$ViewBinder<T extends ChoseMyCouponAdapter.ChoseMyCouponViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_price, "field 'text_price'");
    target.text_price = finder.castView(view, R.id.text_price, "field 'text_price'");
    view = finder.findRequiredView(source, R.id.coupon_text_title, "field 'coupon_text_title'");
    target.coupon_text_title = finder.castView(view, R.id.coupon_text_title, "field 'coupon_text_title'");
    view = finder.findRequiredView(source, R.id.coupon_text_note, "field 'coupon_text_note'");
    target.coupon_text_note = finder.castView(view, R.id.coupon_text_note, "field 'coupon_text_note'");
    // The field names differ from the ids here: coupon_text_date fills mTextDate and
    // view_price_container fills mPriceLayout. A rename in the holder must be matched in both the
    // assignment and the quoted name.
    view = finder.findRequiredView(source, R.id.coupon_text_date, "field 'mTextDate'");
    target.mTextDate = finder.castView(view, R.id.coupon_text_date, "field 'mTextDate'");
    view = finder.findRequiredView(source, R.id.chose_mycoupon_icon, "field 'chose_mycoupon_icon'");
    target.chose_mycoupon_icon = finder.castView(view, R.id.chose_mycoupon_icon, "field 'chose_mycoupon_icon'");
    view = finder.findRequiredView(source, R.id.view_price_container, "field 'mPriceLayout'");
    target.mPriceLayout = finder.castView(view, R.id.view_price_container, "field 'mPriceLayout'");
  }

  @Override
  public void unbind(T target) {
    // After this the holder's views are null until bind runs again, so
    // ChoseMyCouponViewHolder.bind must not be called in between.
    target.text_price = null;
    target.coupon_text_title = null;
    target.coupon_text_note = null;
    target.mTextDate = null;
    target.chose_mycoupon_icon = null;
    target.mPriceLayout = null;
  }
}
