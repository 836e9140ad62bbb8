/*
 * Connects a HomeFragment's layout to its fields and its click handler. bind looks up each view by
 * resource id in source through the ButterKnife Finder, casts it to the field's type and stores it
 * on the target. For six ids it also attaches a debouncing listener that forwards clicks to
 * target.onClick. unbind clears every field that bind assigned, so it belongs after bind on the
 * same target once the views are no longer in use. Lookups are required, so a layout lacking any
 * of these ids makes binding fail rather than leave a field null.
 */
package com.elladex.cip.users.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.cip.users.R;

/**
 * The type parameter lets one binder serve HomeFragment and its subclasses, since every field and
 * the onClick it touches are inherited members.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * view is a scratch variable reused for every lookup. Each step finds the view by id, then casts
   * it with the same id and description, so an error raised by ButterKnife names the field and the
   * id involved.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mViewAutoLoopLayout, "field 'mViewAutoLoopLayout'");
    target.mViewAutoLoopLayout = finder.castView(view, R.id.mViewAutoLoopLayout, "field 'mViewAutoLoopLayout'");
    view = finder.findRequiredView(source, R.id.main_switch_tab_left, "field 'main_switch_tab_left'");
    target.main_switch_tab_left = finder.castView(view, R.id.main_switch_tab_left, "field 'main_switch_tab_left'");
    view = finder.findRequiredView(source, R.id.main_switch_tab_right, "field 'main_switch_tab_right'");
    target.main_switch_tab_right = finder.castView(view, R.id.main_switch_tab_right, "field 'main_switch_tab_right'");
    // Both indicators are declared as plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.main_switch_tab_left_Indicator, "field 'main_switch_tab_left_Indicator'");
    target.main_switch_tab_left_Indicator = view;
    view = finder.findRequiredView(source, R.id.main_switch_tab_right_Indicator, "field 'main_switch_tab_right_Indicator'");
    target.main_switch_tab_right_Indicator = view;
    view = finder.findRequiredView(source, R.id.main_switch_tab_left_text, "field 'main_switch_tab_left_text'");
    target.main_switch_tab_left_text = finder.castView(view, R.id.main_switch_tab_left_text, "field 'main_switch_tab_left_text'");
    view = finder.findRequiredView(source, R.id.main_switch_tab_right_text, "field 'main_switch_tab_right_text'");
    target.main_switch_tab_right_text = finder.castView(view, R.id.main_switch_tab_right_text, "field 'main_switch_tab_right_text'");
    view = finder.findRequiredView(source, R.id.hangbantixing_count_layout, "field 'hangbantixing_count_layout'");
    target.hangbantixing_count_layout = finder.castView(view, R.id.hangbantixing_count_layout, "field 'hangbantixing_count_layout'");
    view = finder.findRequiredView(source, R.id.hangbantixing_count_layout_layout_count, "field 'hangbantixing_count_layout_layout_count'");
    target.hangbantixing_count_layout_layout_count = finder.castView(view, R.id.hangbantixing_count_layout_layout_count, "field 'hangbantixing_count_layout_layout_count'");
    view = finder.findRequiredView(source, R.id.hangbantixing_count_layout_layout, "field 'hangbantixing_count_layout_layout'");
    target.hangbantixing_count_layout_layout = finder.castView(view, R.id.hangbantixing_count_layout_layout, "field 'hangbantixing_count_layout_layout'");
    // The description names both a field and a method because this view fills mShowMenu and also
    // gets a click listener. The listener is set on the view itself, so it stays attached after
    // unbind clears the field.
    view = finder.findRequiredView(source, R.id.iv_ac_main_title_msg, "field 'mShowMenu' and method 'onClick'");
    target.mShowMenu = finder.castView(view, R.id.iv_ac_main_title_msg, "field 'mShowMenu'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      // ButterKnife's DebouncingOnClickListener calls doClick only while its enabled flag is set.
      // That flag is shared by these listeners, so a second tap on any bound view is dropped until
      // the re-enable step posted after the first tap has run.
      @Override
      public void doClick(View p0) {
        // All six listeners call the same onClick, which tells the views apart by id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mGridMain, "field 'mGridMain'");
    target.mGridMain = finder.castView(view, R.id.mGridMain, "field 'mGridMain'");
    view = finder.findRequiredView(source, R.id.mAdWebView, "field 'mAdWebView'");
    target.mAdWebView = finder.castView(view, R.id.mAdWebView, "field 'mAdWebView'");
    view = finder.findRequiredView(source, R.id.main_huiyuan_img, "field 'main_huiyuan_img' and method 'onClick'");
    target.main_huiyuan_img = finder.castView(view, R.id.main_huiyuan_img, "field 'main_huiyuan_img'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_bank_img, "field 'main_bank_img' and method 'onClick'");
    target.main_bank_img = finder.castView(view, R.id.main_bank_img, "field 'main_bank_img'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_shangwuxiuxi, "field 'recycler_shangwuxiuxi'");
    target.recycler_shangwuxiuxi = finder.castView(view, R.id.recycler_shangwuxiuxi, "field 'recycler_shangwuxiuxi'");
    view = finder.findRequiredView(source, R.id.recycler_haowutuijian, "field 'recycler_haowutuijian'");
    target.recycler_haowutuijian = finder.castView(view, R.id.recycler_haowutuijian, "field 'recycler_haowutuijian'");
    // test_enter gets a listener, but onClick has no case for its id, so its clicks reach the
    // default branch and do nothing.
    view = finder.findRequiredView(source, R.id.test_enter, "field 'test_enter' and method 'onClick'");
    target.test_enter = finder.castView(view, R.id.test_enter, "field 'test_enter'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_shangwuxiuxi_more, "field 'main_shangwuxiuxi_more'");
    target.main_shangwuxiuxi_more = finder.castView(view, R.id.main_shangwuxiuxi_more, "field 'main_shangwuxiuxi_more'");
    view = finder.findRequiredView(source, R.id.main_yixingyouxuan_more, "field 'main_yixingyouxuan_more'");
    target.main_yixingyouxuan_more = finder.castView(view, R.id.main_yixingyouxuan_more, "field 'main_yixingyouxuan_more'");
    view = finder.findRequiredView(source, R.id.rl_tb_main_root, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.rl_tb_main_root, "field 'mToolbar'");
    // The city label and the bottom text have no fields; only their listeners are set, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tx_tb_main_city, "method 'onClick'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chongshengjihua_bottom_text, "method 'onClick'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the 21 fields that bind assigned, dropping the fragment's references into the view tree.
   * The click listeners set in bind remain on the views.
   */
  @Override
  public void unbind(T target) {
    target.mViewAutoLoopLayout = null;
    target.main_switch_tab_left = null;
    target.main_switch_tab_right = null;
    target.main_switch_tab_left_Indicator = null;
    target.main_switch_tab_right_Indicator = null;
    target.main_switch_tab_left_text = null;
    target.main_switch_tab_right_text = null;
    target.hangbantixing_count_layout = null;
    target.hangbantixing_count_layout_layout_count = null;
    target.hangbantixing_count_layout_layout = null;
    target.mShowMenu = null;
    target.mGridMain = null;
    target.mAdWebView = null;
    target.main_huiyuan_img = null;
    target.main_bank_img = null;
    target.recycler_shangwuxiuxi = null;
    target.recycler_haowutuijian = null;
    target.test_enter = null;
    target.main_shangwuxiuxi_more = null;
    target.main_yixingyouxuan_more = null;
    target.mToolbar = null;
  }
}
