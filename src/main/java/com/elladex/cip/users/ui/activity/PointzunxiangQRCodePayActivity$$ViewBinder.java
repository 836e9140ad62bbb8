/*
 * Generated ButterKnife binder for PointzunxiangQRCodePayActivity. bind runs the superclass
 * binder, then fills the toolbar, QR image, view animator, indicator and time text fields from the
 * source. unbind nulls all five fields.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;

public class PointzunxiangQRCodePayActivity$$ViewBinder<T extends PointzunxiangQRCodePayActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // The toolbar is looked up with findOptionalView, matching the @Nullable field, so a
        // layout without it leaves mToolbar null instead of throwing. castView lets a null view
        // through.
        view = finder.findOptionalView(source, R.id.toolbar, null);
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        // The other four ids are required and throw with the quoted field name when they are
        // absent.
        view = finder.findRequiredView(source, R.id.pointzunxiang_qrcodepay, "field 'pointzunxiang_qrcodepay'");
        target.pointzunxiang_qrcodepay = finder.castView(view, R.id.pointzunxiang_qrcodepay, "field 'pointzunxiang_qrcodepay'");
        view = finder.findRequiredView(source, R.id.view_passport_animator, "field 'mViewPassportAnimator'");
        target.mViewPassportAnimator = finder.castView(view, R.id.view_passport_animator, "field 'mViewPassportAnimator'");
        view = finder.findRequiredView(source, R.id.indicator_view, "field 'mIndicatorView'");
        target.mIndicatorView = finder.castView(view, R.id.indicator_view, "field 'mIndicatorView'");
        view = finder.findRequiredView(source, R.id.text_card_qr_time, "field 'mTextCardQrTime'");
        target.mTextCardQrTime = finder.castView(view, R.id.text_card_qr_time, "field 'mTextCardQrTime'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.mToolbar = null;
        target.pointzunxiang_qrcodepay = null;
        target.mViewPassportAnimator = null;
        target.mIndicatorView = null;
        target.mTextCardQrTime = null;
    }
}
