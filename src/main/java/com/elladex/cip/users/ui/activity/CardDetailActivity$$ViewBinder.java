/*
 * Binds CardDetailActivity's view fields for ButterKnife. bind runs the parent binder first, then
 * finds each required view by resource id and casts it into the matching target field. It also
 * routes clicks on one more view to target.onClick through a debouncing listener. unbind calls the
 * parent's unbind, then clears the same ten fields, so the activity keeps no view references
 * afterwards. Every lookup is required, so the layout must contain each of these ids.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;

public class CardDetailActivity$$ViewBinder<T extends com.elladex.cip.users.ui.activity.CardDetailActivity> extends com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // The parent binds first, so fields declared by the base activity are set before this class's
    // fields.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field description when the id is absent, and castView
    // converts the view to the field's declared type.
    view = finder.findRequiredView(source, 2131297276, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, 2131297276, "field 'mTextTitle'");
    view = finder.findRequiredView(source, 2131297274, "field 'mTextCardBoughtPresent'");
    target.mTextCardBoughtPresent = finder.castView(view, 2131297274, "field 'mTextCardBoughtPresent'");
    view = finder.findRequiredView(source, 2131297347, "field 'mTextCardBoughtPrice'");
    target.mTextCardBoughtPrice = finder.castView(view, 2131297347, "field 'mTextCardBoughtPrice'");
    view = finder.findRequiredView(source, 2131297275, "field 'mTextCardBoughtPricePre'");
    target.mTextCardBoughtPricePre = finder.castView(view, 2131297275, "field 'mTextCardBoughtPricePre'");
    view = finder.findRequiredView(source, 2131297521, "field 'mWebCardDetail'");
    target.mWebCardDetail = finder.castView(view, 2131297521, "field 'mWebCardDetail'");
    view = finder.findRequiredView(source, 2131296571, "field 'mContainerCardHeader'");
    target.mContainerCardHeader = finder.castView(view, 2131296571, "field 'mContainerCardHeader'");
    view = finder.findRequiredView(source, 2131297350, "field 'mTextPriceSub'");
    target.mTextPriceSub = finder.castView(view, 2131297350, "field 'mTextPriceSub'");
    view = finder.findRequiredView(source, 2131297282, "field 'text_card_detail_valid'");
    target.text_card_detail_valid = finder.castView(view, 2131297282, "field 'text_card_detail_valid'");
    view = finder.findRequiredView(source, 2131296776, "field 'img_card_detail'");
    target.img_card_detail = finder.castView(view, 2131296776, "field 'img_card_detail'");
    view = finder.findRequiredView(source, 2131296774, "field 'img_card_background'");
    target.img_card_background = finder.castView(view, 2131296774, "field 'img_card_background'");
    // This view is looked up only to attach the click listener; no field holds it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, 2131296442, "method 'onClick'");
    // The debouncing listener ignores a click that arrives right after one it has just handled, so
    // a double tap does not run onClick twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Only the fields are reset; the click listener stays on its view.
    target.mTextTitle = null;
    target.mTextCardBoughtPresent = null;
    target.mTextCardBoughtPrice = null;
    target.mTextCardBoughtPricePre = null;
    target.mWebCardDetail = null;
    target.mContainerCardHeader = null;
    target.mTextPriceSub = null;
    target.text_card_detail_valid = null;
    target.img_card_detail = null;
    target.img_card_background = null;
  }
}
