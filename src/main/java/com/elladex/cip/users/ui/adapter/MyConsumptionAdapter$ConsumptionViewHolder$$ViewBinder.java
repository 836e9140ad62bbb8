/*
 * Connects each view field of a ConsumptionViewHolder to its child view in the row and clears
 * those fields again. bind looks up eight views by resource id and stores each one, cast to the
 * field's type, in the holder. unbind sets the same eight fields to null. Between the two calls
 * the holder's fields point at views of its row.
 */
package com.elladex.cip.users.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elladex.cip.users.R;

public class MyConsumptionAdapter$ConsumptionViewHolder$$ViewBinder<T extends MyConsumptionAdapter.ConsumptionViewHolder> implements ButterKnife.ViewBinder<T> {
	/**
	 * Each lookup is required: when source has no view with the id, or the view found is not of
	 * the field's type, the Finder fails with an exception whose message uses the quoted field
	 * description, so the row must contain all eight ids.
	 */
	@Override public void bind(ButterKnife.Finder finder, final T target, Object source) {

		View view;
		view = finder.findRequiredView(source, R.id.iv_consumption_type, "field 'mImageType'");
		target.mImageType = finder.castView(view, R.id.iv_consumption_type, "field 'mImageType'");
		view = finder.findRequiredView(source, R.id.text_my_consumption_pay_title, "field 'mTextPayTitle'");
		target.mTextPayTitle = finder.castView(view, R.id.text_my_consumption_pay_title, "field 'mTextPayTitle'");
		view = finder.findRequiredView(source, R.id.text_price, "field 'mTextPrice'");
		target.mTextPrice = finder.castView(view, R.id.text_price, "field 'mTextPrice'");
		view = finder.findRequiredView(source, R.id.text_my_consumption_pay_time, "field 'mTextPayTime'");
		target.mTextPayTime = finder.castView(view, R.id.text_my_consumption_pay_time, "field 'mTextPayTime'");
		view = finder.findRequiredView(source, R.id.text_my_consumption_order_no, "field 'mTextOrderNo'");
		target.mTextOrderNo = finder.castView(view, R.id.text_my_consumption_order_no, "field 'mTextOrderNo'");
		view = finder.findRequiredView(source, R.id.layout_msg, "field 'layout_msg'");
		target.layout_msg = finder.castView(view, R.id.layout_msg, "field 'layout_msg'");
		view = finder.findRequiredView(source, R.id.list_item_myconsume_showdetailsmsg_txt, "field 'list_item_myconsume_showdetailsmsg_txt'");
		target.list_item_myconsume_showdetailsmsg_txt = finder.castView(view, R.id.list_item_myconsume_showdetailsmsg_txt, "field 'list_item_myconsume_showdetailsmsg_txt'");
		view = finder.findRequiredView(source, R.id.list_item_myconsume_showdetailsmsg_ic, "field 'list_item_myconsume_showdetailsmsg_ic'");
		target.list_item_myconsume_showdetailsmsg_ic = finder.castView(view, R.id.list_item_myconsume_showdetailsmsg_ic, "field 'list_item_myconsume_showdetailsmsg_ic'");
	}

	/**
	 * Nulling the fields drops the holder's references to the row's views, and any later read of
	 * them in the holder sees null.
	 */
	@Override public void unbind(T target) {
		target.mImageType = null;
		target.mTextPayTitle = null;
		target.mTextPrice = null;
		target.mTextPayTime = null;
		target.mTextOrderNo = null;
		target.layout_msg = null;
		target.list_item_myconsume_showdetailsmsg_txt = null;
		target.list_item_myconsume_showdetailsmsg_ic = null;
	}
}
