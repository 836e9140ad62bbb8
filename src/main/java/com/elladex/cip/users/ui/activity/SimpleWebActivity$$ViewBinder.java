/*
 * Binds SimpleWebActivity's layout views to its fields and attaches its click handlers, then
 * clears those fields on unbind. bind first lets the superclass binder run. Then, for each id, it
 * looks the view up through the Finder, casts it to the field's declared type and stores it on the
 * target. Views that are click targets get a DebouncingOnClickListener that forwards to
 * target.onClick. Some ids are only click targets and never get a field. unbind calls the
 * superclass unbind and then nulls every field that bind assigned, so the activity keeps no view
 * references after unbinding.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;

/**
 * The bound T extends SimpleWebActivity, so the binder can write the activity's package-private
 * view fields directly. Bindings of the base activity are left to the superclass binder.
 */
public class SimpleWebActivity$$ViewBinder<T extends SimpleWebActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The superclass binder runs before any field below is set. unbind follows the same order,
        // calling super before clearing this class's fields.
        super.bind(finder, target, source);
        // findRequiredView fails with the given description when the id is absent from source, so
        // every id used here must exist in the inflated layout. The same View object is reused for
        // the cast and for the listener.
        View view = (View) finder.findRequiredView(source, R.id.background_frame, "field 'background_frame' and method 'onClick'");
        target.background_frame = (FrameLayout) finder.castView(view, R.id.background_frame, "field 'background_frame'");
        // DebouncingOnClickListener filters out rapid repeat clicks. Every listener in this method
        // calls the same target.onClick, which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Fields without click handlers are looked up and cast in one expression. castView fails
        // with a message naming the field when the view is not of the declared type, for example
        // if the layout changes this id to a different widget.
        target.point_order_statelist = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.point_order_statelist, "field 'point_order_statelist'"), R.id.point_order_statelist, "field 'point_order_statelist'");
        target.point_down = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.point_down, "field 'point_down'"), R.id.point_down, "field 'point_down'");
        view = (View) finder.findRequiredView(source, R.id.name_right_titlebar, "field 'name_right_titlebar' and method 'onClick'");
        target.name_right_titlebar = (ImageView) finder.castView(view, R.id.name_right_titlebar, "field 'name_right_titlebar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.title_for_order = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.title_for_order, "field 'title_for_order'"), R.id.title_for_order, "field 'title_for_order'");
        view = (View) finder.findRequiredView(source, R.id.name_titlebar, "field 'name_titlebar' and method 'onClick'");
        target.name_titlebar = (TextView) finder.castView(view, R.id.name_titlebar, "field 'name_titlebar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.name_titlebar_second = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.name_titlebar_second, "field 'name_titlebar_second'"), R.id.name_titlebar_second, "field 'name_titlebar_second'");
        target.back_titlebar_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.back_titlebar_tv, "field 'back_titlebar_tv'"), R.id.back_titlebar_tv, "field 'back_titlebar_tv'");
        target.mWebContent = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.mWebContent, "field 'mWebContent'"), R.id.mWebContent, "field 'mWebContent'");
        target.call_layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.call_layout, "field 'call_layout'"), R.id.call_layout, "field 'call_layout'");
        target.call_dialog_close = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.call_dialog_close, "field 'call_dialog_close'"), R.id.call_dialog_close, "field 'call_dialog_close'");
        target.call_dialog_ok = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.call_dialog_ok, "field 'call_dialog_ok'"), R.id.call_dialog_ok, "field 'call_dialog_ok'");
        ((View) finder.findRequiredView(source, R.id.back_titlebar, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.all_orders_titlebar, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.sendtopassenger_titlebar, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.unused_titlebar, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.unpaid_titlebar, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.done_titlebar, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Only field references are dropped here. The click listeners set in bind stay attached to
        // the views themselves.
        target.background_frame = null;
        target.point_order_statelist = null;
        target.point_down = null;
        target.name_right_titlebar = null;
        target.title_for_order = null;
        target.name_titlebar = null;
        target.name_titlebar_second = null;
        target.back_titlebar_tv = null;
        target.mWebContent = null;
        target.call_layout = null;
        target.call_dialog_close = null;
        target.call_dialog_ok = null;
    }
}
