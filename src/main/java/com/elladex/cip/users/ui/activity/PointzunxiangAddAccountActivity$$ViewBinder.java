/*
 * Connects PointzunxiangAddAccountActivity's four view fields after the parent binder runs. Each
 * is looked up by the ID in its @Bind annotation and cast to the field's type. The confirm button
 * is both a field and a click source, so one lookup feeds the field and a listener that calls the
 * activity's onClick. unbind clears the four fields.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;
import com.elladex.cip.users.ui.widget.CountDownTextView;

public class PointzunxiangAddAccountActivity$$ViewBinder<T extends PointzunxiangAddAccountActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		super.bind(finder, target, source);

		View view;
		// The description names both uses, so the failure message for a missing view points at
		// both the field and the method.
		view = finder.findRequiredView(source, 2131297095, "field 'pointzunxiang_addaccount_ok' and method 'onClick'");
		target.pointzunxiang_addaccount_ok = finder.castView(view, 2131297095, "field 'pointzunxiang_addaccount_ok'");
		// Debounced: further taps are ignored until the main thread has re-enabled clicks after
		// the one being handled.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View v
			) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, 2131297094, "field 'pointzunxiang_addaccount_checknum'");
		target.pointzunxiang_addaccount_checknum = finder.castView(view, 2131297094, "field 'pointzunxiang_addaccount_checknum'");
		view = finder.findRequiredView(source, 2131297096, "field 'pointzunxiang_addaccount_phonenum'");
		target.pointzunxiang_addaccount_phonenum = finder.castView(view, 2131297096, "field 'pointzunxiang_addaccount_phonenum'");
		view = finder.findRequiredView(source, 2131297097, "field 'pointzunxiang_getchecknum'");
		target.pointzunxiang_getchecknum = finder.castView(view, 2131297097, "field 'pointzunxiang_getchecknum'");
	}

	@Override public void unbind(T target) {
		super.unbind(target);

		target.pointzunxiang_addaccount_ok = null;
		target.pointzunxiang_addaccount_checknum = null;
		target.pointzunxiang_addaccount_phonenum = null;
		target.pointzunxiang_getchecknum = null;
	}
}
