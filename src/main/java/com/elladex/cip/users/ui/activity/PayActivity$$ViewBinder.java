/*
 * Connects a PayActivity instance to the views of its inflated layout, and later detaches it. bind
 * looks up each annotated id through the supplied Finder, casts the view to its field type and
 * stores it on the target. For the seven payment-choice rows it also installs a click listener
 * that forwards to the target's single onClick switch. unbind clears the same fields. Both methods
 * call the base binder first, so fields declared in TrvokcipBaseActivity are handled before this
 * class's own.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;

/**
 * The type parameter lets one binder serve PayActivity and any subclass, because every field
 * written here is reached through T.
 */
public class PayActivity$$ViewBinder<T extends PayActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
  /**
   * Resolves each required id in source, stores the typed view on target and attaches the
   * forwarding click listeners. It runs once per bind and has to finish before any PayActivity
   * code reads these fields, since initPayTitle and the loaders in onCreate use them straight
   * away.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Base-class fields are bound first, so the target is fully populated when this method
    // returns.
    super.bind(finder, target, source);

    // Reused holder for rows that need both a field and a click listener, so each of those views
    // is looked up once and used twice.
    View view;
    // findRequiredView throws with the quoted description if the id is absent from the layout.
    // castView throws with the same text when the view's class does not match the field's declared
    // type. A layout change that drops or retypes a view therefore fails at bind time, not later
    // as a null or wrong-typed field.
    target.mTextPayTitle = finder.castView((View) finder.findRequiredView(source, R.id.text_pay_title, "field 'mTextPayTitle'"), R.id.text_pay_title, "field 'mTextPayTitle'");
    target.mTextPayNum = finder.castView((View) finder.findRequiredView(source, R.id.text_pay_num, "field 'mTextPayNum'"), R.id.text_pay_num, "field 'mTextPayNum'");
    // The description names both the field and onClick, so a missing view reports that both
    // bindings depend on it.
    view = finder.findRequiredView(source, R.id.btn_pay_credit, "field 'mBtnPayCredit' and method 'onClick'");
    target.mBtnPayCredit = finder.castView(view, R.id.btn_pay_credit, "field 'mBtnPayCredit'");
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on the
    // next main-thread pass, so a quick double tap on a payment row reaches onClick once. Each row
    // passes the clicked View, and onClick branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pay_wei, "field 'mBtnPayWei' and method 'onClick'");
    target.mBtnPayWei = finder.castView(view, R.id.btn_pay_wei, "field 'mBtnPayWei'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pay_ali, "field 'mBtnPayAli' and method 'onClick'");
    target.mBtnPayAli = finder.castView(view, R.id.btn_pay_ali, "field 'mBtnPayAli'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pay_upay, "field 'mBtnPayUpay' and method 'onClick'");
    target.mBtnPayUpay = finder.castView(view, R.id.btn_pay_upay, "field 'mBtnPayUpay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views get fields but no listeners here. PayActivity attaches its own handlers
    // where it needs them, as it does for pay_bottom_dialog_btn and payway_detail_top_view.
    target.mTextPayServiceType = finder.castView((View) finder.findRequiredView(source, R.id.text_pay_service_type, "field 'mTextPayServiceType'"), R.id.text_pay_service_type, "field 'mTextPayServiceType'");
    target.mTextPayDate = finder.castView((View) finder.findRequiredView(source, R.id.text_pay_date, "field 'mTextPayDate'"), R.id.text_pay_date, "field 'mTextPayDate'");
    target.mTextPayCoupon = finder.castView((View) finder.findRequiredView(source, R.id.text_pay_coupon, "field 'mTextPayCoupon'"), R.id.text_pay_coupon, "field 'mTextPayCoupon'");
    target.mItemPayService = finder.castView((View) finder.findRequiredView(source, R.id.item_pay_service, "field 'mItemPayService'"), R.id.item_pay_service, "field 'mItemPayService'");
    target.mItemPayDate = finder.castView((View) finder.findRequiredView(source, R.id.item_pay_date, "field 'mItemPayDate'"), R.id.item_pay_date, "field 'mItemPayDate'");
    target.mItemPayCardCoupon = finder.castView((View) finder.findRequiredView(source, R.id.item_pay_card_coupon, "field 'mItemPayCardCoupon'"), R.id.item_pay_card_coupon, "field 'mItemPayCardCoupon'");
    target.mEditPaySuggestName = finder.castView((View) finder.findRequiredView(source, R.id.edit_pay_suggest_name, "field 'mEditPaySuggestName'"), R.id.edit_pay_suggest_name, "field 'mEditPaySuggestName'");
    target.enable_couponcount_txt = finder.castView((View) finder.findRequiredView(source, R.id.enable_couponcount_txt, "field 'enable_couponcount_txt'"), R.id.enable_couponcount_txt, "field 'enable_couponcount_txt'");
    target.mItemPaySugName = finder.castView((View) finder.findRequiredView(source, R.id.item_pay_sug_name, "field 'mItemPaySugName'"), R.id.item_pay_sug_name, "field 'mItemPaySugName'");
    target.mItemPayCoupon = finder.castView((View) finder.findRequiredView(source, R.id.item_pay_coupon, "field 'mItemPayCoupon'"), R.id.item_pay_coupon, "field 'mItemPayCoupon'");
    view = finder.findRequiredView(source, R.id.btn_pay_cmb_pay, "field 'btn_pay_cmb_pay' and method 'onClick'");
    target.btn_pay_cmb_pay = finder.castView(view, R.id.btn_pay_cmb_pay, "field 'btn_pay_cmb_pay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pay_union_pay, "field 'btn_pay_union_pay' and method 'onClick'");
    target.btn_pay_union_pay = finder.castView(view, R.id.btn_pay_union_pay, "field 'btn_pay_union_pay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pay_union_pay_discount, "field 'btn_pay_union_pay_discount' and method 'onClick'");
    target.btn_pay_union_pay_discount = finder.castView(view, R.id.btn_pay_union_pay_discount, "field 'btn_pay_union_pay_discount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pay_recyclerview = finder.castView((View) finder.findRequiredView(source, R.id.pay_recyclerview, "field 'pay_recyclerview'"), R.id.pay_recyclerview, "field 'pay_recyclerview'");
    target.payway_detail_layout = finder.castView((View) finder.findRequiredView(source, R.id.payway_detail_layout, "field 'payway_detail_layout'"), R.id.payway_detail_layout, "field 'payway_detail_layout'");
    target.pay_bottom_dialog_title = finder.castView((View) finder.findRequiredView(source, R.id.pay_bottom_dialog_title, "field 'pay_bottom_dialog_title'"), R.id.pay_bottom_dialog_title, "field 'pay_bottom_dialog_title'");
    target.pay_bottom_dialog_content = finder.castView((View) finder.findRequiredView(source, R.id.pay_bottom_dialog_content, "field 'pay_bottom_dialog_content'"), R.id.pay_bottom_dialog_content, "field 'pay_bottom_dialog_content'");
    target.pay_bottom_dialog_date = finder.castView((View) finder.findRequiredView(source, R.id.pay_bottom_dialog_date, "field 'pay_bottom_dialog_date'"), R.id.pay_bottom_dialog_date, "field 'pay_bottom_dialog_date'");
    target.pay_bottom_dialog_btn = finder.castView((View) finder.findRequiredView(source, R.id.pay_bottom_dialog_btn, "field 'pay_bottom_dialog_btn'"), R.id.pay_bottom_dialog_btn, "field 'pay_bottom_dialog_btn'");
    // This view is stored as a plain View, so it needs no cast.
    target.payway_detail_top_view = finder.findRequiredView(source, R.id.payway_detail_top_view, "field 'payway_detail_top_view'");
  }

  /**
   * Clears every field bound above, after the base class clears its own. Listeners attached in
   * bind stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    super.unbind(target);

    // After this runs, PayActivity code must not use these fields, because each one is now null.
    target.mTextPayTitle = null;
    target.mTextPayNum = null;
    target.mBtnPayCredit = null;
    target.mBtnPayWei = null;
    target.mBtnPayAli = null;
    target.mBtnPayUpay = null;
    target.mTextPayServiceType = null;
    target.mTextPayDate = null;
    target.mTextPayCoupon = null;
    target.mItemPayService = null;
    target.mItemPayDate = null;
    target.mItemPayCardCoupon = null;
    target.mEditPaySuggestName = null;
    target.enable_couponcount_txt = null;
    target.mItemPaySugName = null;
    target.mItemPayCoupon = null;
    target.btn_pay_cmb_pay = null;
    target.btn_pay_union_pay = null;
    target.btn_pay_union_pay_discount = null;
    target.pay_recyclerview = null;
    target.payway_detail_layout = null;
    target.pay_bottom_dialog_title = null;
    target.pay_bottom_dialog_content = null;
    target.pay_bottom_dialog_date = null;
    target.pay_bottom_dialog_btn = null;
    target.payway_detail_top_view = null;
  }
}
