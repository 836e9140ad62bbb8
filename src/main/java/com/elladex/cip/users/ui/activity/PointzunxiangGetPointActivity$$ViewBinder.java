/*
 * Generated ButterKnife binder that wires PointzunxiangGetPointActivity's views. bind runs the
 * superclass binder first, then looks up the chaxunjiduihuan button and the getpoint_jifen text
 * view in the source, casts them into the activity's fields, and routes button clicks to onClick.
 * unbind clears the same two fields.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;

public class PointzunxiangGetPointActivity$$ViewBinder<T extends PointzunxiangGetPointActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView throws, quoting this description, if the layout lacks the id, so the
        // layout must contain chaxunjiduihuan.
        view = finder.findRequiredView(source, R.id.chaxunjiduihuan, "field 'chaxunjiduihuan' and method 'onClick'");
        target.chaxunjiduihuan = finder.castView(view, R.id.chaxunjiduihuan, "field 'chaxunjiduihuan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.getpoint_jifen, "field 'getpoint_jifen'");
        target.getpoint_jifen = finder.castView(view, R.id.getpoint_jifen, "field 'getpoint_jifen'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.chaxunjiduihuan = null;
        target.getpoint_jifen = null;
    }
}
