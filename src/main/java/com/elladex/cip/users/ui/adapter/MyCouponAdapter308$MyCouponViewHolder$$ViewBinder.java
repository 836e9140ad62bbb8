/*
 * Connects a MyCouponAdapter308 row holder to its eleven views: bind looks each one up in the
 * source by numeric resource id and stores it, cast to the field's declared type, and unbind
 * clears the same fields. MyCouponAdapter308 inflates one of two row layouts, so each of them
 * needs every one of these ids with a compatible view type. Four ids repeat literals from the
 * MyCouponAdapter binder, but here coupon_text_btn is cast to ImageView, not TextView.
 */
package com.elladex.cip.users.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MyCouponAdapter308$MyCouponViewHolder$$ViewBinder<T extends MyCouponAdapter308.MyCouponViewHolder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * A missing id makes findRequiredView throw with the quoted field in its message, and a view
     * of the wrong class fails in castView; both happen while the holder is being constructed.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131296587, "field 'coupon_text_btn'");
        target.coupon_text_btn = finder.castView(view, 2131296587, "field 'coupon_text_btn'");
        view = finder.findRequiredView(source, 2131296582, "field 'coupon_details_btn'");
        target.coupon_details_btn = finder.castView(view, 2131296582, "field 'coupon_details_btn'");
        view = finder.findRequiredView(source, 2131296583, "field 'coupon_details_btn_all'");
        target.coupon_details_btn_all = finder.castView(view, 2131296583, "field 'coupon_details_btn_all'");
        view = finder.findRequiredView(source, 2131296585, "field 'coupon_money_logo'");
        target.coupon_money_logo = finder.castView(view, 2131296585, "field 'coupon_money_logo'");
        view = finder.findRequiredView(source, 2131296591, "field 'coupon_type'");
        target.coupon_type = finder.castView(view, 2131296591, "field 'coupon_type'");
        view = finder.findRequiredView(source, 2131297349, "field 'text_price_discount'");
        target.text_price_discount = finder.castView(view, 2131297349, "field 'text_price_discount'");
        view = finder.findRequiredView(source, 2131297348, "field 'text_price_cash'");
        target.text_price_cash = finder.castView(view, 2131297348, "field 'text_price_cash'");
        view = finder.findRequiredView(source, 2131296590, "field 'coupon_text_title'");
        target.coupon_text_title = finder.castView(view, 2131296590, "field 'coupon_text_title'");
        view = finder.findRequiredView(source, 2131296589, "field 'coupon_text_note'");
        target.coupon_text_note = finder.castView(view, 2131296589, "field 'coupon_text_note'");
        view = finder.findRequiredView(source, 2131296588, "field 'mTextDate'");
        target.mTextDate = finder.castView(view, 2131296588, "field 'mTextDate'");
        view = finder.findRequiredView(source, 2131297030, "field 'mycoupon_ll'");
        target.mycoupon_ll = finder.castView(view, 2131297030, "field 'mycoupon_ll'");
    }

    /**
     * Clears exactly what bind set, so the holder keeps no references to the row's views; keep
     * both lists in step.
     */
    @Override public void unbind(T target) {
        target.coupon_text_btn = null;
        target.coupon_details_btn = null;
        target.coupon_details_btn_all = null;
        target.coupon_money_logo = null;
        target.coupon_type = null;
        target.text_price_discount = null;
        target.text_price_cash = null;
        target.coupon_text_title = null;
        target.coupon_text_note = null;
        target.mTextDate = null;
        target.mycoupon_ll = null;
    }
}
