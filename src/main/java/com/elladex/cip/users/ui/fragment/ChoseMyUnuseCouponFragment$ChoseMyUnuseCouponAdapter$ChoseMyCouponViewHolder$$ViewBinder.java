/*
 * Binds the nine views of one unused-coupon row to its holder's fields and clears them again. bind
 * looks each view up in source by numeric id, casts it to the field's type and assigns it; unbind
 * nulls the same nine fields. The ids are those of the selectable coupon row binder without the
 * one for coupon_money_logo, and both holders inflate item_chose_mycoupon.
 */
package com.elladex.cip.users.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * T is bounded to the unused-coupon holder so each line writes that holder's fields directly.
 */
public class ChoseMyUnuseCouponFragment$ChoseMyUnuseCouponAdapter$ChoseMyCouponViewHolder$$ViewBinder<T extends ChoseMyUnuseCouponFragment.ChoseMyUnuseCouponAdapter.ChoseMyCouponViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A missing id fails binding at that field, named by the quoted text; castView then checks the
    // view against the field's type.
    view = finder.findRequiredView(source, 2131296590, "field 'coupon_text_title'");
    target.coupon_text_title = finder.castView(view, 2131296590, "field 'coupon_text_title'");
    view = finder.findRequiredView(source, 2131296589, "field 'coupon_text_note'");
    target.coupon_text_note = finder.castView(view, 2131296589, "field 'coupon_text_note'");
    view = finder.findRequiredView(source, 2131296588, "field 'mTextDate'");
    target.mTextDate = finder.castView(view, 2131296588, "field 'mTextDate'");
    view = finder.findRequiredView(source, 2131296528, "field 'chose_mycoupon_icon'");
    target.chose_mycoupon_icon = finder.castView(view, 2131296528, "field 'chose_mycoupon_icon'");
    view = finder.findRequiredView(source, 2131297349, "field 'text_price_discount'");
    target.text_price_discount = finder.castView(view, 2131297349, "field 'text_price_discount'");
    view = finder.findRequiredView(source, 2131297348, "field 'text_price_cash'");
    target.text_price_cash = finder.castView(view, 2131297348, "field 'text_price_cash'");
    view = finder.findRequiredView(source, 2131296591, "field 'coupon_type'");
    target.coupon_type = finder.castView(view, 2131296591, "field 'coupon_type'");
    view = finder.findRequiredView(source, 2131296587, "field 'coupon_text_btn'");
    target.coupon_text_btn = finder.castView(view, 2131296587, "field 'coupon_text_btn'");
    view = finder.findRequiredView(source, 2131297030, "field 'mycoupon_ll'");
    target.mycoupon_ll = finder.castView(view, 2131297030, "field 'mycoupon_ll'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field releases the row's views; bind must run again before any field is read.
    target.coupon_text_title = null;
    target.coupon_text_note = null;
    target.mTextDate = null;
    target.chose_mycoupon_icon = null;
    target.text_price_discount = null;
    target.text_price_cash = null;
    target.coupon_type = null;
    target.coupon_text_btn = null;
    target.mycoupon_ll = null;
  }
}
