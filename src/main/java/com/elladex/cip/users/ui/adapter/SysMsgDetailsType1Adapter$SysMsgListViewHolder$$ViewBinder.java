/*
 * Connects the six view fields of a SysMsgDetailsType1Adapter row holder to the views of its row
 * and clears them again. bind looks each id up as a required view and casts it to the field's
 * type, and unbind nulls the same six fields.
 */
package com.elladex.cip.users.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elladex.cip.users.R;

public class SysMsgDetailsType1Adapter$SysMsgListViewHolder$$ViewBinder<T extends SysMsgDetailsType1Adapter.SysMsgListViewHolder> implements ButterKnife.ViewBinder<T> {
	/**
	 * A missing id, or a view of the wrong type, makes the Finder fail with an exception that
	 * names the quoted field, so the row must hold all six ids.
	 */
	@Override public void bind(ButterKnife.Finder finder, final T target, Object source) {

		View view;
		view = finder.findRequiredView(source, R.id.icon_sys_msg_iv, "field 'icon_sys_msg_iv'");
		target.icon_sys_msg_iv = finder.castView(view, R.id.icon_sys_msg_iv, "field 'icon_sys_msg_iv'");
		view = finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
		target.title_tv = finder.castView(view, R.id.title_tv, "field 'title_tv'");
		view = finder.findRequiredView(source, R.id.body_tv, "field 'body_tv'");
		target.body_tv = finder.castView(view, R.id.body_tv, "field 'body_tv'");
		view = finder.findRequiredView(source, R.id.bg_sys_msg_rl, "field 'bg_sys_msg_rl'");
		target.bg_sys_msg_rl = finder.castView(view, R.id.bg_sys_msg_rl, "field 'bg_sys_msg_rl'");
		view = finder.findRequiredView(source, R.id.time_tv, "field 'time_tv'");
		target.time_tv = finder.castView(view, R.id.time_tv, "field 'time_tv'");
		view = finder.findRequiredView(source, R.id.to_details, "field 'to_details'");
		target.to_details = finder.castView(view, R.id.to_details, "field 'to_details'");
	}

	@Override public void unbind(T target) {
		target.icon_sys_msg_iv = null;
		target.title_tv = null;
		target.body_tv = null;
		target.bg_sys_msg_rl = null;
		target.time_tv = null;
		target.to_details = null;
	}
}
