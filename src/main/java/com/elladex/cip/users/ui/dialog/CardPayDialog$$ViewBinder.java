/*
 * Connects a CardPayDialog to its layout. bind fills the title, close button, card list, price and
 * previous-price fields from the source. It wires the close button to onCloseClick and the buy
 * button to onBuyClick. Each lookup fails when its id is missing or the view has the wrong type.
 * unbind nulls the five fields but leaves the click listeners in place.
 */
package com.elladex.cip.users.ui.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elladex.cip.users.R;

public class CardPayDialog$$ViewBinder<T extends CardPayDialog> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder paramFinder, final T target, Object source) {
        target.mTextCardPayDialogTitle = ((TextView) paramFinder.castView((View) paramFinder.findRequiredView(source, R.id.text_card_pay_dialog_title, "field 'mTextCardPayDialogTitle'"), R.id.text_card_pay_dialog_title, "field 'mTextCardPayDialogTitle'"));
        // The close button is looked up once and serves both as a field and as a click target,
        // which is why its description names both.
        View view = (View) paramFinder.findRequiredView(source, R.id.btn_card_pay_dialog_close, "field 'mBtnCardPayDialogClose' and method 'onCloseClick'");
        target.mBtnCardPayDialogClose = ((ImageView) paramFinder.castView(view, R.id.btn_card_pay_dialog_close, "field 'mBtnCardPayDialogClose'"));
        // The debouncing listener ignores a repeat tap that arrives before it re-enables, so a
        // quick double tap triggers only one close.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View paramAnonymousView) {
                target.onCloseClick();
            }
        });
        target.mRecyclerCardPayDialog = ((RecyclerView) paramFinder.castView((View) paramFinder.findRequiredView(source, R.id.recycler_card_pay_dialog, "field 'mRecyclerCardPayDialog'"), R.id.recycler_card_pay_dialog, "field 'mRecyclerCardPayDialog'"));
        target.mTextPrice = ((TextView) paramFinder.castView((View) paramFinder.findRequiredView(source, R.id.text_price, "field 'mTextPrice'"), R.id.text_price, "field 'mTextPrice'"));
        target.mTextCardBoughtPricePre = ((TextView) paramFinder.castView((View) paramFinder.findRequiredView(source, R.id.text_card_bought_price_pre, "field 'mTextCardBoughtPricePre'"), R.id.text_card_bought_price_pre, "field 'mTextCardBoughtPricePre'"));
        // The buy button only gets a click listener; it has no field on the dialog.
        View view1 = paramFinder.findRequiredView(source, R.id.btn_buy, "method 'onBuyClick'");
        view1.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View paramAnonymousView) {
                target.onBuyClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTextCardPayDialogTitle = null;
        target.mBtnCardPayDialogClose = null;
        target.mRecyclerCardPayDialog = null;
        target.mTextPrice = null;
        target.mTextCardBoughtPricePre = null;
    }
}
