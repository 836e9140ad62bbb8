/*
 * Butter Knife binder for ParkOrderFormActivity. bind first lets the base binder run. It then
 * finds each required view by id through the finder, casts it into the matching activity field,
 * and gives the terminal, date, car-address and submit views a debouncing click listener. That
 * listener forwards every click to the activity's single onClick, which dispatches on view id.
 * unbind runs the base unbind and then nulls every field that bind assigned.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;

public class ParkOrderFormActivity$$ViewBinder<T extends ParkOrderFormActivity>
        extends TrvokcipBaseActivity$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView throws when the id is missing from the layout. The description string
        // names the field, and the method too for clickable views, so the error points at the
        // broken binding.
        view = finder.findRequiredView(source, R.id.text_park_target, "field 'mTextParkTarget'");
        target.mTextParkTarget = finder.castView(view, R.id.text_park_target, "field 'mTextParkTarget'");

        view = finder.findRequiredView(source, R.id.label_park_order_terminal, "field 'mLabelParkOrderTerminal' and method 'onClick'");
        target.mLabelParkOrderTerminal = finder.castView(view, R.id.label_park_order_terminal, "field 'mLabelParkOrderTerminal'");
        // DebouncingOnClickListener ignores a click that follows another before the main thread
        // has run again, so a quick double tap on a label opens only one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view routes to the same onClick, which tells them apart by view
                // id.
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.label_park_order_date, "field 'mLabelParkOrderDate' and method 'onClick'");
        target.mLabelParkOrderDate = finder.castView(view, R.id.label_park_order_date, "field 'mLabelParkOrderDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.label_park_order_car_address, "field 'mLabelParkOrderCarAddress' and method 'onClick'");
        target.mLabelParkOrderCarAddress = finder.castView(view, R.id.label_park_order_car_address, "field 'mLabelParkOrderCarAddress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.edit_park_order_license_num, "field 'mEditParkOrderLicenseNum'");
        target.mEditParkOrderLicenseNum = finder.castView(view, R.id.edit_park_order_license_num, "field 'mEditParkOrderLicenseNum'");

        view = finder.findRequiredView(source, R.id.edit_park_order_flight_no, "field 'mEditParkOrderFlightNo'");
        target.mEditParkOrderFlightNo = finder.castView(view, R.id.edit_park_order_flight_no, "field 'mEditParkOrderFlightNo'");

        view = finder.findRequiredView(source, R.id.edit_park_order_remark, "field 'mEditParkOrderRemark'");
        target.mEditParkOrderRemark = finder.castView(view, R.id.edit_park_order_remark, "field 'mEditParkOrderRemark'");

        // The submit button gets the same debouncing, which keeps a rapid double tap from calling
        // submitOrder twice.
        view = finder.findRequiredView(source, R.id.btn_park_order, "field 'mBtnParkOrder' and method 'onClick'");
        target.mBtnParkOrder = finder.castView(view, R.id.btn_park_order, "field 'mBtnParkOrder'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
        target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind stay attached to the views.
        super.unbind(target);

        target.mTextParkTarget = null;
        target.mLabelParkOrderTerminal = null;
        target.mLabelParkOrderDate = null;
        target.mLabelParkOrderCarAddress = null;
        target.mEditParkOrderLicenseNum = null;
        target.mEditParkOrderFlightNo = null;
        target.mEditParkOrderRemark = null;
        target.mBtnParkOrder = null;
        target.mContainer = null;
    }
}
