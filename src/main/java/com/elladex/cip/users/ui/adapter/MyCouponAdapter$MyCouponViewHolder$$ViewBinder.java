/*
 * Connects a MyCouponAdapter row holder to its views: bind looks up seven views in the source by
 * numeric resource id and stores each one, cast to the field's type, in the holder, and unbind
 * clears the same seven fields. Each literal id must keep the value of the R.id constant on the
 * matching @Bind field, or the lookup finds a different view or fails.
 */
package com.elladex.cip.users.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MyCouponAdapter$MyCouponViewHolder$$ViewBinder<T extends MyCouponAdapter.MyCouponViewHolder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when the id is absent, and the quoted field description goes into
     * its message. A row layout that lacks any of these views therefore fails while the holder is
     * being built, not when the view is first used.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131296587, "field 'coupon_text_btn'");
        target.coupon_text_btn = finder.castView(view, 2131296587, "field 'coupon_text_btn'");
        view = finder.findRequiredView(source, 2131297347, "field 'text_price'");
        target.text_price = finder.castView(view, 2131297347, "field 'text_price'");
        view = finder.findRequiredView(source, 2131296590, "field 'coupon_text_title'");
        target.coupon_text_title = finder.castView(view, 2131296590, "field 'coupon_text_title'");
        view = finder.findRequiredView(source, 2131296589, "field 'coupon_text_note'");
        target.coupon_text_note = finder.castView(view, 2131296589, "field 'coupon_text_note'");
        view = finder.findRequiredView(source, 2131296588, "field 'mTextDate'");
        target.mTextDate = finder.castView(view, 2131296588, "field 'mTextDate'");
        view = finder.findRequiredView(source, 2131296779, "field 'mImgICon'");
        target.mImgICon = finder.castView(view, 2131296779, "field 'mImgICon'");
        view = finder.findRequiredView(source, 2131297479, "field 'mPriceLayout'");
        target.mPriceLayout = finder.castView(view, 2131297479, "field 'mPriceLayout'");
    }

    /**
     * Clears exactly the fields that bind set, so a field added to bind needs a matching line
     * here.
     */
    @Override public void unbind(T target) {
        target.coupon_text_btn = null;
        target.text_price = null;
        target.coupon_text_title = null;
        target.coupon_text_note = null;
        target.mTextDate = null;
        target.mImgICon = null;
        target.mPriceLayout = null;
    }
}
