/*
 * Binds the BankRightActivity's view fields to the views in its layout, and clears them again.
 * bind first lets the base binder fill the fields it owns. It then looks up each id in source
 * through the ButterKnife Finder and casts the view to the field's declared type. unbind runs the
 * base step and then nulls the same fields. The set of fields handled here must match the @Bind
 * fields declared in the activity.
 */
package com.elladex.cip.users.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;
import com.loopeer.android.librarys.autolooppager.AutoLoopLayout;

/**
 * Generic over T, so the binder also serves subclasses of BankRightActivity. The base activity's
 * binder, reached through the super calls, handles the fields inherited from the base activity.
 */
public class BankRightActivity$$ViewBinder<T extends BankRightActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Calling super.bind first binds the fields declared in the base activity before this class's
    // own. Without it, those fields would stay null.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws an exception naming the field when the id is missing from source.
    // castView throws when the view is not of the field's type. A layout change that removes or
    // retypes one of these views therefore fails at bind time, not later as a null.
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tab_layout'");
    target.tab_layout = finder.castView(view, R.id.tab_layout, "field 'tab_layout'");
    view = finder.findRequiredView(source, R.id.viewAL_rights, "field 'mViewAutoLoopLayout'");
    target.mViewAutoLoopLayout = finder.castView(view, R.id.viewAL_rights, "field 'mViewAutoLoopLayout'");
    // The field recycler_bankright is bound from the id recycler_currency. The quoted text only
    // names the field in error messages, so renaming either side means editing both the layout id
    // and the activity's @Bind.
    view = finder.findRequiredView(source, R.id.recycler_currency, "field 'recycler_bankright'");
    target.recycler_bankright = finder.castView(view, R.id.recycler_currency, "field 'recycler_bankright'");
    view = finder.findRequiredView(source, R.id.bank_right_left_all, "field 'bank_right_left_all'");
    target.bank_right_left_all = finder.castView(view, R.id.bank_right_left_all, "field 'bank_right_left_all'");
    view = finder.findRequiredView(source, R.id.bank_right_left_mine, "field 'bank_right_left_mine'");
    target.bank_right_left_mine = finder.castView(view, R.id.bank_right_left_mine, "field 'bank_right_left_mine'");
    view = finder.findRequiredView(source, R.id.bank_right_left_bihao, "field 'bank_right_left_bihao'");
    target.bank_right_left_bihao = finder.castView(view, R.id.bank_right_left_bihao, "field 'bank_right_left_bihao'");
    view = finder.findRequiredView(source, R.id.bank_right_wuguanzhu, "field 'bank_right_wuguanzhu'");
    target.bank_right_wuguanzhu = finder.castView(view, R.id.bank_right_wuguanzhu, "field 'bank_right_wuguanzhu'");
    view = finder.findRequiredView(source, R.id.bank_right_wuweiguanzhu, "field 'bank_right_wuweiguanzhu'");
    target.bank_right_wuweiguanzhu = finder.castView(view, R.id.bank_right_wuweiguanzhu, "field 'bank_right_wuweiguanzhu'");
    view = finder.findRequiredView(source, R.id.back_btn_cion, "field 'back_btn_cion'");
    target.back_btn_cion = finder.castView(view, R.id.back_btn_cion, "field 'back_btn_cion'");
    view = finder.findRequiredView(source, R.id.bank_right_add_icon, "field 'bank_right_add_icon'");
    target.bank_right_add_icon = finder.castView(view, R.id.bank_right_add_icon, "field 'bank_right_add_icon'");
    view = finder.findRequiredView(source, R.id.bank_right_scan_cion, "field 'bank_right_scan_cion'");
    target.bank_right_scan_cion = finder.castView(view, R.id.bank_right_scan_cion, "field 'bank_right_scan_cion'");
    view = finder.findRequiredView(source, R.id.bank_right_listlayout, "field 'bank_right_listlayout'");
    target.bank_right_listlayout = finder.castView(view, R.id.bank_right_listlayout, "field 'bank_right_listlayout'");
    view = finder.findRequiredView(source, R.id.bank_right_ok_btn, "field 'bank_right_ok_btn'");
    target.bank_right_ok_btn = finder.castView(view, R.id.bank_right_ok_btn, "field 'bank_right_ok_btn'");
    view = finder.findRequiredView(source, R.id.grid_yiguanzhu, "field 'grid_yiguanzhu'");
    target.grid_yiguanzhu = finder.castView(view, R.id.grid_yiguanzhu, "field 'grid_yiguanzhu'");
    view = finder.findRequiredView(source, R.id.grid_weiguanzhu, "field 'grid_weiguanzhu'");
    target.grid_weiguanzhu = finder.castView(view, R.id.grid_weiguanzhu, "field 'grid_weiguanzhu'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Each field bound above is nulled here, which drops the activity's references to its views.
    // This list must stay in step with bind, or a field left out keeps holding its view after
    // unbinding.
    target.tab_layout = null;
    target.mViewAutoLoopLayout = null;
    target.recycler_bankright = null;
    target.bank_right_left_all = null;
    target.bank_right_left_mine = null;
    target.bank_right_left_bihao = null;
    target.bank_right_wuguanzhu = null;
    target.bank_right_wuweiguanzhu = null;
    target.back_btn_cion = null;
    target.bank_right_add_icon = null;
    target.bank_right_scan_cion = null;
    target.bank_right_listlayout = null;
    target.bank_right_ok_btn = null;
    target.grid_yiguanzhu = null;
    target.grid_weiguanzhu = null;
  }
}
