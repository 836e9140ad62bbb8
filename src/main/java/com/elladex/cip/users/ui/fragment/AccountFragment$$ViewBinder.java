/*
 * Copies views out of an inflated account layout into an AccountFragment's package-visible fields
 * and hooks four of those views to the fragment's onClick. bind looks up each required id in the
 * source, casts it to the field's declared type and assigns it, and unbind sets the same fifteen
 * fields back to null. The fragment calls bind right after inflating and unbind when its view is
 * destroyed, so the fields are non-null only between those two calls.
 */
package com.elladex.cip.users.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.cip.users.R;

/**
 * 我的
 */
public class AccountFragment$$ViewBinder<T extends AccountFragment>
        implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws an exception naming the field when the id is absent from the source,
     * and castView throws when the view's type does not match the field. A layout change that
     * drops or retypes one of these ids therefore fails at binding time rather than later with a
     * null field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mUsername =finder.castView((View) finder.findRequiredView(source, R.id.username, "field 'mUsername'"), R.id.username, "field 'mUsername'");
        target.mMobile=finder.castView((View) finder.findRequiredView(source, R.id.mobile, "field 'mMobile'"), R.id.mobile, "field 'mMobile'");
        target.account_msg_count_txt=finder.castView((View) finder.findRequiredView(source, R.id.account_msg_count_txt, "field 'account_msg_count_txt'"), R.id.account_msg_count_txt, "field 'account_msg_count_txt'");
        // A view that needs both a field and a click handler is looked up once into a local, so
        // the same instance is stored and given the listener. The description mentions both uses,
        // so an error for a missing view names the field and the method that depend on it.
        View headRightView = (View) finder.findRequiredView(source, R.id.account_head_right_layout, "field 'account_head_right_layout' and method 'onClick'");
        target.account_head_right_layout=finder.castView(headRightView, R.id.account_head_right_layout, "field 'account_head_right_layout'");
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a double tap starts at most one navigation. All four listeners forward to
        // the same target.onClick, which branches on the view id.
        headRightView.setOnClickListener(new DebouncingOnClickListener(){ @Override public void doClick(View p0) { target.onClick(p0);}});
        target.account_icon_vip=finder.castView((View) finder.findRequiredView(source, R.id.account_icon_vip, "field 'account_icon_vip'"), R.id.account_icon_vip, "field 'account_icon_vip'");
        View vipRightView = (View) finder.findRequiredView(source, R.id.img_account_vip_right, "field 'img_account_vip_right' and method 'onClick'");
        target.img_account_vip_right=finder.castView(vipRightView, R.id.img_account_vip_right, "field 'img_account_vip_right'");
        vipRightView.setOnClickListener(new DebouncingOnClickListener(){ @Override public void doClick(View p0) { target.onClick(p0);}});
        target.item_account_system_message=finder.castView((View) finder.findRequiredView(source, R.id.item_account_system_message, "field 'item_account_system_message'"), R.id.item_account_system_message, "field 'item_account_system_message'");
        target.account_item_vip=finder.castView((View) finder.findRequiredView(source, R.id.account_item_vip, "field 'account_item_vip'"), R.id.account_item_vip, "field 'account_item_vip'");
        target.switcher_account_login=finder.castView((View) finder.findRequiredView(source, R.id.switcher_account_login, "field 'switcher_account_login'"), R.id.switcher_account_login, "field 'switcher_account_login'");
        target.switcher_account_unlogin=finder.castView((View) finder.findRequiredView(source, R.id.switcher_account_unlogin, "field 'switcher_account_unlogin'"), R.id.switcher_account_unlogin, "field 'switcher_account_unlogin'");
        View loginRegisterView = (View) finder.findRequiredView(source, R.id.layout_login_register, "field 'mLayoutLoginRegister' and method 'onClick'");
        target.mLayoutLoginRegister=finder.castView(loginRegisterView, R.id.layout_login_register, "field 'mLayoutLoginRegister'");
        loginRegisterView.setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(View p0){ target.onClick(p0); }});
        View avatarView = (View) finder.findRequiredView(source, R.id.user_avatar, "field 'mUserAvatar' and method 'onClick'");
        target.mUserAvatar=finder.castView(avatarView, R.id.user_avatar, "field 'mUserAvatar'");
        avatarView.setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(View p0){ target.onClick(p0); }});
        target.account_grid_1=finder.castView((View) finder.findRequiredView(source, R.id.account_grid_1, "field 'account_grid_1'"), R.id.account_grid_1, "field 'account_grid_1'");
        target.account_grid_3=finder.castView((View) finder.findRequiredView(source, R.id.account_grid_3, "field 'account_grid_3'"), R.id.account_grid_3, "field 'account_grid_3'");
        target.account_grid_4=finder.castView((View) finder.findRequiredView(source, R.id.account_grid_4, "field 'account_grid_4'"), R.id.account_grid_4, "field 'account_grid_4'");
    }

    /**
     * Runs when the fragment's view is destroyed. Nulling every bound field stops the fragment
     * from keeping the old view tree reachable, and any code that reads these fields before the
     * next bind sees null.
     */
    @Override
    public void unbind(T target) {
        target.mUsername = null;
        target.mMobile=null;
        target.account_msg_count_txt=null;
        target.account_head_right_layout=null;
        target.account_icon_vip=null;
        target.img_account_vip_right=null;
        target.item_account_system_message=null;
        target.account_item_vip=null;
        target.switcher_account_login=null;
        target.switcher_account_unlogin=null;
        target.mLayoutLoginRegister=null;
        target.mUserAvatar=null;
        target.account_grid_1=null;
        target.account_grid_3=null;
        target.account_grid_4=null;
    }
}
