/*
 * Generated ButterKnife binder for the list row holder. bind finds the point text, content text,
 * duihuan button and icon views inside the row's source view and casts each into the holder field
 * of the same name. unbind sets all four fields back to null. Unlike the activity binders, it
 * implements ButterKnife.ViewBinder directly and has no superclass binding to run first.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elladex.cip.users.R;

public class PointzunxiangGetPointDetailsActivity$HbtxFlightNoDetailsAdapter$HbtxViewHolder$$ViewBinder<T extends PointzunxiangGetPointDetailsActivity.HbtxFlightNoDetailsAdapter.HbtxViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // Every lookup here is required, so an item layout missing any of these four ids makes
        // bind throw with the quoted field name. castView likewise reports a view of the wrong
        // type, for example if the duihuan id is not on a Button.
        view = finder.findRequiredView(source, R.id.pointzunxiang_getpoint_point, "field 'pointzunxiang_getpoint_point'");
        target.pointzunxiang_getpoint_point = finder.castView(view, R.id.pointzunxiang_getpoint_point, "field 'pointzunxiang_getpoint_point'");
        view = finder.findRequiredView(source, R.id.pointzunxiang_getpoint_content, "field 'pointzunxiang_getpoint_content'");
        target.pointzunxiang_getpoint_content = finder.castView(view, R.id.pointzunxiang_getpoint_content, "field 'pointzunxiang_getpoint_content'");
        view = finder.findRequiredView(source, R.id.pointzunxiang_getpoint_duihuan, "field 'pointzunxiang_getpoint_duihuan'");
        target.pointzunxiang_getpoint_duihuan = finder.castView(view, R.id.pointzunxiang_getpoint_duihuan, "field 'pointzunxiang_getpoint_duihuan'");
        view = finder.findRequiredView(source, R.id.pointzunxiang_getpoint_point_icon, "field 'pointzunxiang_getpoint_point_icon'");
        target.pointzunxiang_getpoint_point_icon = finder.castView(view, R.id.pointzunxiang_getpoint_point_icon, "field 'pointzunxiang_getpoint_point_icon'");
    }

    @Override public void unbind(T target) {

        target.pointzunxiang_getpoint_point = null;
        target.pointzunxiang_getpoint_content = null;
        target.pointzunxiang_getpoint_duihuan = null;
        target.pointzunxiang_getpoint_point_icon = null;
    }
}
