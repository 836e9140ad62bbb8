/*
 * Wires PointDetailActivity's two view fields after the parent binder has done its own binding.
 * Each view is looked up by the same ID as the field's @Bind annotation, cast to the field's type
 * and stored; unbind clears both fields after the parent's unbind.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;
import com.elladex.cip.users.ui.widget.SimpleTableView;

public class PointDetailActivity$$ViewBinder<T extends PointDetailActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		super.bind(finder, target, source);

		View view;
		// findRequiredView fails with the quoted field name in its message if the layout has no
		// view with this ID.
		view = finder.findRequiredView(source, 2131297531, "field 'mWidgetPointDetail'");
		target.mWidgetPointDetail = finder.castView(view, 2131297531, "field 'mWidgetPointDetail'");
		view = finder.findRequiredView(source, 2131297353, "field 'mTextRechargerDetailConsumePoint'");
		target.mTextRechargerDetailConsumePoint = finder.castView(view, 2131297353, "field 'mTextRechargerDetailConsumePoint'");
	}

	@Override public void unbind(T target) {
		super.unbind(target);

		target.mWidgetPointDetail = null;
		target.mTextRechargerDetailConsumePoint = null;
	}
}
