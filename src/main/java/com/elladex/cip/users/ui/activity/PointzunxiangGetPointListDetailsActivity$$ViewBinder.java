/*
 * Generated ButterKnife binder for PointzunxiangGetPointListDetailsActivity. After the superclass
 * binder runs, bind finds the duihuan button, three text views and the SimpleDraweeView icon in
 * the source. It casts each into the activity field of the same name and gives the button a
 * debouncing click listener that calls target.onClick. unbind calls the superclass unbind and then
 * nulls these five fields.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;

public class PointzunxiangGetPointListDetailsActivity$$ViewBinder<T extends PointzunxiangGetPointListDetailsActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // All five lookups are required, so a layout lacking any of these ids makes bind throw.
        // The message names the field and, for this button, the onClick method as well.
        view = finder.findRequiredView(source, R.id.pointzunxianglist_details_duihuan, "field 'pointzunxianglist_details_duihuan' and method 'onClick'");
        target.pointzunxianglist_details_duihuan = finder.castView(view, R.id.pointzunxianglist_details_duihuan, "field 'pointzunxianglist_details_duihuan'");
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so rapid
        // taps forward only one call to onClick and start only one SMS intent.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.pointzunxianglist_details_point, "field 'pointzunxianglist_details_point'");
        target.pointzunxianglist_details_point = finder.castView(view, R.id.pointzunxianglist_details_point, "field 'pointzunxianglist_details_point'");
        view = finder.findRequiredView(source, R.id.pointzunxianglist_details_yidong_point, "field 'pointzunxianglist_details_yidong_point'");
        target.pointzunxianglist_details_yidong_point = finder.castView(view, R.id.pointzunxianglist_details_yidong_point, "field 'pointzunxianglist_details_yidong_point'");
        view = finder.findRequiredView(source, R.id.pointzunxianglist_details_shuoming, "field 'pointzunxianglist_details_shuoming'");
        target.pointzunxianglist_details_shuoming = finder.castView(view, R.id.pointzunxianglist_details_shuoming, "field 'pointzunxianglist_details_shuoming'");
        view = finder.findRequiredView(source, R.id.pointzunxiang_getpoint_ic, "field 'pointzunxiang_getpoint_ic'");
        target.pointzunxiang_getpoint_ic = finder.castView(view, R.id.pointzunxiang_getpoint_ic, "field 'pointzunxiang_getpoint_ic'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.pointzunxianglist_details_duihuan = null;
        target.pointzunxianglist_details_point = null;
        target.pointzunxianglist_details_yidong_point = null;
        target.pointzunxianglist_details_shuoming = null;
        target.pointzunxiang_getpoint_ic = null;
    }
}
