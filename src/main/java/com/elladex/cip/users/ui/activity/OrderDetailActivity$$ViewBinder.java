/*
 * Binds OrderDetailActivity's five views: the name and price labels, the two SimpleMapView info
 * blocks and the MultipleButton. It finds each by id after the base binding, and unbind sets each
 * to null after the base unbind so the activity keeps no view references.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;
import com.elladex.cip.users.ui.widget.MultipleButton;
import com.elladex.cip.users.ui.widget.SimpleMapView;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // Each view is looked up with findRequiredView, which fails with the quoted field name
        // when the id is missing, then cast to the field's type by castView.
        view = finder.findRequiredView(source, R.id.text_order_name, "field 'mTxtName'");
        target.mTxtName = finder.castView(view, R.id.text_order_name, "field 'mTxtName'");
        view = finder.findRequiredView(source, R.id.view_order_info, "field 'mViewOrderInfo'");
        target.mViewOrderInfo = finder.castView(view, R.id.view_order_info, "field 'mViewOrderInfo'");
        view = finder.findRequiredView(source, R.id.view_order_pay_info, "field 'mViewOrderPayInfo'");
        target.mViewOrderPayInfo = finder.castView(view, R.id.view_order_pay_info, "field 'mViewOrderPayInfo'");
        view = finder.findRequiredView(source, R.id.m_btn, "field 'mBtnMultiple'");
        target.mBtnMultiple = finder.castView(view, R.id.m_btn, "field 'mBtnMultiple'");
        view = finder.findRequiredView(source, R.id.order_price, "field 'mTextPrice'");
        target.mTextPrice = finder.castView(view, R.id.order_price, "field 'mTextPrice'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.mTxtName = null;
        target.mViewOrderInfo = null;
        target.mViewOrderPayInfo = null;
        target.mBtnMultiple = null;
        target.mTextPrice = null;
    }
}
