/*
 * Connects PointzunxiangActivity's layout after the parent binder runs. Two fields are filled from
 * the views with the IDs in their @Bind annotations. Three views, with the same IDs listed in the
 * activity's @OnClick, forward taps to its onClick. unbind clears only the two fields, so the
 * click listeners stay attached.
 */
package com.elladex.cip.users.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;

public class PointzunxiangActivity$$ViewBinder<T extends PointzunxiangActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		super.bind(finder, target, source);

		View view;
		view = finder.findRequiredView(source, 2131296892, "field 'jifen'");
		target.jifen = finder.castView(view, 2131296892, "field 'jifen'");
		view = finder.findRequiredView(source, 2131297179, "field 'service_list_recyclerView_point'");
		target.service_list_recyclerView_point = finder.castView(view, 2131297179, "field 'service_list_recyclerView_point'");
		view = finder.findRequiredView(source, 2131296893, "method 'onClick'");
		// DebouncingOnClickListener ignores taps that arrive before the main thread has re-enabled
		// clicks after the last one, so a quick double tap runs onClick only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View v
			) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, 2131297032, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View v
			) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, 2131296351, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View v
			) {
				target.onClick(v);
			}
		});
	}

	@Override public void unbind(T target) {
		super.unbind(target);

		target.jifen = null;
		target.service_list_recyclerView_point = null;
	}
}
